/*
 * Implements the SDK keychain interface on top of a Room DAO, turning SDK models into Room
 * entities with the codecs' decode methods on the way in and back with their encode methods on the
 * way out. Plants, mobile credentials and lock logs each live in their own table, and credentials
 * and logs are linked to a plant by its address. Store and delete methods derive a boolean from
 * the DAO's returned row id or row count, where zero means failure. Read methods turn a null DAO
 * result into an empty list or a null object.
 */
package com.valmerel.v364droidsdk.core.keychain;

import android.content.Context;

import com.valmerel.v364droidsdk.core.keychain.codec.DroidLogCodec;
import com.valmerel.v364droidsdk.core.keychain.codec.DroidMobileCredentialCodec;
import com.valmerel.v364droidsdk.core.keychain.codec.DroidPlantCodec;
import com.valmerel.v364droidsdk.core.keychain.model.DroidLogLock;
import com.valmerel.v364droidsdk.core.keychain.model.DroidMobileCredential;
import com.valmerel.v364droidsdk.core.keychain.model.DroidPlant;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.LogLock;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;

import java.util.ArrayList;
import java.util.List;

/**
 * Android specific KeyChain repository.
 */
public class KeyChainRepository implements IKeyChain {

    /**
     * Set only when KeyChainDatabase.getInstance returns a database; every other method calls
     * through it.
     */
    private IKeyChainDao keyChainDao;

    public KeyChainRepository(Context context) {
        // Looks up the shared database instance for the given context rather than opening a new
        // one.
        KeyChainDatabase db = KeyChainDatabase.getInstance(context);
        if (db != null) {
            this.keyChainDao = db.keyChainDao();
        }
    }

    @Override
    public boolean storeMobileCredential(MobileCredential mc) {
        DroidMobileCredential domainMobileKey = DroidMobileCredentialCodec.decode(mc);
        // A zero result from the insert is read as failure; any other value, such as a generated
        // row id, counts as stored.
        return keyChainDao.insertMobileCredential(domainMobileKey) != 0;
    }

    @Override
    public MobileCredential getMobileCredential(String gateUid) {
        DroidMobileCredential mobileKey = keyChainDao.getMobileKey(gateUid);
        // An unknown gate UID gives null rather than an empty credential.
        if (mobileKey == null) {
            return null;
        }
        return DroidMobileCredentialCodec.encode(mobileKey);
    }

    @Override
    public boolean deleteMobileCredential(String gateUid) {
        // Any non-zero count from the DAO counts as deleted.
        return keyChainDao.deleteMobileKey(gateUid) != 0;
    }

    @Override
    public boolean deleteAllMobileCredentials(String plantAddress) {
        return keyChainDao.deleteAllMobileKeys(plantAddress) != 0;
    }

    @Override
    public List<MobileCredential> getMobileCredentials(String plantAddress) {
        // Both overloads share the conversion helper; the no-argument form asks the DAO for
        // credentials without a plant filter.
        List<DroidMobileCredential> mobileKeys = keyChainDao.getMobileKeys(plantAddress);
        if (mobileKeys == null) {
            return new ArrayList<>();
        }
        return getMobileCredentialsListFromDroidMobileCredentialList(mobileKeys);
    }

    @Override
    public List<MobileCredential> getMobileCredentials() {
        List<DroidMobileCredential> mobileKeys = keyChainDao.getMobileKeys();
        if (mobileKeys == null) {
            return new ArrayList<>();
        }
        return getMobileCredentialsListFromDroidMobileCredentialList(mobileKeys);
    }

    /**
     * Encodes each entity in order into a new list, so an empty input gives an empty list.
     */
    private List<MobileCredential> getMobileCredentialsListFromDroidMobileCredentialList(List<DroidMobileCredential> droidMobileKeys) {
        List<MobileCredential> mobileKeys = new ArrayList<>();
        for (DroidMobileCredential droidMobileKey : droidMobileKeys) {
            mobileKeys.add(DroidMobileCredentialCodec.encode(droidMobileKey));
        }
        return mobileKeys;
    }

