/*
 * Parses a package-info reply at construction into an array of file names, one per ns:Name inside
 * ns:item, in document order.
 */
package com.valmerel.soap.webresponse;

import java.util.ArrayList;

public class SystemGetPackageInfoResponse extends WebResponse{
	private boolean itemTag;
	private String fwName;
	private boolean nameTag;
	private String[] packageFileInfo;
	private ArrayList<String> packageFileInfoList;
	private boolean packageFileInfosTag;
	
	public SystemGetPackageInfoResponse(String xmlString) {
		super(xmlString);
	}

	public String[] getPackageFileInfo() {
		return packageFileInfo;
	}

	@Override
	protected void setStatusNode(String tagName, boolean isStart) {
		super.setStatusNode(tagName, isStart);
		if (tagName.equalsIgnoreCase("ns:PackageFileInfos")) {
			// The list is created on the opening ns:PackageFileInfos and turned into the array on
			// its closing tag, so item names must sit inside it. For example, items A then B give
			// {"A", "B"}, and a reply with no such block leaves the getter null.
			if (!isStart && packageFileInfosTag) {
				packageFileInfo = packageFileInfoList.toArray(new String[packageFileInfoList.size()]);
			} else if (!packageFileInfosTag && isStart) {
				packageFileInfoList = new ArrayList<String>();
			}
			packageFileInfosTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:item")) {
			itemTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Name")) {
			nameTag = isStart;
		}
	}
	
	@Override
	protected void storeValue() {
		super.storeValue();
		if (itemTag) {
			if (nameTag) {
				packageFileInfoList.add(currentValue);
			}
		}
	}
}
