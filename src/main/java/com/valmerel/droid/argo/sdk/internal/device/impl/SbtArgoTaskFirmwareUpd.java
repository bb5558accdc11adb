/*
 * Runs a device firmware update and returns the requested firmware info once it completes. It
 * first picks the download type from the device's download infos, then loads the firmware file and
 * dispatches on the file's type. BIN and BIC images are written over the existing SBT connection,
 * after which device info is refreshed. IFB images switch the device into a CSR download mode,
 * close the SBT link, wait, then reconnect over CSR with ping retries before uploading. NRF_DFU
 * images switch the device into DFU mode, close the SBT link and hand a URI taken from the file to
 * the DFU handler. Progress from every underlying task goes to doFireTaskProgress, and
 * doCheckCanceled runs between steps.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.net.Uri;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.exception.CsrClientConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;
import com.valmerel.io.csr.client.exception.CsrClientIoException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.ICsrClientTask;
import com.valmerel.io.csr.client.task.ICsrClientTaskListener;
import com.valmerel.io.csr.client.task.impl.DefaultCsrClientIfbRawFwUpdateTask;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFirmwareInfo;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.ISbtClientTask;
import com.valmerel.io.simplybt.client.task.ISbtClientTaskListener;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl0EncFirmwareUpdateTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientLegacyPlainFirmwareUpdateTask;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmware;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The result type is the requested ArgoDeviceFirmwareInfo, and the progress listener given to the
 * constructor is passed to the superclass.
 */
class SbtArgoTaskFirmwareUpd extends AbstractSbtArgoDeviceIoTaskWithProgress<ArgoDeviceFirmwareInfo> {

	private static final Logger LOGGER = LoggerFactory.getLogger(SbtArgoTaskFirmwareUpd.class);

	/**
	 * firmware download requires SbtMaster mode
	 */
	public static final boolean MASTER_MODE_REQUIRED = true;

	/**
	 * getMinFeatureLevel returns this value. BIN and BIC updates use the FL0 update command
	 * handler, while the IFB and NRF-DFU paths also use the FL4 master handler to enter download
	 * mode.
	 */
	public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_0;

	/**
	 * Sync retry timeout
	 */
	private static final int CSR_SYNC_TIMEOUT_MS = 30000;

	/**
	 * Sync reconnect retry delay
	 */
	private static final int CSR_RECONNECT_DELAY_MS = 1000;

	/**
	 * triggering data for csr sync
	 */
	private static final UBytes CSR_CONNECT_PING_DATA = UBytes.createUnsafe(new byte[]{ 0x12, 0x34 });

	/**
	 * number of ping triggers for sync
	 */
	private static final int CSR_CONNECT_PING_LOOPS = 5;

	/**
	 * pause before csr connect for bootloader download
	 */
	private static final int CSR_PRE_CONNECT_PAUSE_MS_BOOTLOADER_DWNLD = 16000;
	
	/**
	 * pause before csr connect for application download
	 */
	private static final int CSR_PRE_CONNECT_PAUSE_MS_APPLICATION_DWNLD = 8000;

	/**
	 * Used with fwInfo to load the firmware file through the file provider.
	 */
	private final ArgoDeviceType deviceType;
	/**
	 * The requested firmware. Its base name selects the download type, and this field is the task
	 * result, unlike the local fwInfo in doCall, which holds the loaded file's info.
	 */
	private final ArgoDeviceFirmwareInfo fwInfo;

	/**
	 * A null deviceType or fwInfo is rejected before any field is set, matching the
	 * IllegalArgumentException in the throws clause.
	 */
	SbtArgoTaskFirmwareUpd(IArgoSbtDeviceIoHandler deviceIoHelper, ArgoTaskProgressListener progressListener, ArgoDeviceType deviceType, ArgoDeviceFirmwareInfo fwInfo) throws IllegalArgumentException {
		super(deviceIoHelper, progressListener);

		ArgUtils.assertNotNull(deviceType);
		ArgUtils.assertNotNull(fwInfo);

		this.deviceType = deviceType;
		this.fwInfo = fwInfo;
	}

	@Override
	protected SbtFeatureLevel getMinFeatureLevel() {
		return FEATURE_LEVEL_MIN;
	}

