/*
 * Builds the SDK manager by wiring a Bluetooth LE driver, time-zone and firmware providers, an
 * encrypted identity store, and the device, model, scan and gateway managers into one object.
 * create is the public entry point: it first gets the BT adapter, then the time-zone provider,
 * then the identity, whose key pair and user info feed the I/O factories. The identity is read
 * from ciphered shared preferences, else restored from an optional JSON backup file, else newly
 * created, and the backup is then rewritten. Time-zone and firmware providers fall back to no-op
 * versions on failure, while BT, crypto, identity-creation or wiring failures surface as
 * ArgoSdkInitException.
 */
package com.valmerel.droid.argo.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkInitException;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtIoFactory;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoCsrIoFactory;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoDeviceMgr;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoNrfDfuFactory;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtDeviceIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.device.impl.DefaultArgoSbtIoFactory;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.fw.impl.DefaultArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.fw.impl.NoOpArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.gw.impl.DefaultArgoGatewayMgr;
import com.valmerel.droid.argo.sdk.internal.gw.impl.DefaultArgoGwCfgIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.identity.ArgoIdentityException;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentity;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityStore;
import com.valmerel.droid.argo.sdk.internal.identity.IArgoIdentityUserInfo;
import com.valmerel.droid.argo.sdk.internal.identity.impl.DefaultArgoIdentityStore;
import com.valmerel.droid.argo.sdk.internal.model.IArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGatewayModelMgr;
import com.valmerel.droid.argo.sdk.internal.model.gw.impl.DefaultArgoGwCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoModelMgr;
import com.valmerel.droid.argo.sdk.internal.model.impl.DefaultArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.prefs.ArgoPreferencesException;
import com.valmerel.droid.argo.sdk.internal.prefs.IArgoPreferences;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.AesDataCrypto;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.CipheredArgoPreferences;
import com.valmerel.droid.argo.sdk.internal.prefs.impl.StorageTxtFile;
import com.valmerel.droid.argo.sdk.internal.scan.impl.DefaultArgoScanHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.impl.DummyArgoTzDataProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.impl.XmlArgoTzDataProvider;
import com.valmerel.iclc.io.ifb.IfbFileIoFactory;
import com.valmerel.iclc.io.ifb.codec.IIfbRawFileDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.api.exception.BtleDriverException;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Has no instance fields, so each create call builds a fresh graph of components, though the BT
 * driver comes from BtleDriverAndroid's shared instance.
 */
public class DefaultArgoSdkMgrFactory {
    private static final String LOG_TAG = "ArgoSdkMgrFactory";

    /**
     * Any IOException or RuntimeException from building the IFB decoder or the provider is logged
     * and replaced by NoOpArgoFwFileProvider, so a firmware setup problem does not abort SDK
     * creation.
     */
    private IArgoFwFileProvider createAndInitFwFileProvider(Context baseCtxt) {
        IArgoFwFileProvider argoFwFileProvider;
        try {
            IIfbRawFileDecoder decoder = IfbFileIoFactory.getInstance().createIfbRawFileDecoder();
            argoFwFileProvider = new DefaultArgoFwFileProvider(baseCtxt, decoder);
        }
        catch (IOException | RuntimeException e) {
            Log.w(LOG_TAG, "FAILED to initialize fwFile manager, using no-op fallback", e);
            argoFwFileProvider = new NoOpArgoFwFileProvider();
        }
        return argoFwFileProvider;
    }
    /**
     * Uses the same fallback as the firmware provider: if the XML-backed provider throws
     * IOException or RuntimeException, DummyArgoTzDataProvider is used instead.
     */
    private IArgoTzDataProvider createAndInitTzDataProvider(Context baseCtxt) {
        IArgoTzDataProvider tzDataProvider;
        try {
            tzDataProvider = new XmlArgoTzDataProvider(baseCtxt);
        }
        catch (IOException | RuntimeException e) {
            Log.w(LOG_TAG, "FAILED to initialize TZ data provider (XML), using no-op fallback", e);
            tzDataProvider = new DummyArgoTzDataProvider();
        }
        return tzDataProvider;
    }

