/*
 * Stand-in for the ksoap2 library (org.ksoap2), which is not served: only the members this app
 * uses. Written for this project.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** SOAP 1.1 over HTTP: POSTs the envelope to the url and reads the reply into it. */
public class HttpTransportSE {
	protected String url;
	protected int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] request = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int code = conn.getResponseCode();
			// A fault comes with status 500 and is read from the error stream.
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null || (code >= 400 && code != 500)) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			try {
				envelope.parseResponse(in);
			} finally {
				in.close();
			}
			// Any 500 ends in an IOException here, even after its body parsed; ksoap2 throws
			// SoapFault for a fault reply.
			if (code == 500) {
				throw new IOException("HTTP 500 from " + url);
			}
		} finally {
			conn.disconnect();
		}
	}
}
