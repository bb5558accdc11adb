/*
 * Builds an Android KeyValidationService by filling its inherited fields: a new DroidUserIdentity
 * plus the firmware update service, scan manager, V364 factory and BT product factory passed in.
 */
package com.valmerel.v364droidsdk.service.validationservice;

import com.valmerel.v364droidsdk.service.firmwareupdate.DroidFirmwareUpdateService;
import com.valmerel.v364droidsdk.service.model.DroidUserIdentity;
import com.valmerel.v364droidsdk.service.scanservice.DroidScanManagerService;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.v364.impl.IseoV364Factory;
import com.valmerel.v364sdk.internal.services.validationservice.impl.KeyValidationService;

/**
 * Android key validation service, wired with the Android user identity and services.
 */
public class DroidKeyValidationService extends KeyValidationService {

	public DroidKeyValidationService(IseoV364Factory v364Factory, DroidFirmwareUpdateService firmwareUpdateService,
	        DroidScanManagerService scanManagerService, BTProductFactory btProductFactory) {
		// The identity is created here instead of being passed in, so each construction gets its
		// own DroidUserIdentity.
		userIdentity = new DroidUserIdentity();
		// These fields belong to KeyValidationService and are assigned after its no-argument
		// constructor has already run, so code in that constructor sees them unset.
		this.v364Factory = v364Factory;
		this.firmwareUpdateService = firmwareUpdateService;
		this.scanManagerService = scanManagerService;
		this.btProductFactory = btProductFactory;
	}

}
