/*
 * Translates SBT notification identifiers into ArgoDeviceNotificationType through a fixed table
 * built in the constructor, which pairs each SBT constant with the Argo constant of the same name.
 * Unlike the other enum mappers here, it has no fallback value. getArgoValue returns null both for
 * a null identifier and for any identifier missing from the table, so callers must handle null.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation of {@link ArgoDeviceNotificationType} from {@link SbtNotificationId}.
 */
class DefaultArgoDeviceNotificationTypeEnumMapper implements IArgoModelF2AEnumMapper<SbtNotificationId, ArgoDeviceNotificationType> {
    /**
     * Only the identifiers added in the constructor are recognised, and the table is read-only
     * once assigned.
     */
    private final Map<SbtNotificationId, ArgoDeviceNotificationType> sbt2ArgoMap;

    /**
     * Initializes new instance.
     */
    DefaultArgoDeviceNotificationTypeEnumMapper() {
        final Map<SbtNotificationId, ArgoDeviceNotificationType> map = new HashMap<SbtNotificationId, ArgoDeviceNotificationType>();
        map.put(SbtNotificationId.CFG_CHANGED, ArgoDeviceNotificationType.CFG_CHANGED);
        map.put(SbtNotificationId.FINGERPRINT_ENROLL_END, ArgoDeviceNotificationType.FINGERPRINT_ENROLL_END);
        map.put(SbtNotificationId.FINGERPRINT_ENROLL_START, ArgoDeviceNotificationType.FINGERPRINT_ENROLL_START);
        map.put(SbtNotificationId.FINGERPRINT_ENROLL_STEP, ArgoDeviceNotificationType.FINGERPRINT_ENROLL_STEP);
        map.put(SbtNotificationId.WL_ADD_FINGERPRINT, ArgoDeviceNotificationType.WL_ADD_FINGERPRINT);
        map.put(SbtNotificationId.WL_ADD_PIN, ArgoDeviceNotificationType.WL_ADD_PIN);
        map.put(SbtNotificationId.WL_ADD_RFID, ArgoDeviceNotificationType.WL_ADD_RFID);
        map.put(SbtNotificationId.WL_CHANGED, ArgoDeviceNotificationType.WL_CHANGED);
        map.put(SbtNotificationId.WL_DUP_FINGERPRINT, ArgoDeviceNotificationType.WL_DUP_FINGERPRINT);
        map.put(SbtNotificationId.WL_DUP_PIN, ArgoDeviceNotificationType.WL_DUP_PIN);
        // Any SbtNotificationId not listed above maps to null, so adding a notification type means
        // adding an entry here.
        map.put(SbtNotificationId.WL_DUP_RFID, ArgoDeviceNotificationType.WL_DUP_RFID);

        this.sbt2ArgoMap = Collections.unmodifiableMap(map);
    }

    /* (non-Javadoc)
     * @see com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper#getArgoValue(Object)
     */
    @Override
    public ArgoDeviceNotificationType getArgoValue(final SbtNotificationId foreignEnumEntity) {
        if (foreignEnumEntity == null) {
            return null;
        }
        // Map.get returns null when the identifier is not in the table, and that null is returned
        // as is rather than replaced by a default.
        return this.sbt2ArgoMap.get(foreignEnumEntity);
    }
}
