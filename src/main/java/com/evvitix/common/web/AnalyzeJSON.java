package com.evvitix.common.web;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helper for SOAP 1.1 calls. IOException and XmlPullParserException reach the caller
 * unchanged.
 */
public class AnalyzeJSON {
	/** Whether debugging is enabled */
	public static final boolean ISDEBUG = true;

	/** TAG */
	private static final String TAG = "AnalyzeJSON";

	/** Connection timeout */
	protected static int OUT_TIME = 10 * 1000;

	/**
	 * Calls a SOAP web service method and returns the response as a string.
	 * 
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static String getStrData(String NameSpace, String MethodNmae,
			String CompleteURL, List<WebParameterModel> webModels)
			throws IOException, XmlPullParserException {
		// specify WebService namespace and call method name
		SoapObject request = new SoapObject(NameSpace, MethodNmae);
		Log.v(TAG, MethodNmae);
		// A null list sends the call with no parameters. Otherwise properties are added in list
		// order.
		if (webModels != null) {
			for (int i = 0; i < webModels.size(); i++) {
				WebParameterModel parModel = webModels.get(i);
				// Add parameters
				request.addProperty(parModel.getPkey(), parModel.getPvalue());
			}
		}

		// Generate a SOAP request information entity
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// OUT_TIME (10 * 1000) is handed to the transport as its timeout.
		MyAndroidHttpTransport httpTranstation = new MyAndroidHttpTransport(
				CompleteURL, OUT_TIME);
		// Set the SOAP request information
		envelope.bodyOut = request;
		// Makes ksoap2 serialize the body in the form .NET web services expect.
		envelope.dotNet = true;
		// Packing request
		envelope.setOutputSoapObject(request);

		// Invoke the Web Service, using namespace + method name as the SOAP action
		httpTranstation.call(NameSpace + MethodNmae, envelope);
		// Getting back data
		Object webObject = envelope.getResponse();
		String response = webObject.toString();
		// Logs the whole response body on every call.
		Log.v(TAG, response);
		return response;
	}

}