    /**
     * With a shared prefs name of "argo", the file is ISEO_PREFERENCES_argo.json inside the folder
     * given by getBackupName.
     */
    private StorageTxtFile initIdentityBackupFile(ArgoSdkConfig sdkConfig) {
        String bkpFileName = "ISEO_PREFERENCES_" + sdkConfig.getSharedPrefsName() + ".json";
        String bkpFileFolder = sdkConfig.getBackupName();
        Log.d(LOG_TAG, "using identity backup file: ." + bkpFileFolder + "/" + bkpFileName);
        return new StorageTxtFile(bkpFileFolder, true, bkpFileName);
    }
    /**
     * Each later step runs only while hasIdentity is still false, so an identity that already
     * exists is never replaced by a new one. Only crypto setup or new-identity creation throw;
     * load and restore failures are logged and fall through to the next step.
     */
    private IArgoIdentityStore initIdentityStore(ArgoSdkConfig sdkConfig) throws ArgoSdkInitException {
        // backup file
        StorageTxtFile bkpFile = null;
        if (sdkConfig.isBackupEnabled()) {
            bkpFile = initIdentityBackupFile(sdkConfig);
        }

        // encrypted identity store
        Context ctxt = sdkConfig.getAppContext();

        // The AES key is derived from ANDROID_ID concatenated with the prefs name, so a change in
        // either value gives a different key for the same stored preferences.
        String seedPrefs = Settings.Secure.getString(sdkConfig.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        AesDataCrypto prefsCrypt;
        try {
            byte[] derivedKey = AesDataCrypto.createDerivedKey(seedPrefs + sdkConfig.getSharedPrefsName());
            prefsCrypt = new AesDataCrypto(derivedKey);
        }
        catch (GeneralSecurityException | RuntimeException e) {
            throw new ArgoSdkInitException("Failed to init preferences crypto", e);
        }
        // The same prefs name both selects the SharedPreferences file and seeds the key, tying
        // each prefs file to its own key.
        SharedPreferences sharedPrefs = ctxt.getSharedPreferences(sdkConfig.getSharedPrefsName(), Context.MODE_PRIVATE);
        IArgoPreferences appPrefs = new CipheredArgoPreferences(sharedPrefs, prefsCrypt);

        // identity store
        IArgoIdentityStore identityStore = new DefaultArgoIdentityStore(sdkConfig.isGatewayModeEnabled());

        // ---
        // 1. try to restore identity from preferences
        // ---
        try {
            // When load returns false, nothing is stored yet. Exceptions from load or loadIdentity
            // are only logged, which leaves the store without an identity so steps 2 and 3 still
            // run.
            if (appPrefs.load()) {
                Log.d(LOG_TAG, "loading identity..");
                identityStore.loadIdentity(appPrefs);
                Log.d(LOG_TAG, "identity loaded");
            }
            else {
                Log.d(LOG_TAG, "identity not found.");
            }
        }
        catch (ArgoPreferencesException | ArgoIdentityException e) {
            Log.i(LOG_TAG, "FAILED to load identity", e);
        }

        // ---
        // 2. try to restore identity from backup (if enabled and identity not found)
        // ---
        if ((!identityStore.hasIdentity()) && (bkpFile != null)) {
            // ---
            // try to restore backup
            // ---
            Log.d(LOG_TAG, "loading identity backup..");
            try {
                // restore replaces the contents of appPrefs with the backup file, and loadIdentity
                // then reads the identity from those restored values.
                appPrefs.restore(bkpFile);
                identityStore.loadIdentity(appPrefs);

                Log.d(LOG_TAG, "identity backup successfully restored");
            }
            catch (ArgoPreferencesException | ArgoIdentityException e) {
                // A missing backup file arrives as an exception whose cause is
                // FileNotFoundException. It is logged at debug level as a normal absence; any
                // other cause is logged at info level.
                if ( (e.getCause() instanceof FileNotFoundException) ) {
                    Log.d(LOG_TAG, "ABORTED - backup file not found");
                }
                else {
                    Log.i(LOG_TAG, "FAILED to load identity from backup", e);
                }
            }

            // Writes the restored identity back to shared preferences so the next start finds it
            // in step 1. A write failure is only logged, and the identity is still used for this
            // session.
            if (identityStore.hasIdentity()) {
                try {
                    appPrefs.store();
                }
                catch (ArgoPreferencesException e) {
                    Log.i(LOG_TAG, "FAILED to store identity", e);
                }
            }
        }

        // ---
        // 3. create a NEW identity (if previous failed)
        // ---
        if (! identityStore.hasIdentity()) {
            try {
                // storeIdentity writes the new identity into appPrefs and store persists it. Any
                // failure aborts initialization, because create needs an identity from
                // getIdentity.
                identityStore.createIdentity();
                identityStore.storeIdentity(appPrefs);
                appPrefs.store();

                Log.i(LOG_TAG, "successfully created NEW identity");
            }
            catch (ArgoIdentityException | ArgoPreferencesException e) {
                throw new ArgoSdkInitException("Failed to create NEW identity", e);
            }
        }

        // ---
        // 4. create/overwrite identity backup (if enabled)
        // ---
        if (bkpFile != null) {
            try {
                // Runs whenever backup is enabled, even when the identity came from the backup, so
                // the file is rewritten from the current preferences. Failure here is only logged.
                appPrefs.backup(bkpFile);
                Log.d(LOG_TAG, "identity backup refreshed");
            }
            catch (ArgoPreferencesException e) {
                Log.i(LOG_TAG, "FAILED to create/verify identity backup", e);
            }
        }

        return identityStore;
    }
    
    // ---
    // create SDK
    // ---
    public ArgoSdkMgr create(ArgoSdkConfig sdkConfig) throws IllegalArgumentException, ArgoSdkInitException
    {
        // A null config is rejected with IllegalArgumentException before any component is touched.
        ArgUtils.assertNotNull(sdkConfig);

        Context baseCtxt = sdkConfig.getAppContext();

        // ---
        // init involved components step by step
        // ---
        IBtleAdapter btleAdapter;
        IBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils;
        try {
            // The second lookup uses getInstanceOrNull, which relies on the driver instance
            // created just above. RuntimeExceptions such as a null result are wrapped like driver
            // errors.
            BtleDriverAndroid driver = BtleDriverAndroid.getInstance(baseCtxt);
            btleAdapter = driver.getBtManager().getDefaultAdapter();
            iseoAdvServiceDataUtils = BtleDriverAndroid.getInstanceOrNull().getAdvDataFactory().getIseoAdvServiceDataUtils();
        }
        catch (RuntimeException | BtleDriverException e) {
            throw new ArgoSdkInitException("Failed to initialize BT driver", e);
        }
        try {
            // The time-zone and firmware helpers never throw IOException or RuntimeException to
            // this block, because both substitute fallbacks.
            IArgoTzDataProvider tzDataProvider = createAndInitTzDataProvider(baseCtxt);

            // ArgoSdkInitException from the identity store is not caught by this try, since it
            // catches only IOException and RuntimeException, so it propagates unchanged.
            IArgoIdentityStore identityStore = initIdentityStore(sdkConfig);
            IArgoFwFileProvider fwFileProvider = createAndInitFwFileProvider(baseCtxt);

            // After initIdentityStore returns, the store holds an identity, so its key pair and
            // user info are available below.
            IArgoIdentity appIdentity = identityStore.getIdentity();

            // base model factories
            IArgoSbtModelAdapterProvider modelAdapter = new DefaultArgoSbtModelAdapterProvider();
            // The same secp224r2 key pair from the identity is also handed to the gateway config
            // I/O factory below.
            IArgoSbtIoFactory sbtIoFactory = new DefaultArgoSbtIoFactory(btleAdapter, appIdentity.getCslEcSecp224r2KeyPair());

            DefaultArgoCsrIoFactory csrIoFactory = new DefaultArgoCsrIoFactory(btleAdapter);

            DefaultArgoNrfDfuFactory nrfDfuFactory = new DefaultArgoNrfDfuFactory(baseCtxt, btleAdapter, DateTimeUtils.createUnixTimestampProvider());

            // I/O handlers factory
            IArgoSbtUserModelAdapter userModelAdapter = modelAdapter.getUserModelAdapter();

            IArgoIdentityUserInfo identityUserInfo = appIdentity.getUserInfo();
            // The device manager gets the user id and public key wrapped as API model types, while
            // the handler factory receives the raw identity user info.
            ArgoUserId userId = userModelAdapter.wrapUserId(identityUserInfo.getSbtUserId());
            ArgoUserPublicKey sbtPublicKey =  userModelAdapter.wrapUserPublicKey(identityUserInfo.getSbtPublicKey());

            DefaultArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory = new DefaultArgoSbtDeviceIoHandlerFactory(
                    identityUserInfo, csrIoFactory, nrfDfuFactory, sbtIoFactory, modelAdapter, tzDataProvider, fwFileProvider);

            DefaultArgoDeviceMgr devMgr = new DefaultArgoDeviceMgr(userId, sbtPublicKey, deviceIoHandlerFactory);
            DefaultArgoModelMgr sbtMgr = new DefaultArgoModelMgr(modelAdapter);
            DefaultArgoGwCfgModelAdapter gwCfgModelAdapter = new DefaultArgoGwCfgModelAdapter();
            DefaultArgoGatewayModelMgr gwSbtMgr = new DefaultArgoGatewayModelMgr();

            // gwCfgModelAdapter is shared by the scan handler factory and the gateway config I/O
            // factory, and the advertising parser comes from the same SBT I/O factory used for
            // device I/O.
            DefaultArgoScanHandlerFactory scanHandlerFactory = new DefaultArgoScanHandlerFactory(modelAdapter.getDeviceModelAdapter(), sbtIoFactory.createBtAdvertisingParser(), gwCfgModelAdapter, iseoAdvServiceDataUtils);

            DefaultArgoGwCfgIoHandlerFactory gwIoHandlerFactory = new DefaultArgoGwCfgIoHandlerFactory(gwCfgModelAdapter, appIdentity.getCslEcSecp224r2KeyPair(), btleAdapter);

            DefaultArgoGatewayMgr gatewayMgr = new DefaultArgoGatewayMgr(gwIoHandlerFactory);

            // The returned manager holds the config plus every manager built above, including
            // btleAdapter for direct BT access.
            return new DefaultArgoSdkMgr(sdkConfig, sbtMgr, btleAdapter, scanHandlerFactory, devMgr, gwSbtMgr, gatewayMgr);
        }
        catch (IOException | RuntimeException e) {
            throw new ArgoSdkInitException("Failed to initialize i/o stack", e);
        }
    }
}
