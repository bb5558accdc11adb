/*
 * Parses a SOAP response that carries a credential and its mobile keys, one parser event at a
 * time, into fields and a list of CredentialMobileKey objects. setStatusNode is called with each
 * element name and a flag that is true on entering and false on leaving. It raises or clears the
 * matching boolean. storeValue then reads the inherited currentValue and routes it to whichever
 * target those booleans select. Values directly under KeyChain (dates, maintenance data and
 * switches) land on this object, while values inside KeyChain/Keys/item go onto the key being
 * built, which joins the list when its item closes.
 */
package com.valmerel.soap.webresponse;

import com.valmerel.soap.Utility;
import com.valmerel.soap.model.CredentialMobileKey;
import com.valmerel.soap.model.MobileKeySignature;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CredentialMobileKeyResponse extends WebResponse {
    
	/**
	 * Each ...Tag flag is true only while the parser is inside the element of the same name, as
	 * set by setStatusNode; storeValue reads them to decide where currentValue goes.
	 */
	private boolean resultDetailsTag;
	private boolean credentialIdTag; 
	private boolean keyChainTag;
	private boolean validationTimeTag;
	private boolean validityStartTag;
	private boolean validityEndTag;
	private boolean validationEndTag;
	private boolean keysTag;
	private boolean itemTag;
	private boolean gateUidTag;
	private boolean gateIdTag;
	private boolean gateNameTag;
	private boolean gateDescriptionTag;
	private boolean gateDeviceTypeTag;
	private boolean gateMacAddressTag;
	private boolean gateInitializedTag;
	private boolean emergencyTag;
	private boolean alwaysOpenTag;
	private boolean openOnPrivacyTag;
	private boolean takeOwnershipTag;
	private boolean resetOwnershipTag;
	private boolean keyRawDataTag;
	private boolean maintPlantSignatureRawDataTag;
	private boolean maintClockRawDataTag;
	private boolean maintDSTRawDataTag;
	private boolean maintDSTIdxTag;
	private boolean maintHolidaysRawDataTag;
	private boolean maintHolidaysIdxTag;
	/**
	 * The time-profile flags, like the gate maintenance flags below, are acted on only inside a
	 * key item and never fill a field of this object.
	 */
	private boolean maintTimeProfilesRawDataTag;
	private boolean maintTimeProfilesIdxTag;
	private boolean maintCardConfigRawDataTag;
	private boolean maintCardConfigIdxTag;
	private boolean maintenanceShowLogsTag;
	private boolean maintenanceClockTag;
	private boolean maintenanceBlackListTag;
	private boolean maintenanceUpdateTag;
	private boolean maintenanceInitTag;
	private boolean maintenanceResetToFactoryTag;
	private boolean maintenanceFirmwareUpdateTag;
	private boolean signatureTag;
	private boolean openTag;
	private boolean maintenanceTag;
	
	
	/**
	 * These gate maintenance flags only ever write to the current CredentialMobileKey, never to
	 * fields of this class.
	 */
	private boolean maintGateSignatureRawDataTag;
	private boolean maintGateInitRawDataTag;
	private boolean maintGateInitIdxTag;
	// Impostazioni Gate
	private boolean maintGateSettingsRawDataTag;
	private boolean maintGateSettingsIdxTag;
	// Reset Gate
	private boolean maintGateResetRawDataTag;
	// BlackList tessere
	private boolean maintBlackListRawDataTag;
	private boolean maintGateInitBLERawDataTag;
	
	/**
	 * credentialId and the three Idx fields hold -1 until their element is parsed; the constructor
	 * sets that starting value.
	 */
	private int credentialId;
	private String resultDetails;
	private Date validationTime;
	private Date validityStart;
	private Date validityEnd;
	private Date validationEnd;
	private String maintPlantSignatureRawData;
	private String maintClockRawData;
	private String maintDSTRawData;
	private int maintDSTIdx;
	private String maintHolidaysRawData;
	private int maintHolidaysIdx;
	private String maintCardConfigRawData;
	private int maintCardConfigIdx;
	/**
	 * Each switch stays false unless its element's text is "true" in any letter case, since
	 * Boolean.parseBoolean returns false for every other string.
	 */
	private boolean maintenanceShowLogs = false;
	private boolean maintenanceClock = false;
	private boolean maintenanceBlackList = false;
	private boolean maintenanceUpdate = false;
	private boolean maintenanceInit = false;
	private boolean maintenanceResetToFactory = false;
	private boolean maintenanceFirmwareUpdate = false;
	/**
	 * Key currently being filled; it is non-null only between the opening and closing of an item
	 * inside KeyChain/Keys, so per-key values outside that window are dropped.
	 */
	private CredentialMobileKey credentialMobileKey = null;
	@SuppressWarnings("unused")
	private List<String> packageFileInfos;
	
    /**
     * Raw text of ns:Signature; it stays null until that element is seen, which makes
     * getRndCredential return null.
     */
    private String signature;
    private MobileKeySignature mobileKeySignature;
    
    /**
     * The given MobileKeySignature is kept only to turn the parsed signature into a value in
     * getRndCredential.
     */
    public CredentialMobileKeyResponse(String soapAction, MobileKeySignature mobileKeySignature) {
		super(soapAction);	
		
		// values not yet received default to -1
		if( maintDSTIdx == 0 )
			maintDSTIdx = -1;
		if( maintHolidaysIdx == 0 )
			maintHolidaysIdx = -1;
		if( maintCardConfigIdx == 0 )
			maintCardConfigIdx = -1;
		if( credentialId == 0 )
			credentialId = -1;
		
		this.mobileKeySignature = mobileKeySignature;
		
		
	}
    
    /**
     * Created on the first closed key item; if no item closes, it stays null, so callers of the
     * getter must handle null as well as an empty list.
     */
    private List<CredentialMobileKey> credentialMobileKeysResponse;
    
      
    public int getCredentialId() {
		return credentialId;
	}

	@Override
	public int getResCode() {
		// resCode is inherited and is not assigned anywhere in this class.
		return resCode;
	}

	public String getResultDetails() {
		return resultDetails;
	}

	public Date getValidationTime() {
		return validationTime;
	}

	public Date getValidityStart() {
		return validityStart;
	}

	public Date getValidityEnd() {
		return validityEnd;
	}

	public Date getValidationEnd() {
		return validationEnd;
	}

	public String getMaintPlantSignatureRawData() {
		return maintPlantSignatureRawData;
	}

	public String getMaintClockRawData() {
		return maintClockRawData;
	}

	public String getMaintDSTRawData() {
		return maintDSTRawData;
	}

	public int getMaintDSTIdx() {
		return maintDSTIdx;
	}

	public String getMaintHolidaysRawData() {
		return maintHolidaysRawData;
	}

	public int getMaintHolidaysIdx() {
		return maintHolidaysIdx;
	}
	
	public String getMaintCardConfigRawData() {
		return maintCardConfigRawData;
	}

	public int getMaintCardConfigIdx() {
		return maintCardConfigIdx;
	}

	public boolean isMaintenanceShowLogs() {
		return maintenanceShowLogs;
	}

	public boolean isMaintenanceClock() {
		return maintenanceClock;
	}

	public boolean isMaintenanceBlackList() {
		return maintenanceBlackList;
	}

	public boolean isMaintenanceUpdate() {
		return maintenanceUpdate;
	}

	public boolean isMaintenanceInit() {
		return maintenanceInit;
	}

	public boolean isMaintenanceResetToFactory() {
		return maintenanceResetToFactory;
	}

	public boolean isMaintenanceFirmwareUpdate() {
		return maintenanceFirmwareUpdate;
	}

	public String getRndCredential() {
		// Returns null when no signature was parsed; otherwise the stored signature text is passed
		// to mobileKeySignature.
		return (signature == null) ? null : mobileKeySignature.getRndCredential(signature);
	}
    
	public List<CredentialMobileKey> getCredentialMobileKeysResponse() {
		return credentialMobileKeysResponse;
	}

	@Override
	protected void setStatusNode(String qName, boolean flag) {
		// The base class sees every element before the checks below, so its own elements keep
		// working alongside these.
		super.setStatusNode(qName, flag);
		// Names are compared ignoring case and must include the "ns:" prefix; a name matching none
		// of these branches changes no flag in this class.
		if( qName.equalsIgnoreCase("ns:KeyChain") ) {
			keyChainTag = flag;
		} else if( qName.equalsIgnoreCase("ns:ResultDetails") ) {
			resultDetailsTag = flag;
		} else if( qName.equalsIgnoreCase("ns:CredentialId") ) {
			credentialIdTag = flag;
		} else if( qName.equalsIgnoreCase("ns:ValidationTime") ) {
			validationTimeTag = flag;
		} else if( qName.equalsIgnoreCase("ns:ValidityStart") ) {
			validityStartTag = flag;
		} else if( qName.equalsIgnoreCase("ns:ValidityEnd") ) {
			validityEndTag = flag;
		} else if( qName.equalsIgnoreCase("ns:ValidationEnd") ) {
			validationEndTag = flag;
		} else if( qName.equalsIgnoreCase("ns:Keys") ) {
			keysTag = flag;
		} else if( qName.equalsIgnoreCase("ns:item") ) {
			// Example: KeyChain and Keys are open, then item opens (itemTag false, flag true) and
			// a fresh key is created; GateId 7 sets its gate id; item closes (itemTag true, flag
			// false) and the key is appended, then cleared.
			if( keyChainTag && keysTag ) {
				if( !itemTag && flag ) {
					credentialMobileKey = new CredentialMobileKey();
				}
				else if( itemTag && ! flag ) {
					if(credentialMobileKeysResponse == null) {
						credentialMobileKeysResponse = new ArrayList<CredentialMobileKey>();
					}
					credentialMobileKeysResponse.add(credentialMobileKey);
					credentialMobileKey = null;
				}
			}
			// itemTag follows every item element, even one outside KeyChain/Keys, but a key is
			// only created or stored when both enclosing flags are set.
			itemTag = flag;	
		} else if( qName.equalsIgnoreCase("ns:GateUid") ) {
			gateUidTag = flag;
		} else if( qName.equalsIgnoreCase("ns:GateId") ) {
			gateIdTag = flag;
		} else if( qName.equalsIgnoreCase("ns:GateName") ) {
			gateNameTag = flag;
		} else if( qName.equalsIgnoreCase("ns:GateDescription") ) {
			gateDescriptionTag = flag;
		} else if( qName.equalsIgnoreCase("ns:GateDeviceType") ) {
			gateDeviceTypeTag = flag;
		} else if( qName.equalsIgnoreCase("ns:GateMacAddress") ) {
			gateMacAddressTag = flag;
		} else if( qName.equalsIgnoreCase("ns:GateInitialized") ) {
			gateInitializedTag = flag;
		} else if( qName.equalsIgnoreCase("ns:Emergency") ) {
			emergencyTag = flag;
		} else if( qName.equalsIgnoreCase("ns:AlwaysOpen") ) {
			alwaysOpenTag = flag;
		} else if( qName.equalsIgnoreCase("ns:OpenOnPrivacy") ) {
			openOnPrivacyTag = flag;
		} else if( qName.equalsIgnoreCase("ns:TakeOwnership") ) {
			takeOwnershipTag = flag;
		} else if( qName.equalsIgnoreCase("ns:ResetOwnership") ) {
			resetOwnershipTag = flag;
		} else if( qName.equalsIgnoreCase("ns:KeyRawData") ) {
			keyRawDataTag = flag;
		} else if( qName.equalsIgnoreCase("ns:Signature") ) {
			signatureTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintPlantSignatureRawData") ) {
			maintPlantSignatureRawDataTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintClockRawData") ) {
			maintClockRawDataTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintDSTRawData") ) {
			maintDSTRawDataTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintDSTIdx") ) {
			maintDSTIdxTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintHolidaysRawData") ) {
			maintHolidaysRawDataTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintHolidaysIdx") ) {
			maintHolidaysIdxTag = flag;
		}else if( qName.equalsIgnoreCase("ns:MaintTimeProfilesRawData") ) {
			maintTimeProfilesRawDataTag = flag;
		}else if( qName.equalsIgnoreCase("ns:MaintTimeProfilesIdx") ) {
			maintTimeProfilesIdxTag = flag;
		}else if( qName.equalsIgnoreCase("ns:MaintCardConfigRawData") ) {
			maintCardConfigRawDataTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintCardConfigIdx") ) {
			maintCardConfigIdxTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintenanceShowLogs") ) {
			maintenanceShowLogsTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintenanceClock") ) {
			maintenanceClockTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintenanceBlackList") ) {
			maintenanceBlackListTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintenanceUpdate") ) {
			maintenanceUpdateTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintenanceInit") ) {
			maintenanceInitTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintenanceResetToFactory") ) {
			maintenanceResetToFactoryTag = flag;			
		} else if(qName.equalsIgnoreCase("ns:MaintenanceFirmwareUpdate")) {
			maintenanceFirmwareUpdateTag = flag;
		} else if(qName.equalsIgnoreCase("ns:Open")) {
			openTag = flag;
		} else if(qName.equalsIgnoreCase("ns:Maintenance")) {
			maintenanceTag = flag;
		} else if(qName.equalsIgnoreCase("ns:MaintGateSignatureRawData")) {
			maintGateSignatureRawDataTag = flag;
		} else if(qName.equalsIgnoreCase("ns:MaintGateInitRawData")) {
			maintGateInitRawDataTag = flag;
		} else if(qName.equalsIgnoreCase("ns:MaintGateInitIdx")) {
			maintGateInitIdxTag = flag;
		} else if(qName.equalsIgnoreCase("ns:MaintGateSettingsRawData")) {
			maintGateSettingsRawDataTag = flag;
		} else if(qName.equalsIgnoreCase("ns:MaintGateSettingsIdx")) {
			maintGateSettingsIdxTag = flag;
		} else if(qName.equalsIgnoreCase("ns:MaintGateResetRawData")) {
			maintGateResetRawDataTag = flag;
		} else if(qName.equalsIgnoreCase("ns:MaintBlackListRawData")) {
			maintBlackListRawDataTag = flag;
		} else if( qName.equalsIgnoreCase("ns:MaintGateInitBLERawData")) {
			maintGateInitBLERawDataTag = flag;
		}
		
	}
	
	

	@Override
	protected void storeValue() {
		super.storeValue();
		
		// The order gives priority: text counts as ResultDetails, Signature or CredentialId before
		// KeyChain is considered, so a Signature nested in KeyChain still fills signature.
		if( resultDetailsTag ) {
			resultDetails = currentValue;
		} else if( signatureTag ) {
			signature = currentValue;
		} else if( credentialIdTag ) {
			// Integer.parseInt throws NumberFormatException on blank or non-numeric text, and
			// nothing here catches it.
			credentialId = Integer.parseInt(currentValue);
		} else if( keyChainTag ) {
			// Without Keys open, the text belongs to KeyChain itself; with Keys open, it belongs
			// to the current key item.
			if( !keysTag ) {
				// A date that parses ends the call at once; one that fails sets the field to null
				// and lets the later checks run on the same text.
				if (validationTimeTag) {
					try {
						validationTime = Utility.DateToString(currentValue);
						return;
					} catch (ParseException e) {
						validationTime = null;					
					}
				}
				
				if (validityStartTag ) {
					try {
						validityStart = Utility.DateToString(currentValue);
						return;
					} catch (ParseException e) {						
						validityStart = null;
					}
				}
				
				if (validityEndTag) {
					try {
						validityEnd = Utility.DateToString(currentValue);
						return;
					} catch (ParseException e) {
						validityEnd = null;
					}
				}
								
				if (validationEndTag) {					
					try {
						validationEnd = Utility.DateToString(currentValue);
						return;
					} catch (ParseException e) {						
						validationEnd = null;
					}
				}
				
				// From here the checks are separate ifs, not else-ifs, so the text is copied to
				// every field whose flag is raised.
				if (maintPlantSignatureRawDataTag) {
					maintPlantSignatureRawData = currentValue;
				}
				
				if (maintClockRawDataTag) {
					maintClockRawData = currentValue;
				}
				
				if (maintDSTRawDataTag) {
					maintDSTRawData = currentValue;
				}
				
				if (maintDSTIdxTag) {
					// As with credentialId, a non-numeric index throws out of storeValue; the -1
					// default survives only when the element never appears.
					maintDSTIdx = Integer.parseInt(currentValue);
				}
				
				if (maintHolidaysRawDataTag) {
					maintHolidaysRawData = currentValue;
				}
				
				if (maintHolidaysIdxTag) {
					maintHolidaysIdx = Integer.parseInt(currentValue);
				}
				
				if (maintCardConfigRawDataTag) {
					maintCardConfigRawData = currentValue;
				}
				
				if (maintCardConfigIdxTag) {
					maintCardConfigIdx = Integer.parseInt(currentValue);
				}
				
				if (maintenanceShowLogsTag) {
					// The maintenance switches after this one are parsed the same way, so any text
					// other than "true" clears them.
					maintenanceShowLogs = Boolean.parseBoolean(currentValue);
				}
				
				if (maintenanceClockTag) {
					maintenanceClock = Boolean.parseBoolean(currentValue);
				}
				
				if (maintenanceBlackListTag) {
					maintenanceBlackList = Boolean.parseBoolean(currentValue);
				}
				
				if (maintenanceUpdateTag) {
					maintenanceUpdate = Boolean.parseBoolean(currentValue);
				}
				
				if (maintenanceInitTag) {
					maintenanceInit = Boolean.parseBoolean(currentValue);
				}
				
				if (maintenanceResetToFactoryTag) {
					maintenanceResetToFactory = Boolean.parseBoolean(currentValue);
				}
				
				if (maintenanceFirmwareUpdateTag) {
					maintenanceFirmwareUpdate = Boolean.parseBoolean(currentValue);
				}
			
			} else {
				// Text inside Keys but outside a qualifying item has no key to go to and is
				// ignored.
				if( credentialMobileKey == null ) {
					return;
				}
				if (gateUidTag) {
					// The gate and key setters here also run as independent ifs, so each raised
					// flag receives the same text.
					credentialMobileKey.setGateUid(currentValue);
				}
				if (gateIdTag) {
					// A non-numeric GateId throws out of storeValue, leaving this key unfinished.
					credentialMobileKey.setGateId(Integer.parseInt(currentValue));
				}
				if (gateNameTag) {
					credentialMobileKey.setGateName(currentValue);
				}
				if (gateDescriptionTag) {
					credentialMobileKey.setGateDescription(currentValue);
				}
				if (gateDeviceTypeTag ) {
					credentialMobileKey.setGateDeviceType(currentValue);
				}
				if (gateMacAddressTag) {
					credentialMobileKey.setGateMacAddress(currentValue);
				}
				if (gateInitializedTag) {
					// Boolean.parseBoolean gives true only for "true" in any case, so empty text
					// sets the key's flag to false.
					credentialMobileKey.setGateInitialized(Boolean.parseBoolean(currentValue));
				}
				if (emergencyTag) {
					credentialMobileKey.setEmergency(Boolean.parseBoolean(currentValue));
				}
				if (alwaysOpenTag) {
					credentialMobileKey.setAlwaysOpen(Boolean.parseBoolean(currentValue));
				}
				if (openOnPrivacyTag) {
					credentialMobileKey.setOpenOnPrivacy(Boolean.parseBoolean(currentValue));
				}
				if (takeOwnershipTag) {
					credentialMobileKey.setTakeOwnership(Boolean.parseBoolean(currentValue));
				}
				if (resetOwnershipTag) {
					credentialMobileKey.setResetOwnership(Boolean.parseBoolean(currentValue));
				}
				if (keyRawDataTag) {
					credentialMobileKey.setKeyRawData(currentValue);
				}
				if(openTag) {
					credentialMobileKey.setOpen(Boolean.parseBoolean(currentValue));
				}
				if(maintenanceTag) {
					credentialMobileKey.setMaintenance(Boolean.parseBoolean(currentValue));
				}
				if(maintGateSignatureRawDataTag) {
					credentialMobileKey.setMaintGateSignatureRawData(currentValue);
				}
				if(maintGateInitRawDataTag) {
					credentialMobileKey.setMaintGateInitRawData(currentValue);
				}
				if(maintGateInitIdxTag) {
					// MaintGateInitIdx, MaintGateSettingsIdx and MaintTimeProfilesIdx are parsed
					// with Integer.parseInt and throw on non-numeric text, like GateId.
					credentialMobileKey.setMaintGateInitIdx(Integer.parseInt(currentValue));
				}
				if(maintGateSettingsRawDataTag) {
					credentialMobileKey.setMaintGateSettingsRawData(currentValue);
				}
				if(maintGateSettingsIdxTag) {
					credentialMobileKey.setMaintGateSettingsIdx(Integer.parseInt(currentValue));
				}
				if(maintGateResetRawDataTag) {
					credentialMobileKey.setMaintGateResetRawData(currentValue);
				}
				if(maintBlackListRawDataTag) {
					credentialMobileKey.setMaintBlackListRawData(currentValue);
				}
				if(maintTimeProfilesRawDataTag) {
					// Time-profile data is stored only on the current key, because the
					// KeyChain-level branch above has no check for these flags.
					credentialMobileKey.setMaintTimeProfilesRawData(currentValue);
				}
				if(maintTimeProfilesIdxTag) {
					credentialMobileKey.setMaintTimeProfilesIdx(Integer.parseInt(currentValue));
				}
				if(maintGateInitBLERawDataTag) {
					credentialMobileKey.setMaintGateInitBLERawData(currentValue);
				}
				
			}   
		}		
	}
    
}
