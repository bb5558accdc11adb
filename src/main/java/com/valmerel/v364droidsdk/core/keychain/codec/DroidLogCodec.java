/*
 * Copies lock log records field by field between the stored entity and the SDK class: encode turns
 * an entity into a LogLock, and decode builds an entity from one. Both directions carry the same
 * eight fields in the same order.
 */
package com.valmerel.v364droidsdk.core.keychain.codec;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.v364droidsdk.core.keychain.model.DroidLogLock;
import com.valmerel.v364sdk.core.keychain.LogLock;

/**
 * Converts between the SDK lock log and the Android log entity. The entity's row id has no SDK
 * counterpart: a decoded entity gets a new id when it is inserted.
 */
public class DroidLogCodec {

    /**
     * @param droidLogLock the stored log
     * @return the SDK log
     */
    public static LogLock encode(final DroidLogLock droidLogLock) {
        ArgUtils.assertNotNull(droidLogLock);
        // Both the event date and its seconds value are copied as they are; neither is derived
        // from the other here.
        return new LogLock(droidLogLock.getPlantAddress(), droidLogLock.getEventDate(),
                droidLogLock.getEventDateSeconds(), droidLogLock.getGateId(), droidLogLock.getOperation(),
                droidLogLock.getResult(), droidLogLock.getCredentialId(), droidLogLock.getCopyNumber());
    }

    /**
     * @param logLock the SDK log
     * @return the log entity, not yet stored
     */
    public static DroidLogLock decode(final LogLock logLock) {
        // As in encode, the argument is checked before any field is read.
        ArgUtils.assertNotNull(logLock);
        return new DroidLogLock(logLock.getPlantAddress(), logLock.getEventDate(), logLock.getEventDateSeconds(),
                logLock.getGateId(), logLock.getOperation(), logLock.getResult(), logLock.getCredentialId(),
                logLock.getCopyNumber());
    }
}
