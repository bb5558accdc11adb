/*
 * Declares the keychain's data-access contract for plants, mobile credentials and lock logs,
 * looked up by plant address, gate UID or gate id, and adds one concrete reset that empties all of
 * it.
 */
package com.valmerel.v364droidsdk.core.keychain;

import com.valmerel.v364droidsdk.core.keychain.model.DroidLogLock;
import com.valmerel.v364droidsdk.core.keychain.model.DroidMobileCredential;
import com.valmerel.v364droidsdk.core.keychain.model.DroidPlant;

import java.util.List;

abstract class IKeyChainDao {

    abstract List<DroidPlant> getPlants();

    abstract long insertPlant(DroidPlant plant);

    abstract DroidPlant getPlant(String address);

    abstract List<DroidMobileCredential> getMobileKeys();

    abstract List<DroidMobileCredential> getMobileKeys(String address);

    abstract DroidMobileCredential getMobileKey(String uid);

    abstract long insertMobileCredential(DroidMobileCredential credential);

    abstract long[] insertLogHistory(List<DroidLogLock> log);

    abstract int deletePlant(String address);

    abstract int deleteAllPlants();

    abstract int deleteAllMobileKeys(String address);

    abstract int deleteMobileKey(String gateUid);

    abstract int deleteLogs(String address);

    abstract int deleteAllLogs();

    abstract List<DroidLogLock> getLogs();

    abstract List<DroidLogLock> getLogs(String address);

    abstract List<DroidLogLock> getLogs(String address, String gateId);

    /**
     * Clears logs first, then plants. Mobile keys go with their plants through the ON DELETE
     * CASCADE foreign key, but log_lock has no foreign key, so it needs its own delete. Returns
     * true whatever the delete counts are.
     */
    boolean resetKeychain() {
        deleteAllLogs();
        deleteAllPlants();
        return true;
    }
}
