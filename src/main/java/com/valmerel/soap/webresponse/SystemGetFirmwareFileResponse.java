/*
 * Parses a firmware-file reply at construction, collecting the ns:Name, ns:MD5 and ns:Data text
 * inside ns:File and wrapping it into a FirmwareFile when that element closes.
 */
package com.valmerel.soap.webresponse;

import com.valmerel.soap.model.FirmwareFile;

public class SystemGetFirmwareFileResponse extends WebResponse {
	
	private boolean fileTag;
	private FirmwareFile firmwareFile;
	private String name, md5, data;
	private boolean nameTag;
	private boolean md5Tag;
	private boolean dataTag;
	
	public SystemGetFirmwareFileResponse(String xmlString) {
		super(xmlString);
	}
	
	public FirmwareFile getFirmwareFile() {
		return firmwareFile;
	}
	
	@Override
	protected void setStatusNode(String tagName, boolean isStart) {
		super.setStatusNode(tagName, isStart);
		
		if (tagName.equalsIgnoreCase("ns:File")) {
			// endNode calls storeValue before this, so the Data value is already stored when the
			// closing ns:File builds the object. Without an ns:File the getter returns null.
			if (!isStart && fileTag) {
				// Here if has firmwareFile 
				firmwareFile = new FirmwareFile(name, md5, data);
			}
			fileTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Name")) {
			nameTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:MD5")) {
			md5Tag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Data")) {
			dataTag = isStart;
		}
	}
	
	@Override
	protected void storeValue() {
		super.storeValue();
		if (fileTag) {
			if (nameTag) {
				name = currentValue;
			} else if (md5Tag) {
				md5 = currentValue;
			} else if (dataTag) {
				data = currentValue;
			}
		}
	}
}
