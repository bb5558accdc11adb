/*
 * Parses a reply at construction and keeps the text of its ns:Version element, or null when it is
 * absent; base fields such as ResCode come from WebResponse.
 */
package com.valmerel.soap.webresponse;

public class SystemGetVersionResponse extends WebResponse {
	
	private String version;
	private boolean mVersionTag = false;

	public String getVersion() {
		return version;
	}

	public SystemGetVersionResponse(String xmlString) {
		super(xmlString);
		
	}
	
	@Override
	protected void setStatusNode(String tagName, boolean isStart) {
		super.setStatusNode(tagName, isStart);
		if (tagName.equalsIgnoreCase("ns:Version")) {
			mVersionTag = isStart;
		}
	}
	
	@Override
	protected void storeValue() {
		super.storeValue();
		if (mVersionTag) {
			version = currentValue;
		}
	}
}