    @Override
    public boolean storePlant(Plant plant) {
        // The plant row goes in before its credentials because mobile_keys rows reference
        // plants.address through a foreign key.
        DroidPlant domainPlant = DroidPlantCodec.decode(plant);
        if (keyChainDao.insertPlant(domainPlant) == 0) {
            return false;
        }
        // Stops at the first credential that fails and returns false; the plant and any
        // credentials stored before it stay in place.
        for (MobileCredential mobileKey : plant.getMobileCredentials()) {
            if (!storeMobileCredential(mobileKey)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean deletePlant(String plantAddress) {
        int result = keyChainDao.deletePlant(plantAddress);
        return result != 0;
    }

    @Override
    public List<Plant> getPlants() {
        List<DroidPlant> droidPlants = keyChainDao.getPlants();
        if (droidPlants == null) {
            return new ArrayList<>();
        }
        List<Plant> plants = new ArrayList<>();
        for (DroidPlant droidPlant : droidPlants) {
            // Runs one extra credential query per plant, keyed by that plant's address, so each
            // Plant carries only its own credentials.
            plants.add(DroidPlantCodec.encode(droidPlant, getMobileCredentials(droidPlant.getAddress())));
        }
        return plants;
    }

    @Override
    public Plant getPlant(String plantAddress) {
        DroidPlant droidPlant = keyChainDao.getPlant(plantAddress);
        if (droidPlant == null) {
            return null;
        }
        return DroidPlantCodec.encode(droidPlant, getMobileCredentials(droidPlant.getAddress()));
    }

    @Override
    public List<LogLock> getLogHistory() {
        List<DroidLogLock> droidLogLocks = keyChainDao.getLogs();
        if (droidLogLocks == null) {
            return new ArrayList<>();
        }
        return getLockLogListFromDroidLogLockList(droidLogLocks);
    }

    @Override
    public List<LogLock> getLogHistory(String plantAddress) {
        List<DroidLogLock> droidLogLocks = keyChainDao.getLogs(plantAddress);
        if (droidLogLocks == null) {
            return new ArrayList<>();
        }
        return getLockLogListFromDroidLogLockList(droidLogLocks);
    }

    @Override
    public List<LogLock> getLogHistory(String plantAddress, String gateUid) {
        List<DroidLogLock> droidLogLocks = keyChainDao.getLogs(plantAddress, gateUid);
        if (droidLogLocks == null) {
            return new ArrayList<>();
        }
        return getLockLogListFromDroidLogLockList(droidLogLocks);
    }

    private List<LogLock> getLockLogListFromDroidLogLockList(List<DroidLogLock> droidLockLogs) {
        List<LogLock> logLocks = new ArrayList<>();
        for (DroidLogLock droidLockLog : droidLockLogs) {
            logLocks.add(DroidLogCodec.encode(droidLockLog));
        }
        return logLocks;
    }

    @Override
    public boolean storeLogHistory(List<LogLock> logLocks) {
        // Converts every log first so the DAO receives the whole batch in a single insert call.
        List<DroidLogLock> droidLogLocks = new ArrayList<>();
        for (LogLock logLock : logLocks) {
            droidLogLocks.add(DroidLogCodec.decode(logLock));
        }

        long[] result = keyChainDao.insertLogHistory(droidLogLocks);
        // Example: results {5, 6, 7} give true, while {5, 0, 7} return false at the second
        // element.
        for (long goodOrNot : result) {
            //If any error response the function return false
            if (goodOrNot == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean deleteLogHistory(String plantAddress) {
        // A count of zero, read here as a long, means no log rows were removed for that address.
        long result = keyChainDao.deleteLogs(plantAddress);
        return result != 0;
    }

    @Override
    public boolean deleteAllLogHistory() {
        return keyChainDao.deleteAllLogs() != 0;
    }

    @Override
    public boolean resetKeychain() {
        // Passes the DAO's boolean straight through, unlike the other methods, which derive theirs
        // from a count or id.
        return keyChainDao.resetKeychain();
    }
}
