/*
 * Holds one named argument for a SOAP call; getStrData adds each model's key and value to the
 * request as a property, in list order.
 */
package com.evvitix.common.web;

public class WebParameterModel {
	
	private String pkey;
	/**
	 * Typed as Object, so any value passes unchanged to addProperty.
	 */
	private Object pvalue;
	public WebParameterModel(String pkey,Object pvalue){
		this.pkey = pkey;
		this.pvalue = pvalue;
	}
	public String getPkey() {
		return pkey;
	}

	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public Object getPvalue() {
		return pvalue;
	}

	public void setPvalue(Object pvalue) {
		this.pvalue = pvalue;
	}

}
