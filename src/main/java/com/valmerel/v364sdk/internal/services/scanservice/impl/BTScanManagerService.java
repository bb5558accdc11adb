/*
 * Base Bluetooth LE scan manager that drives an IBtleAdapter and acts as its scan listener,
 * turning advertisements into key, lock or legacy device events for an IScanBTManagerEvent. The
 * public start methods set the scan type and the flags that searchProduct reads, then call
 * startScan, which restarts the adapter scan and clears the per-scan key list. Each result from
 * onBtDeviceFound must pass an RSSI threshold and is then decoded and routed by scan type. The
 * adapter and key chain fields are protected and not assigned here, so a subclass must set them
 * before any scan method is used.
 */
package com.valmerel.v364sdk.internal.services.scanservice.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleFilteredScanSettings;
import com.valmerel.io.btle.api.core.BtleScanFilter;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.internal.services.scanservice.impl.codec.BtleDeviceScanResultCodec;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec.LegacyScanInfoCodec;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec.MobileLockProductScanInfoCodec;
import com.valmerel.v364sdk.internal.services.scanservice.task.ScanTask;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.scanservice.IScanManagerService;
import com.valmerel.v364sdk.services.scanservice.model.IKeyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IScanBTManagerEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BTScanManagerService implements IScanManagerService,
		IBtleScanListener {

	private static final String TAG = "BTScanManagerService";
	protected IBtleAdapter iBtleAdapter;
	protected IKeyChain keyChain;
	/**
	 * Minimum RSSI in dBm that a result needs in order to be reported; it is -100 by default, and
	 * setRssiFilter refuses positive values.
	 */
	protected int rssiFilter = -100;
	private Future<Void> keyScanFuture;
	private ScanTask keyScanTask;
	private IScanBTManagerEvent scanBTManagerEvent;
	private ScanType scanType;
	/**
	 * When false, each key UUID is reported once per scan; when true, every advertisement of a key
	 * is reported.
	 */
	private Boolean keyRefresh = false;
	/**
	 * When true, locks are reported only if the key chain holds a mobile credential for their
	 * name.
	 */
	private Boolean onlyUserEnabled = false;
	private Boolean lowPower = false;
	/**
	 * UUIDs of keys already reported in the current scan; startScan clears it.
	 */
	private ArrayList<String> keysFound = new ArrayList<String>();


	private BtleDeviceScanResultCodec btleDeviceScanResultCodec;
	private MobileLockProductScanInfoCodec mobileCredentialScanInfoCodec;

	private final static BtUuid F9K_180A_SVC_UUID = BtUuid.fromUuid16Value(0x180a);

	/**
	 * Service data patterns for the low power mode; each entry becomes one scan filter on the
	 * 0x180a service UUID.
	 */
	private final static UBytes[] F9K_180A_SVC_DATA_ARR = {
		UBytes.createFromHexString("F0 03 F0 45 01"),
		UBytes.createFromHexString("00 01 00 01 00 01 00 00 00 01")
	};


	private final Logger logger = Logger.getLogger(TAG);

	private ExecutorService btScanExecutor = Executors.newSingleThreadExecutor();

	public BTScanManagerService() {

		this.btleDeviceScanResultCodec = new BtleDeviceScanResultCodec();
		this.mobileCredentialScanInfoCodec = new MobileLockProductScanInfoCodec();
	}

	/**
	 * 
	 * @return iBleAdapter
	 */
	public IBtleAdapter getiBtleAdapter() {
		return this.iBtleAdapter;
	}

	/**
	 * 
	 * @return keyChain
	 */
	public IKeyChain getKeyChain() {
		return this.keyChain;
	}

	@Override
	public void setRssiFilter(int rssiFilter) throws IllegalArgumentException {

		logger.log(Level.INFO, "setRssiFilter");
		// Zero is accepted and any positive value is rejected: 10 throws, while -70 is stored.
		if (rssiFilter > 0)
			throw new IllegalArgumentException("Rssi Value must be a negative value");
		this.rssiFilter = rssiFilter;
	}

	@Override
	public int getRssiFilter() {
		logger.log(Level.INFO, "getRssiFilter");
		return this.rssiFilter;
	}

	@Override
	public boolean isBtleEnabled() {

		logger.log(Level.INFO, "isBtleEnabled");
		// Both checks are needed, because an adapter can be present but switched off.
		return iBtleAdapter.isAvailable() && iBtleAdapter.isEnabled();
	}

	@Override
	public void setLowPower(boolean enabled) {
		logger.log(Level.INFO, "setLowPower");
		this.lowPower = enabled;
	}

	@Override
	public boolean isLowPower() {
		logger.log(Level.INFO, "isLowPower");
		return this.lowPower;
	}

	@Override
	public boolean canStartScan() {
		logger.log(Level.INFO, "canStartScan");
		// Without an enabled adapter, the adapter's own check is not consulted.
		if (isBtleEnabled())
			return iBtleAdapter.canStartAsyncScan();
		else
			return false;
	}

	@Override
	public void setScanBTManagerEvent(IScanBTManagerEvent scanBTManagerEvent) {

		logger.log(Level.INFO, "setScanBTManagerEvent");
		this.scanBTManagerEvent = scanBTManagerEvent;
	}

	@Override
	public void startScanLock(Boolean onlyUserEnabled) throws V364SdkException {

		logger.log(Level.INFO, "startScanLock");
		this.onlyUserEnabled = onlyUserEnabled;
		// Locks are always reported on every advertisement; keyRefresh only affects key results.
		this.keyRefresh = true;
		this.scanType = ScanType.LOCK;
		startScan();
	}

	@Override
	public void startScanKey(Boolean duplicates) throws V364SdkException {

		logger.log(Level.INFO, "startScanKey");
		// The duplicates flag becomes keyRefresh, while onlyUserEnabled keeps whatever value an
		// earlier start call left.
		this.keyRefresh = duplicates;
		this.scanType = ScanType.KEY;
		startScan();
	}

	@Override
	public void startScanAll(Boolean onlyUserEnabled) throws V364SdkException {

		logger.log(Level.INFO, "startScanAll");
		this.onlyUserEnabled = onlyUserEnabled;
		this.keyRefresh = true;
		this.scanType = ScanType.ALL;
		startScan();
	}

	@Override
	public void startLegacyScan() throws V364SdkException {
		logger.log(Level.INFO, "startLegacyScan");
		// searchProduct forwards legacy results before it reads either flag.
		this.onlyUserEnabled = this.keyRefresh = true;
		this.scanType = ScanType.LEGACY;
		startScan();
	}

	/**
	 * Restarts the adapter scan, using service data filters in low power mode.
	 * @throws V364SdkException
	 */
	private void startScan() throws V364SdkException {
		logger.log(Level.INFO, "startScan");

		try {

			// A running scan is stopped first so the new settings take effect.
			if (iBtleAdapter.isScanning())
				iBtleAdapter.stopAsyncScan();

			BtleFilteredScanSettings btleFilteredScanSettings = null;

			// Low power mode uses a background scan limited by the service data filters; otherwise
			// the adapter scans without filters.
			if (this.lowPower) {				
				BtleFilteredScanSettings.Builder builder = new BtleFilteredScanSettings.Builder().setBackgroundScan(true);
				for (UBytes mData : F9K_180A_SVC_DATA_ARR) {
					BtleScanFilter btleScanFilter = new BtleScanFilter.Builder().setServiceData(F9K_180A_SVC_UUID, mData).build();
					builder.addScanFilter(btleScanFilter);
				}
				btleFilteredScanSettings = builder.build();		
			}
			// Clearing here makes key deduplication per scan session, so a key seen in an earlier
			// scan is reported again.
			this.keysFound.clear();
			if (this.lowPower) {
				logger.info("BTScanManagerService startAsyncScan low power mode");				
				iBtleAdapter.startAsyncScan(this, btleFilteredScanSettings);
			} else {
				logger.info("BTScanManagerService startAsyncScan default mode");				
				iBtleAdapter.startAsyncScan(this);
			}
		} catch (BtleAdapterException e) {
			throw new V364SdkException(V364SdkErrorCode.MOBILE_SCAN_ERROR, e.getMessage());
		}
	}

	@Override
	public void stopScan() throws V364SdkException {

		logger.log(Level.INFO, "stopScan");
		try {
			if (iBtleAdapter.isScanning())
				iBtleAdapter.stopAsyncScan();

		} catch (BtleAdapterException e) {
			throw new V364SdkException(V364SdkErrorCode.MOBILE_SCAN_ERROR, e.getMessage());
		}
	}

	@Override
	public boolean isScanning() {

		logger.log(Level.INFO, "isScanning");
		return iBtleAdapter.isScanning();
	}

	@Override
	public void onBtScanStarted(IBtleAdapter adapter) {
		logger.log(Level.INFO, "onBtScanStarted");
		if (scanBTManagerEvent != null)
			scanBTManagerEvent.onScanStarted();
	}

	@Override
	public void onBtDeviceFound(IBtleAdapter adapter, BtleDeviceScanResult scanResult) {
		searchProduct(scanResult);
	}	

	@Override
	public void onBtScanStopped(IBtleAdapter adapter) {
		logger.log(Level.INFO, "onBtScanStopped");
		if (scanBTManagerEvent != null)
			scanBTManagerEvent.onScanStopped();
	}

	/**
	 * Filter found products
	 * @param scanResult
	 */
	private void searchProduct(BtleDeviceScanResult scanResult) {

		// Without a listener, results are dropped before any decoding.
		if (scanBTManagerEvent == null)
			return;

		// check RSSI
		if (!checkRssi(scanResult.getRssi()))
			return;

		// ALL enables both key and lock handling; LEGACY enables neither and takes its own path.
		final Boolean keyScanEnable = (scanType == ScanType.KEY || scanType == ScanType.ALL);
		final Boolean lockScanEnable = (scanType == ScanType.LOCK || scanType == ScanType.ALL);
		// legacy scan
		final Boolean legacyScanEnable = (scanType == ScanType.LEGACY);

		// if legacyScan scan info without decode							
		if (legacyScanEnable) {
			// Legacy results skip the product decoder and key deduplication and are forwarded as
			// soon as they are converted.
			ILegacyScanInfo legacyScanInfo = LegacyScanInfoCodec.encode(scanResult);			
			if (this.scanBTManagerEvent != null)
				this.scanBTManagerEvent.onLegacyDeviceFound(legacyScanInfo);			
			return;
		}

		List<?> products = null;		

		products = btleDeviceScanResultCodec.decode(scanResult);
		if (products == null)
			return;

		// Processing of the list ends at the first item that is neither a key nor a lock, and
		// right after the first key item when key scanning is enabled. Lock items let the loop go
		// on.
		for (Object product : products) {
			final Boolean keyFound = product instanceof IKeyScanInfo;
			if (!(keyFound || product instanceof ILockScanInfo))
				return;

			if (keyFound && keyScanEnable) { // F9000 found			
				IKeyScanInfo keyScanInfo = (IKeyScanInfo) product;
				// Only the APPLICATION and BOOTLOADER software states are reported; any other
				// state is ignored.
				switch (keyScanInfo.getKeySwState()) {
				case APPLICATION:
				case BOOTLOADER:
					// Example with keyRefresh false: the first advertisement of UUID A adds it to
					// keysFound and is reported, and later ones in the same scan are skipped.
					if (!this.keyRefresh ) {
						if (!keysFound.contains(keyScanInfo.getUuid()) ) {
							keysFound.add(keyScanInfo.getUuid());
							scanBTManagerEvent.onF9000Found(keyScanInfo);
						}
					} else
						scanBTManagerEvent.onF9000Found(keyScanInfo);					
					break;
				}				
				return;
			} else // lock found 															
				if (product instanceof ILockScanInfo && keyChain != null && lockScanEnable) {
					final ILockScanInfo lock = (ILockScanInfo) product;					
					// The key chain lookup runs on a new thread for each lock result, so
					// onLockFound is called off the adapter's callback thread, in no fixed order
					// relative to other results.
					new Thread(() -> {						
						MobileCredential mobileCredential = keyChain.getMobileCredential(lock.getLockName());
						// With onlyUserEnabled false, the lock is reported even when no credential
						// is found, and the null credential is passed to the encoder.
						if (this.onlyUserEnabled) {
							if (mobileCredential != null)
								this.scanBTManagerEvent.onLockFound(lock, this.mobileCredentialScanInfoCodec.encode(mobileCredential));
						} else
							this.scanBTManagerEvent.onLockFound(lock, this.mobileCredentialScanInfoCodec.encode(mobileCredential));
					}).start();
				}
		}
	}	

	/**
	 * Check Rssi
	 * @param rssi
	 * @return
	 */
	private Boolean checkRssi(int rssi) {

		// The bound is inclusive: with the default of -100, an RSSI of -100 passes and -101 is
		// dropped.
		return rssi >= this.rssiFilter;
	}


	enum ScanType {
		KEY,
		LOCK,
		LEGACY,
		ALL,
	}
}
