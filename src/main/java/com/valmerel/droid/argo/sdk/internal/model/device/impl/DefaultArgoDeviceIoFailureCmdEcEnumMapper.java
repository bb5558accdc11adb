/*
 * Turns an SBT status into the API's ArgoDeviceIoFailureCode by looking up the status's numeric
 * value in a table that the constructor builds once. The table is many-to-one: several status
 * values share codes such as CMD_INVALID_REQUEST, CMD_EC_INDEX or CMD_EC_USER_LIST_IO, so the
 * original status cannot be recovered from the result. getArgoValue never returns null; a null
 * status, or a value absent from the table, yields CMD_EC_GENERIC.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.frame.SbtStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation of {@link ArgoDeviceIoFailureCode} from {@link SbtStatus}.
 * A null {@link SbtStatus} or one without a mapped status value
 * yields {@link ArgoDeviceIoFailureCode#CMD_EC_GENERIC}.
 */
class DefaultArgoDeviceIoFailureCmdEcEnumMapper implements IArgoModelF2AEnumMapper<SbtStatus, ArgoDeviceIoFailureCode> {
    /**
     * The table is keyed by Integer rather than by SbtStatus, so a lookup depends only on the
     * value that getValue returns.
     */
    private final Map<Integer, ArgoDeviceIoFailureCode> sbt2ArgoMap;

    /**
     * Initializes new instance.
     */
    DefaultArgoDeviceIoFailureCmdEcEnumMapper() {
        // keyed by the SbtStatus value
        final Map<Integer, ArgoDeviceIoFailureCode> map = new HashMap<Integer, ArgoDeviceIoFailureCode>();
        // The int literals are autoboxed into Integer keys. A later put with the same key would
        // silently replace the earlier entry, so each value must appear only once.
        map.put(0x4D, ArgoDeviceIoFailureCode.CMD_EC_ALREADY_OPEN);
        map.put(0x52, ArgoDeviceIoFailureCode.CMD_EC_ALREADY_OPEN_PASSAGE_MODE);

        map.put(0x06, ArgoDeviceIoFailureCode.IO_GENERIC);

        map.put(0x57, ArgoDeviceIoFailureCode.CMD_EC_DENIED);
        // Here 0x04 maps to IO_GENERIC, the same code as 0x06, and not to CMD_EC_DENIED like 0x57
        // and 0x0A.
        map.put(0x04, ArgoDeviceIoFailureCode.IO_GENERIC);
        map.put(0x0A, ArgoDeviceIoFailureCode.CMD_EC_DENIED);

        // 0x01 is listed explicitly as CMD_EC_GENERIC, which is the same code the fallback
        // returns, so removing this entry would not change any result.
        map.put(0x01, ArgoDeviceIoFailureCode.CMD_EC_GENERIC);
        map.put(0x07, ArgoDeviceIoFailureCode.CMD_EC_INDEX);

        map.put(0x62, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID);
        map.put(0x65, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT);
        map.put(0x61, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED);
        map.put(0x60, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED);
        map.put(0x5F, ArgoDeviceIoFailureCode.CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED);

        map.put(0x02, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST);

        map.put(0x05, ArgoDeviceIoFailureCode.MASTER_MODE_REQUIRED);

        map.put(0x08, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_FULL);
        map.put(0x5E, ArgoDeviceIoFailureCode.CMD_EC_PASSWORD_AUTHENTICATION);
        map.put(0x03, ArgoDeviceIoFailureCode.CMD_UNSUPPORTED);
        map.put(0x55, ArgoDeviceIoFailureCode.CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY);
        map.put(0x5A, ArgoDeviceIoFailureCode.CMD_EC_OPEN_FAULT_PRECONDITION);
        // 0x59 joins 0x02, 0x09, 0x42 and 0x53 as keys for CMD_INVALID_REQUEST.
        map.put(0x59, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST);

        map.put(0x63, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PASSAGE_MODE_DISABLED);

        map.put(0x41, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_MISMATCH);
        map.put(0x4F, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_NOT_CHANGEABLE);
        map.put(0x4E, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_NOT_DISABLEABLE);
        map.put(0x4A, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PIN_REQUIRED);

        map.put(0x56, ArgoDeviceIoFailureCode.CMD_EC_DENIED_PRIVACY);

        map.put(0x47, ArgoDeviceIoFailureCode.CMD_EC_SYSTEM_BLOCKED);

        map.put(0x49, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED);
        map.put(0x09, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST);
        map.put(0x42, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST);

        map.put(0x44, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_IO);
        // 0x43 and 0x08 both map to CMD_EC_USER_LIST_FULL, while 0x44, 0x46 and 0x54 all map to
        // CMD_EC_USER_LIST_IO.
        map.put(0x43, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_FULL);
        map.put(0x46, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_IO);
        map.put(0x53, ArgoDeviceIoFailureCode.CMD_INVALID_REQUEST);

        map.put(0x64, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_AUTH_MISMATCH);
        map.put(0x40, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_ID_NOT_FOUND);
        map.put(0x5D, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED);
        map.put(0x54, ArgoDeviceIoFailureCode.CMD_EC_USER_LIST_IO);
        map.put(0x5C, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED);
        map.put(0x5B, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED);

        map.put(0x51, ArgoDeviceIoFailureCode.CMD_EC_DENIED_VIP);
        map.put(0x48, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED);
        map.put(0x50, ArgoDeviceIoFailureCode.CMD_EC_INDEX);
        map.put(0x45, ArgoDeviceIoFailureCode.CMD_EC_INDEX);
        map.put(0x4B, ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC);
        map.put(0x58, ArgoDeviceIoFailureCode.FIRMWARE_UPD_DENIED_LOW_BATTERY);
        // 0x4B and 0x4C both give FIRMWARE_UPD_GENERIC; only 0x58 maps to
        // FIRMWARE_UPD_DENIED_LOW_BATTERY.
        map.put(0x4C, ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC);

        map.put(0x66, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_PASSWORD_MISMATCH);
        map.put(0x67, ArgoDeviceIoFailureCode.CMD_EC_DENIED_USER_OPEN_INHIBITED);
        map.put(0x68, ArgoDeviceIoFailureCode.CMD_EC_OP_NOT_ALLOWED);    
        map.put(0x69, ArgoDeviceIoFailureCode.CMD_EC_LOGIN_REFUSED);

        // Wrapping the filled map makes the field read-only. The local map reference is not kept
        // anywhere else, so the table cannot change after construction.
        this.sbt2ArgoMap = Collections.unmodifiableMap(map);
    }

    /* (non-Javadoc)
     * @see com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper#getArgoValue(java.lang.Enum)
     */
    @Override
    public ArgoDeviceIoFailureCode getArgoValue(final SbtStatus foreignEnumEntity) throws IllegalArgumentException {
        // Example: a status whose value is 0x63 gives CMD_EC_DENIED_PASSAGE_MODE_DISABLED. A
        // status whose value is 0x70 is absent from the table, so the lookup returns null and the
        // next line turns that into CMD_EC_GENERIC.
        final ArgoDeviceIoFailureCode result = foreignEnumEntity != null ? this.sbt2ArgoMap.get(foreignEnumEntity.getValue()) : null;
        return result != null ? result : ArgoDeviceIoFailureCode.CMD_EC_GENERIC;
    }
}
