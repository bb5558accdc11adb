/*
 * Parses a reply at construction and keeps the text of its ns:data element, exposed through
 * getVersion; a later ns:data element overwrites an earlier one.
 */
package com.valmerel.soap.webresponse;

public class SystemGetPackageNameResponse extends WebResponse {
	
	private String version;
	private boolean mVersionTag = false;

	public String getVersion() {
		return version;
	}

	public SystemGetPackageNameResponse(String xmlString) {
		super(xmlString);
		
	}
	
	@Override
	protected void setStatusNode(String tagName, boolean isStart) {
		super.setStatusNode(tagName, isStart);
		if (tagName.equalsIgnoreCase("ns:data")) {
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
