/*
 * Parses a remote-request reply during construction into several values: a status, a result,
 * request data, firmware details and result details, plus a KeyInfo with its KeyExtraInfo when an
 * ns:KeyInfo block is present. setStatusNode raises a flag for each element on its start tag and
 * drops it on its end tag. storeValue runs from the base endNode before the flags drop and copies
 * the accumulated text into whichever fields are flagged. endNode then assembles the FirmwareFile
 * and KeyInfo objects from those fields when their enclosing element closes, so child values must
 * arrive before that closing tag.
 */
package com.valmerel.soap.webresponse;

import com.valmerel.soap.Utility;
import com.valmerel.soap.model.FirmwareFile;
import com.valmerel.soap.model.KeyExtraInfo;
import com.valmerel.soap.model.KeyInfo;
import com.valmerel.soap.model.RemoteResponseResult;
import com.valmerel.soap.model.RemoteResponseStatus;

import java.text.ParseException;
import java.util.Date;

public class RemoteRequestResponse extends WebResponse{
	
	/**
	 * Built only when ns:KeyInfo closes; stays null if the reply has none.
	 */
	private KeyInfo mKeyInfo;
	private String requestData;
	private RemoteResponseStatus remoteResponseStatus;
	private RemoteResponseResult remoteResponseResult;
	private String mNewFirmwareType;
	private String mNewFirmwareVersion;
	private FirmwareFile firmwareFile;
	/**
	 * The base constructor's parse returns before these initializers run, and they then reset the
	 * flags to false, which matches their state after balanced XML. Value fields such as
	 * requestData carry no initializer, so what the parse stored survives.
	 */
	private boolean mRequestDataTag = false;
	private boolean mStatusTag = false;
	private boolean mResultTag = false;
	
	private String mFileName;
	private boolean mNameTag = false;
	private String mMd5;
	private boolean mMd5Tag = false;
	private String mfirmwareData;
	private boolean mDataTag = false;
	private Date mValidationEnd;
	/**
	 * Key fields persist across ns:KeyInfo blocks and are never cleared, so a second block missing
	 * a child reuses the first block's value.
	 */
	private int mKeyFamily;
	private int mKeyType;
	private String mKeySerialNumber;
	private int mBatteryLevel;
	private String mFwVersion;
	private String mKeyStatus;
	private Date mValidityStart;
	private Date mValidityEnd;
	private String mResultsDetails;
	
	
	private boolean mKeyInfoTag = false;
	
	private boolean mKeyFamilyTag = false;
	private boolean mKeyTypeTag = false;
	private boolean mKeySerialNumberTag = false;
	private boolean mBatteryLevelTag = false;
	private boolean mFwVerTag = false;
	private boolean mResultsDetailsTag = false;
	private boolean mKeyStatusTag = false;
	private boolean mValidityStartTag = false;
	private boolean mValidityEndTag = false;
	private boolean mValidationEndTag = false;
	private boolean mNewFirmwareTypeTag = false;
	private boolean mNewFirmwareVersionTag = false;
	
	public RemoteRequestResponse(String xmlString) {
		super(xmlString);
		
	}
	
	public KeyInfo getKeyInfo() {
		return mKeyInfo;
	}
	
	public String getRequestData() {
		return requestData;
	}
	
	public RemoteResponseStatus getRemoteResponseStatus() {
		return remoteResponseStatus;
	}
	
	public RemoteResponseResult getRemoteResponseResult() {
		return remoteResponseResult;
	}
	
	public String getNewFirmwareType() {
		return mNewFirmwareType;
	}
	
	public String getNewFirmwareVersion() {
		return mNewFirmwareVersion;
	}
	
	public FirmwareFile getFirmwareFile() {
		return firmwareFile;
	}
	
	public String getResultsDetails() {
		return mResultsDetails;
	}
	
