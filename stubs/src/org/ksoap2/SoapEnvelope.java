/*
 * Stand-in for the ksoap2 library (org.ksoap2), which is not served: only the members this app
 * uses. Written for this project.
 */
package org.ksoap2;

/** A SOAP envelope: the outgoing body object and, after a call, the incoming one. */
public class SoapEnvelope {
	/** SOAP 1.1 */
	public static final int VER11 = 110;

	public int version;
	/** The request body (a SoapObject). */
	public Object bodyOut;
	/** The parsed response value. */
	public Object bodyIn;
	/** .NET style: parameters are written in the method's namespace. */
	public boolean dotNet;

	public SoapEnvelope(int version) {
		// Only stored: requests are always written as SOAP 1.1, where ksoap2 picks its namespaces
		// by version.
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
