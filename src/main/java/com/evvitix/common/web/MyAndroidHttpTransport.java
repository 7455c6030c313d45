/*
 * Adds nothing of its own; the endpoint url and the timeout go straight to ksoap2's
 * HttpTransportSE.
 */
package com.evvitix.common.web;

import org.ksoap2.transport.HttpTransportSE;

/**
 * SOAP transport used by WebService and AnalyzeJSON: the url of the .asmx and the timeout in ms.
 */
public class MyAndroidHttpTransport extends HttpTransportSE {

	public MyAndroidHttpTransport(String url, int timeout) {
		super(url, timeout);
	}

}