	/**
	 * Steps run in order: resolve the download type, load the file, then dispatch on the file
	 * type. Failures in the first two steps become FIRMWARE_UPD_INIT_ERROR before any command
	 * reaches the device.
	 */
	@Override
	protected ArgoDeviceFirmwareInfo doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException {

		// check sbt fw type
		final SbtDeviceFwDwnldType dwnldType = doGetSbtDwnldType();
		// No device download info matched the requested base name, so no update path can be
		// chosen.
		if (dwnldType==null) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR, "failed to identify FwDwnldType");
		}
		doCheckCanceled();

		// retrieve image data
		final IArgoFwFile fwFile;
		try {
			// An IOException or RuntimeException from the provider is wrapped as an init error, so
			// callers see a single exception type.
			fwFile = deviceIoHandler.getFwFileProvider().load(deviceType, fwInfo);
		}
		catch (IOException | RuntimeException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR, "failed to read fwFile", e);
		}

		// This local fwInfo shadows the field. It is the loaded file's IArgoFwFileInfo, while the
		// final return uses this.fwInfo.
		final IArgoFwFileInfo fwInfo = fwFile.getInfo();
		LOGGER.info("loaded fwFile - {}", fwInfo);
		doCheckCanceled();

		//
		// SCHEDULE THE UPDATE !!!
		//

		LOGGER.info("preparing download, type: {}", dwnldType);

		// BIN and BIC stay on the current SBT connection, while IFB and NRF_DFU change the device
		// mode and close the SBT connection themselves. Any other file type aborts with
		// FIRMWARE_UPD_GENERIC.
		switch (fwInfo.getFileType()) {
			case BIN:
				doPerformSbtBinFwUpdate(fwFile); // no devMode change
				break;
			case BIC:
				doPerformSbtBicFwUpdate(fwFile); // no devMode change
				break;
			case IFB:
				doPerformCsrIfbFwUpdate(fwFile, dwnldType); // handles devMode change
				break;
			case NRF_DFU:
				doPerformNrfDfuFwUpdate(fwFile, dwnldType); // handles devMode change
				break;
			default:
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC, "ABORTED: unsupported fwFile type: " + fwInfo.getFileType());
		}

		// returns the requested firmware info
		return this.fwInfo;
	}

	/**
	 * Scans the device's download infos in iteration order and returns the type of the first entry
	 * whose firmware info value starts with the requested base name. For example, base name "ABC"
	 * matches "ABCD" but not "XABC". Returns null when nothing matches, and doCall turns that into
	 * an init error.
	 */
	private SbtDeviceFwDwnldType doGetSbtDwnldType() {
		final String baseName = fwInfo.getBaseName();
		
		for (SbtDeviceFwDwnldInfo cur: deviceIoHandler.getDeviceFwDwnldInfos()) {
			if (cur.getFirmwareInfo().getValue().startsWith(baseName)) {
				return cur.getDwnldType();
			}
		}
		
		return null; 
	}

	//
	// BIN
	//

	private void doPerformSbtBinFwUpdate(IArgoFwFile fwFile) throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException {

		// BIN and BIC build the same SbtDeviceFirmware; only the task class differs.
		final SbtDeviceFirmware sbtFwImg = doCreateSbtFirmware(fwFile);

		final int numDataBytes = sbtFwImg.getDataSize();
		LOGGER.info("starting sbt-BIN download, bytes: {}", numDataBytes);

		// Blocks until the update task ends. Progress forwarding and error mapping happen in
		// doPerformSbtFwUpdate.
		doPerformSbtFwUpdate(new SbtClientLegacyPlainFirmwareUpdateTask(deviceIoHandler.getFl0FwUpdateCmdHandler(), sbtFwImg)); // blocks
	}

	//
	// BIC
	//

	private void doPerformSbtBicFwUpdate(IArgoFwFile fwFile) throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException {

		final SbtDeviceFirmware sbtFwImg = doCreateSbtFirmware(fwFile);

		final int numDataBytes = sbtFwImg.getDataSize();
		LOGGER.info("starting sbt-BIC download, bytes: {}", numDataBytes);

		// Uses the same image and FL0 handler as the BIN path, but runs
		// SbtClientFl0EncFirmwareUpdateTask instead of the legacy plain task.
		doPerformSbtFwUpdate(new SbtClientFl0EncFirmwareUpdateTask(deviceIoHandler.getFl0FwUpdateCmdHandler(), sbtFwImg)); // blocks
	}

	/**
	 * Labels the image with the file info's full name, not the requested base name, and pairs it
	 * with the file's raw data.
	 */
	private SbtDeviceFirmware doCreateSbtFirmware(IArgoFwFile fwImg) throws IllegalArgumentException {
		ArgUtils.assertNotNull(fwImg);
		final String baseName = fwImg.getInfo().getFirmwareInfo().getFullName();
		final SbtDeviceFirmwareInfo fwInfo = new SbtDeviceFirmwareInfo(baseName);
		return new SbtDeviceFirmware(fwInfo, fwImg.getData());
	}

	/**
	 * Attaches a progress-forwarding listener, runs the task to completion, maps failures to
	 * ArgoDeviceIoException codes, then refreshes device info. The finally block detaches the
	 * listener on every exit, so the task cannot fire progress afterwards.
	 */
	private <T> void doPerformSbtFwUpdate(final ISbtClientTask<T> sbtFwUpdTask) throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException {

		sbtFwUpdTask.setListener(new ISbtClientTaskListener() {
			@Override
			public void onTaskStarted() {
			}

			@Override
			public void onTaskProgress(int currProgress, int maxProgress) {
				doFireTaskProgress(currProgress, maxProgress);
			}

			@Override
			public void onTaskFinished() {
			}
		});

		try {
			// Blocks. InterruptedException and SbtClientNotConnectedException are not caught here
			// and reach the caller as they are.
			doRunCancelableSbtTask(sbtFwUpdTask); // blocks
		}
		catch (SbtClientTaskException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC, e.getMessage(), e);
		}
		catch (SbtClientCmdFailureException e) {
			// Status 3 maps to FIRMWARE_UPD_DENIED_UNSUPPORTED and status 88 to
			// FIRMWARE_UPD_DENIED_LOW_BATTERY; any other status maps to FIRMWARE_UPD_IO_ERROR.
			// doEnterDownloadMode uses the same mapping.
			switch (e.getCmdStatus().getValue()) {
			case 3:
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_DENIED_UNSUPPORTED, e.getMessage(), e);
			case 88:
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_DENIED_LOW_BATTERY, e.getMessage(), e);
			default:
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, e.getMessage(), e); // unexpected status
			}
		}
		catch (SbtClientCmdException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, e.getMessage(), e);
		}
		finally {
			sbtFwUpdTask.setListener(null);
		}

		// Notify server & refresh

		LOGGER.info("successfully finished sbt download, refreshing SbtInfoServer");

		// The image has already been written at this point, so a failed refresh does not fail the
		// task. The handler disconnects instead and the method returns normally.
		try {
			deviceIoHandler.exchangeInfo();
			LOGGER.info("done.");
		}
		catch (SbtClientCmdException e) {
			LOGGER.info("FAILED to refresh SbtInfoServer, disconnecting..", e);
			deviceIoHandler.disconnect();
			LOGGER.info("disconnected, done.");
		}
		
	}


	//
	// IFB
	//

	private void doPerformCsrIfbFwUpdate(IArgoFwFile fwFile, SbtDeviceFwDwnldType dwnldType) throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException {

		ArgUtils.assertNotNull(fwFile);
		ArgUtils.assertNotNull(dwnldType);
		
		// TYPE_3 selects application download with an 8000 ms pause, and TYPE_4 selects bootloader
		// download with a 16000 ms pause. Any other type aborts before any mode command is sent.
		final SbtDeviceFwDwnldMode cmdFwDwnldMode;
		final int csrPreConnectPauseMs;
		if (SbtDeviceFwDwnldType.TYPE_3.equals(dwnldType)) {
			cmdFwDwnldMode = SbtDeviceFwDwnldMode.APPLICATION_DWNLD;
			csrPreConnectPauseMs = CSR_PRE_CONNECT_PAUSE_MS_APPLICATION_DWNLD;
		}
		else if (SbtDeviceFwDwnldType.TYPE_4.equals(dwnldType)) {
			cmdFwDwnldMode = SbtDeviceFwDwnldMode.BOOTLOADER_DWNLD;
			csrPreConnectPauseMs = CSR_PRE_CONNECT_PAUSE_MS_BOOTLOADER_DWNLD;
		}
		else {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC, "unexpected FwDwnldType for IFB: " + dwnldType.getValue());
		}

		// prepare device handler
		final IArgoCsrDeviceIoHandler csrDeviceIoHandler = deviceIoHandler.getCsrDeviceIoHandler();

		// prepare image

		final CsrFuIfbRawFirmware csrFwImg;
		// Image parsing and task creation happen while the SBT connection is still open, so a
		// corrupt file or a CSR setup failure aborts before the mode change.
		try {
			csrFwImg = csrDeviceIoHandler.prepareFirmware(fwFile);
		}
		catch (RuntimeException | CodecException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR, "invalid or corrupt fwFile: " + fwFile.getInfo(), e);
		}
		
		final ICsrClientTask<CsrFuFirmwareInfo> csrFwUpdTask;
		try {
			csrFwUpdTask = doCreateCsrIfbFwUpdateTask(csrFwImg, csrDeviceIoHandler.getCmdHandlerProvider());
		}
		catch (CsrClientIoException | RuntimeException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR, "failed to prepare csr i/o stack", e);
		}
		doCheckCanceled();
		
		// DEVICE: change mode

		LOGGER.info("entering csr mode: {}", cmdFwDwnldMode.getValue());
		// This mode command goes over SBT, so it must come before the SBT disconnect; everything
		// after the disconnect runs over CSR.
		doEnterDownloadMode(cmdFwDwnldMode);

		// DEVICE: close connection

		LOGGER.info("closing sbt connection");
		deviceIoHandler.disconnect();

		// pause before csr connect, depends on dwnld type
		
		LOGGER.info("csr pre-connect sleep (ms): {}", csrPreConnectPauseMs);
		// Waits 8000 or 16000 ms, depending on the download type, before the first CSR connect
		// attempt.
		doSleepCancelable(csrPreConnectPauseMs);
		
		// DEVICE: update fw

		try {
			doCsrConnectAndSync(csrDeviceIoHandler);
			doCheckCanceled();
			
			final int numDataBytes = fwFile.getData().length();
			LOGGER.info("starting csr-IFB download, bytes: {}", numDataBytes);
			doCsrFwUpload(csrFwUpdTask);
			LOGGER.info("done, closing csr connection..");
		}
		catch (RuntimeException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC, "internal error during csr i/o", e);
		}
		finally {
			// Runs on every exit, including upload failure, sync timeout and cancel, so the CSR
			// connection is always closed and the progress listener removed.
			csrDeviceIoHandler.disconnect();
			LOGGER.info("disconnected");

			csrFwUpdTask.setListener(null); // no further progress
		}
	}

	private ICsrClientTask<CsrFuFirmwareInfo> doCreateCsrIfbFwUpdateTask(CsrFuIfbRawFirmware csrFwImg, ICsrClientCmdHandlerProvider csrCmdHandlerProvider) {
		final DefaultCsrClientIfbRawFwUpdateTask csrFwUpdTask = new DefaultCsrClientIfbRawFwUpdateTask(
				csrFwImg, csrCmdHandlerProvider.getSystemCmdHandler(), csrCmdHandlerProvider.getFwUpdateCmdHandler());
		// The task is set to reset after applying the image. The listener attached here is removed
		// in the caller's finally block.
		csrFwUpdTask.setResetAfterApply(true);
		csrFwUpdTask.setListener(new ICsrClientTaskListener() {
			@Override
			public void onTaskStarted() {
			}

			@Override
			public void onTaskProgress(int currProgress, int maxProgress) {
				doFireTaskProgress(currProgress, maxProgress);
			}

			@Override
			public void onTaskFinished() {
			}
		});
		return csrFwUpdTask;
	}

	/**
	 * Retries connect plus ping until 30000 ms have passed. Each attempt connects and then sends
	 * the ping data five times, and all five pings must succeed for the method to return. A failed
	 * connect simply waits 1000 ms before retrying. An I/O failure after connecting first
	 * disconnects, so the next attempt does not connect twice. With every attempt failing quickly,
	 * about 30 attempts fit before the timeout.
	 */
	private void doCsrConnectAndSync(IArgoCsrDeviceIoHandler csrDeviceIoHandler) throws ArgoDeviceIoException, InterruptedException {
		
		// prepare sync PING task

		final ICsrClientSystemCmdHandler csrSystemCmdHandler;
		try {
			csrSystemCmdHandler = csrDeviceIoHandler.getCmdHandlerProvider().getSystemCmdHandler();
		}
		catch (CsrClientCreationException | RuntimeException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR, "csr internal error", e);
		}

		// try to connect

		final ITimeout syncTimeout = DateTimeUtils.createDefaultTimeoutFactory().create(CSR_SYNC_TIMEOUT_MS);
		int connectAttempt = 0;
		// Expiry is checked only before an attempt starts, so an attempt begun just before 30000
		// ms can run past the timeout.
		while (!syncTimeout.isExpired()) {
			doCheckCanceled();

			// try to connect..
			connectAttempt++;
			try {
				LOGGER.info("opening csr connection - attempt: {}", connectAttempt);
				csrDeviceIoHandler.connect();

				// connect OK, try PING..

				LOGGER.info("checking csr i/o");
				for (int i = 0; i < CSR_CONNECT_PING_LOOPS; i++) {
					csrSystemCmdHandler.ping(CSR_CONNECT_PING_DATA);
				}

				// PING OK, csr is UP

				LOGGER.info("csr i/o OK");
				return;
			}
			catch (CsrClientConnectFailedException e) {
				LOGGER.debug("csr connect failed - {}", e.toString());
			}
			catch (IOException e) {
				LOGGER.debug("csr i/o check FAILED, disconnecting - {}", e.toString());
				csrDeviceIoHandler.disconnect(); // avoid connect twice!
			}

			// wait before retry
			Thread.sleep(CSR_RECONNECT_DELAY_MS);
		}

		// done (FAILED..)

		LOGGER.info("csr connect TIMEOUT, giving up..");
		// Reached only when no attempt succeeded before the timeout expired.
		throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, "csr connect TIMEOUT");
	}

	/**
	 * Maps a lost connection and other CSR I/O failures to FIRMWARE_UPD_IO_ERROR, with distinct
	 * messages.
	 */
	private CsrFuFirmwareInfo doCsrFwUpload(ICsrClientTask<CsrFuFirmwareInfo> csrIfbRawFwUpdateTask) throws InterruptedException, ArgoDeviceIoException {
		try {
			return doRunCancelableCsrTask(csrIfbRawFwUpdateTask);
		}
		catch (CsrClientNotConnectedException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, "csr connection lost", e);
		}
		catch (CsrClientIoException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, "csr i/o failed", e);
		}
	}


	//
	// NRF-DFU
	//

	private void doPerformNrfDfuFwUpdate(IArgoFwFile fwFile, SbtDeviceFwDwnldType dwnldType) throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException {
		
		//
		// recheck dwnldType..
		//
		
		ArgUtils.assertNotNull(fwFile);
		ArgUtils.assertNotNull(dwnldType);
		
		// NRF-DFU files are accepted only for TYPE_5, and this is checked before the device mode
		// changes.
		if (!SbtDeviceFwDwnldType.TYPE_5.equals(dwnldType)) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC, "unexpected FwDwnldType for NRF-DFU: " + dwnldType.getValue());
		}
		
		doCheckCanceled();

		//
		// prepare nrfDfu
		//
		
		final IArgoNrfDfuDeviceIoHandler nrfDfuDeviceIoHandler;
		final Uri dfuZipUri;
		try {
			nrfDfuDeviceIoHandler = deviceIoHandler.getNrfDfuDeviceIoHandler();
			// The DFU package location is parsed from the file's first comment. Any
			// RuntimeException here, such as ArrayIndexOutOfBoundsException for an empty comments
			// array, becomes FIRMWARE_UPD_INIT_ERROR.
			dfuZipUri = Uri.parse(fwFile.getComments()[0]); // throws
		}		
		catch (RuntimeException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR, "failed to prepare NRF-DFU i/o stack", e);
		}
		doCheckCanceled();
		
		//
		// switch SBT device to DFU mode
		//
		
		LOGGER.info("entering NRF_DFU_DWNLD mode..");
		// The mode command goes over SBT, so it comes before the SBT disconnect; the DFU transfer
		// starts only after the link is closed.
		doEnterDownloadMode(SbtDeviceFwDwnldMode.NRF_DFU_DWNLD);
		
		LOGGER.info("closing sbt connection");
		deviceIoHandler.disconnect();
		
		//
		// start nrf-dfu operation..
		//
		
		LOGGER.info("starting nrf-dfu i/o..");
		// Only progress is forwarded; the start and finish callbacks do nothing.
		nrfDfuDeviceIoHandler.performDfu(dfuZipUri, new ArgoTaskProgressListener() {

			@Override
			public void onTaskProgress(int currProgress, int maxProgress) {
				doFireTaskProgress(currProgress, maxProgress);
			}

			@Override
			public void onTaskFinished() {
			}

			@Override
			public void onTaskStarted() {
			}
		});
		LOGGER.info("nrf-dfu i/o finished");
	}


	/**
	 * Sends the download-mode command through the FL4 master handler and maps command failures
	 * with the same status rules as doPerformSbtFwUpdate.
	 */
	protected void doEnterDownloadMode(SbtDeviceFwDwnldMode cmdFwDwnldMode) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException {
		ArgUtils.assertNotNull(cmdFwDwnldMode);

		try {
			deviceIoHandler.getFl4MasterCmdHandler().enterDownloadMode(cmdFwDwnldMode);
		}
		catch (SbtClientCmdFailureException e) {
			switch (e.getCmdStatus().getValue()) {
			case 3:
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_DENIED_UNSUPPORTED, e.getMessage(), e);
			case 88:
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_DENIED_LOW_BATTERY, e.getMessage(), e);
			default:
				throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, e.getMessage(), e); // unexpected status
			}
		}
		catch (SbtClientCmdException e) {
			throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, e.getMessage(), e);
		}
	}


	@Override
	protected boolean isMasterModeRequired() {
		return MASTER_MODE_REQUIRED;
	}

}
