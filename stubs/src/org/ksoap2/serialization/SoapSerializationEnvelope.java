/*
 * Stand-in for the ksoap2 library (org.ksoap2), which is not served: only the members this app
 * uses. Written for this project.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** Writes the request envelope and reads the method's result text from the reply. */
public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The method's result (its {Method}Result text), or null when the reply had none. */
	public Object getResponse() {
		// A String here; ksoap2 returns a parsed object (a SoapPrimitive for a simple result) and
		// throws SoapFault when the reply was a fault.
		return bodyIn;
	}

	/** The SOAP 1.1 request document for bodyOut. */
	public String toXml() {
		SoapObject so = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV)
				.append("\"><soap:Body>");
		// .NET: the method and its parameters in the default namespace; otherwise only the method
		// is qualified.
		String tag = dotNet ? so.name : "n0:" + so.name;
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(so.namespace)).append("\">");
		for (int i = 0; i < so.names.size(); i++) {
			Object v = so.values.get(i);
			String n = so.names.get(i);
			if (v == null) {
				sb.append('<').append(n).append(" xsi:nil=\"true\"/>");
			} else {
				sb.append('<').append(n).append('>').append(escape(v.toString()))
						.append("</").append(n).append('>');
			}
		}
		sb.append("</").append(tag).append("></soap:Body></soap:Envelope>");
		return sb.toString();
	}

	/**
	 * Reads a reply: the first element in soap:Body is the method's response, its first child
	 * element the result. A soap:Fault becomes an IOException with the fault string.
	 */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser p = factory.newPullParser();
		p.setInput(in, null);
		bodyIn = null;
		int bodyDepth = -1;
		boolean fault = false;
		for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
			if (ev != XmlPullParser.START_TAG) {
				continue;
			}
			if (bodyDepth < 0) {
				if ("Body".equals(p.getName()) && ENV.equals(p.getNamespace())) {
					bodyDepth = p.getDepth();
				}
			} else if (p.getDepth() == bodyDepth + 1) {
				fault = "Fault".equals(p.getName()) && ENV.equals(p.getNamespace());
			} else if (fault && "faultstring".equals(p.getName())) {
				// A plain IOException here; ksoap2 throws SoapFault, an IOException subclass that
				// holds the fault code and string.
				throw new IOException("SOAP fault: " + p.nextText());
			} else if (!fault && p.getDepth() == bodyDepth + 2) {
				bodyIn = p.nextText();
				return;
			}
		}
		if (bodyDepth < 0) {
			throw new XmlPullParserException("no soap:Body in the reply");
		}
		if (fault) {
			throw new IOException("SOAP fault");
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