	@Override
	protected void setStatusNode(String tagName, boolean isStart) {
		// The base call keeps ResCode, Description and ApiVersion tracking. Names are matched
		// case-insensitively against the raw qualified name, so the prefix must be ns.
		super.setStatusNode(tagName, isStart);
		if (tagName.equalsIgnoreCase("ns:requestData")) {
			mRequestDataTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Status")) {
			mStatusTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Result")) {
			mResultTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Name")) {
			mNameTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:MD5")) {
			mMd5Tag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Data")) {
			mDataTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:KeyInfo")) {
			mKeyInfoTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:KeyFamily")) {
			mKeyFamilyTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:KeyType")) {
			mKeyTypeTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:KeySerialNumber")) {
			mKeySerialNumberTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:BatteryLevel")) {
			mBatteryLevelTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:FwVer")) {
			mFwVerTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:NewFirmwareType")) {
			mNewFirmwareTypeTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:NewFirmwareVersion")) {
			mNewFirmwareVersionTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:ResultDetails")) {
			mResultsDetailsTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:KeyStatus")) {
			mKeyStatusTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:ValidityStart")) {
			mValidityStartTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:ValidityEnd")) {
			mValidityEndTag = isStart;
		} else if (tagName.equalsIgnoreCase("ns:ValidationEnd")) {
			mValidationEndTag = isStart;
		}
	}
	
	@Override
	protected void storeValue() {
		super.storeValue();
		if (mRequestDataTag) {
			requestData = currentValue;
		}
		if (mStatusTag) {
			remoteResponseStatus = new RemoteResponseStatus(currentValue);
		}
		if (mResultTag) {
			remoteResponseResult = new RemoteResponseResult(currentValue);
		}
		if (mNameTag) {
			mFileName = currentValue;
		}
		if (mMd5Tag) {
			mMd5 = currentValue;
		}
		if (mDataTag) {
			mfirmwareData = currentValue;
		}
		if (mNewFirmwareTypeTag) {
			mNewFirmwareType = currentValue;
		}
		if (mNewFirmwareVersionTag) {
			mNewFirmwareVersion = currentValue;
		}
		// Key fields are only read while inside ns:KeyInfo, so ns:KeyFamily or ns:KeyStatus
		// elsewhere are ignored. When ns:KeyInfo itself closes, its child flags are already down,
		// so nothing here fires.
		if (mKeyInfoTag) {
			if (mKeyFamilyTag) {
				// A non-numeric value throws NumberFormatException, which ends the whole parse in
				// the WebResponse constructor.
				mKeyFamily = Integer.parseInt(currentValue);
			}
			if (mKeyTypeTag) {
				mKeyType = Integer.parseInt(currentValue);
			}
			if (mKeySerialNumberTag) {
				mKeySerialNumber = currentValue;
			}
			if (mBatteryLevelTag) {
				mBatteryLevel = Integer.parseInt(currentValue);
			}
			if (mFwVerTag) {
				mFwVersion = currentValue;
			}
			
			// KeyExtraInfo begin
			if (mKeyStatusTag) {
				mKeyStatus = currentValue;
			}
			if (mValidityStartTag) {
				// An unparseable date becomes null rather than aborting the parse, unlike the
				// integer fields above.
				try {
					mValidityStart = Utility.DateToString(currentValue);
				} catch (ParseException e) {
					mValidityStart = null;
				}				
			}
			if (mValidityEndTag) {
				try {
					mValidityEnd = Utility.DateToString(currentValue);
				} catch (ParseException e) {
					mValidityEnd = null;
				}
			}
			if (mValidationEndTag) {
				try {
					mValidationEnd = Utility.DateToString(currentValue);
				} catch (ParseException e) {
					mValidationEnd = null;
				}
			}
			
			// KeyExtraInfo end
		}
		// Read regardless of ns:KeyInfo nesting.
		if (mResultsDetailsTag) {
			mResultsDetails = currentValue;
		}
	}
	
	@Override
	protected void endNode(String tagName) {
		// Runs before super.endNode, so the objects are built from values already stored by
		// earlier child end tags. A missing ns:Name, ns:MD5 or ns:Data leaves that argument null,
		// or holding the value from an earlier firmware block.
		if (tagName.equalsIgnoreCase("ns:firmwareFile")) {
			firmwareFile = new FirmwareFile(mFileName, mMd5, mfirmwareData);
		}
		
		if (tagName.equalsIgnoreCase("ns:KeyInfo")) {
			// For example, ns:KeyFamily 2, ns:KeyType 5 and ns:BatteryLevel 80 give KeyInfo(2, 5,
			// 80, serial, version, extra). Absent integer children stay 0 unless an earlier block
			// set them.
			mKeyInfo = new KeyInfo(mKeyFamily, mKeyType, mBatteryLevel, mKeySerialNumber, mFwVersion, new KeyExtraInfo(mKeyStatus, mValidityStart, mValidityEnd, mValidationEnd));
		}
		super.endNode(tagName);
	}
}
