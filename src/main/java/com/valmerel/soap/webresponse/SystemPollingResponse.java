/*
 * Parses a polling reply at construction into an encoder id, autonomous and slave mode switches, a
 * status object and configuration text. Each value is taken from its own ns: element when the base
 * endNode calls storeValue.
 */
package com.valmerel.soap.webresponse;

import com.valmerel.soap.model.RemoteResponseStatus;

public class SystemPollingResponse extends WebResponse {
	
	private int mEncoderId;
	private boolean autonomousMode;
	private RemoteResponseStatus mRemoteResponseStatus;
	private boolean mSlaveModeEnabled;
	private String mVarCfgData;
	
	private boolean mEncoderIdTag = false;
	private boolean mAutonomousModeTag = false;
	private boolean mStatusTag = false;
	private boolean mSlaveModeEnabledTag = false;
	private boolean mVarCfgDataTag = false;

	public SystemPollingResponse(String xmlString) {
		super(xmlString);
	}
	
	public int getEncoderId() {
		return mEncoderId;
	}
	
	public boolean isAutonomousMode() {
		return autonomousMode;
	}
	
	public RemoteResponseStatus getRemoteResponseStatus() {
		return mRemoteResponseStatus;
	}

	public boolean isSlaveModeEnabled() {
		return mSlaveModeEnabled;
	}
	
	public String getVarCfgData() {
		return mVarCfgData;
	}
	
	protected void setStatusNode(String tagName, boolean isStart) {
		super.setStatusNode(tagName, isStart);
		if (tagName.equalsIgnoreCase("ns:EncoderId")) {
			mEncoderIdTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:AutonomousMode")) {
			mAutonomousModeTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Status")) {
			mStatusTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:SlaveModeEnabled")) {
			mSlaveModeEnabledTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:VarCfgData")) {
			mVarCfgDataTag = isStart;
		}
		
	}
	
	protected void storeValue() {
		super.storeValue();
		if (mEncoderIdTag) {
			// A non-numeric id throws NumberFormatException and stops the parse, leaving later
			// fields unset.
			mEncoderId = Integer.parseInt(currentValue);
		}
		if (mAutonomousModeTag) {
			// Boolean.parseBoolean yields true only for "true" in any letter case; "1" or "yes"
			// give false.
			autonomousMode = Boolean.parseBoolean(currentValue);
		}
		if (mStatusTag) {
			mRemoteResponseStatus = new RemoteResponseStatus(currentValue);
		}
		if (mSlaveModeEnabledTag) {
			mSlaveModeEnabled = Boolean.parseBoolean(currentValue);
		}
		if (mVarCfgDataTag) {
			mVarCfgData = currentValue;
		}
		
	}
}
