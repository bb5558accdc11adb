/*
 * Keychain contract with three lookup keys: credentials by gateUid, and plants, credentials and
 * logs by plantAddress. Logs can also be narrowed to one gate of a plant.
 */
package com.valmerel.v364sdk.core.keychain;

import java.util.List;

/**
 * Persistent store of the user's plants, their mobile credentials and the lock logs not yet
 * uploaded. The boolean methods return false when nothing was written or deleted.
 */
public interface IKeyChain {

    boolean storeMobileCredential(MobileCredential mc);

    MobileCredential getMobileCredential(String gateUid);

    boolean deleteMobileCredential(String gateUid);

    boolean deleteAllMobileCredentials(String plantAddress);

    List<MobileCredential> getMobileCredentials(String plantAddress);

    List<MobileCredential> getMobileCredentials();

    boolean storePlant(Plant plant);

    boolean deletePlant(String plantAddress);

    List<Plant> getPlants();

    Plant getPlant(String plantAddress);

    List<LogLock> getLogHistory();

    List<LogLock> getLogHistory(String plantAddress);

    /**
     * The narrowest of the three log queries: one gate within one plant.
     */
    List<LogLock> getLogHistory(String plantAddress, String gateUid);

    boolean storeLogHistory(List<LogLock> logLocks);

    boolean deleteLogHistory(String plantAddress);

    boolean deleteAllLogHistory();

    boolean resetKeychain();
}
