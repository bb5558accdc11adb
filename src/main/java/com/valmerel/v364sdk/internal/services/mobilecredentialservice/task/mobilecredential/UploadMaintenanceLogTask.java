/*
 * Sends one mobile maintenance log record to the platform for a given address. The constructor
 * resolves the V364 for the address. call() wraps the single record in a list, because the
 * platform API takes a list, and posts it. A negative result code is mapped through
 * V364ApiErrorCodeMapper to an SDK error, and a PlatformException becomes HTTP_UNREACHABLE.
 * Nothing is stored or deleted locally.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.LogMobileMaintenance;
import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.LogAppendMobileMaintenanceResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class UploadMaintenanceLogTask implements Callable<Void> {

	private V364 v364;
	private LogMobileMaintenance logMobileMaintenance;
	private String address;

	public UploadMaintenanceLogTask(LogMobileMaintenance logMobileMaintenance,
			V364Factory v364Factory, String address) throws PlatformException {

		this.address = address;
		this.v364 = v364Factory.getV364(address);
		this.logMobileMaintenance = logMobileMaintenance;
	}

	@Override
	public Void call() throws Exception {

		ArrayList<LogMobileMaintenance> logMobileMaintenanceList = new ArrayList<LogMobileMaintenance>();
		logMobileMaintenanceList.add(this.logMobileMaintenance);

		LogAppendMobileMaintenanceResponse response = null;
		try {
			response = this.v364.getiPlarformApi().logAppendMobileMaintenance(
					logMobileMaintenanceList);
			// Negative result codes mean the platform rejected the upload; zero and positive codes
			// count as success.
			if (response.getResCode() < 0) {
				throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(response
						.getResCode()), "Upload Maintenance logs failed");
			}
		} catch (PlatformException e) {
			throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage());
		}

		return null;
	}
}
