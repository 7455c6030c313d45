/*
 * Base for the service classes: it holds the endpoint root, the debug flag and the timeout, plus
 * the single SOAP call the service classes in this package use. getJsonData wraps the named
 * parameters in a ksoap2 SoapObject and sends it as a SOAP 1.1 request to the given URL. It
 * returns the response as a string, which callers parse as JSON.
 */
package com.evvitix.common.service;

import android.util.Log;

import com.evvitix.common.util.ConstData;
import com.evvitix.common.web.MyAndroidHttpTransport;
import com.evvitix.common.web.WebParameterModel;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {
	private static final String TAG = "WebService";
	/**
	 * This is a compile-time true, so every if (ISDEBUG) block in the subclasses runs and logs its
	 * request values.
	 */
	public static final boolean ISDEBUG = true;
	
	protected static final String URL_MARKET = ConstData.WEBSERVECE_ROOT;
	
	protected static final String METHOD_GETAPPINFO = "GetAppInfor";
	
	protected static final String METHOD_GETMARKETLIST = "GetMarketList";

	protected static final String METHOD_ISNEEDUPDATE = "IsNeedUpdate";
	
	/**
	 * Passed with the URL to MyAndroidHttpTransport on each call. Because it is a mutable static,
	 * changing it affects every later request from every subclass.
	 */
	protected static int OUT_TIME = 10000;
	
	/**
	 * 获取json数据
	 * @param MethodNmae 方法名
	 * @param CompleteURL 完整的url
	 * @param params webParameterModel
	 * @return json数据
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	protected static String getJsonData(String MethodNmae,String CompleteURL,List<WebParameterModel> params) throws IOException, XmlPullParserException
	{
			String NameSpace = "http://www.soapns.example/";
			if (ISDEBUG)
			{
				Log.v(TAG, "NameSpace = " + NameSpace);
				Log.v(TAG, "MethodNmae = "+MethodNmae);
				Log.v(TAG, "CompleteURL = "+CompleteURL);
			}
		//1.创建SoapObject，并制定WebService的命名空间和调用的方法名  
		SoapObject rpc = new SoapObject(NameSpace, MethodNmae);
		Log.v(TAG, MethodNmae);
        //2.设置需要WebService接口需要传入的参数  
		
		if (params != null)
		{
			// A null params list sends the method with no properties. Otherwise entries are added
			// in list order under their getPkey names.
			for (int i = 0; i < params.size(); i++) {
				WebParameterModel model = params.get(i);
				rpc.addProperty(model.getPkey(),model.getPvalue());
			}
		}
           
        //3.生成调用WebService方法的SOAP请求信息，并制定SOAP的版本  
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
    
        // A new transport is created for each call, so no connection object is shared between
        // requests.
        MyAndroidHttpTransport ht = new MyAndroidHttpTransport(CompleteURL,OUT_TIME); 

        envelope.bodyOut = rpc; 
	
        // dotNet = true switches ksoap2 to the request format that .NET asmx services expect,
        // which the endpoints here use.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        //4.调用webService(参数1:SOAPAction，参数2：SOAP消息封装)  

		ht.call(NameSpace + MethodNmae, envelope);
            
        // getResponse returns the result value of the reply, and toString gives the JSON text. A
        // SOAP fault surfaces from getResponse as a SoapFault, an IOException subtype, and reaches
        // the caller.
        String detail = envelope.getResponse().toString();
        if (ISDEBUG)
        {
            Log.v(TAG, "Json数据 ：" + detail);
        }

	    return detail;  
	}
	
}
