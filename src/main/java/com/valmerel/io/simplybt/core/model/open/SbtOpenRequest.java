/*
 * Immutable request carrying a user UUID, an open type and an extra PIN, checked once in the
 * constructor so any instance that exists has passed those checks. The two-argument constructor
 * delegates with SbtUserExtraPin.EMPTY, so both paths run the same validation.
 */
package com.valmerel.io.simplybt.core.model.open;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class SbtOpenRequest extends AbstractSimplePojo {

    /**
     * The UUID's data must be exactly this many bytes; a 15- or 17-byte UUID is rejected with
     * IllegalArgumentException.
     */
    public static final int UUID_DATA_SIZE = 16;

    public final SbtUserUuid uuid;
    public final SbtOpenType openType;
    public final SbtUserExtraPin extraPin;


    public SbtOpenRequest(SbtUserUuid uuid, SbtOpenType openType) throws IllegalArgumentException {
        this(uuid, openType, SbtUserExtraPin.EMPTY);
    }

    public SbtOpenRequest(SbtUserUuid uuid, SbtOpenType openType, SbtUserExtraPin extraPin) throws IllegalArgumentException {
        // Null checks run first so the size and PIN checks below can safely dereference uuid and
        // extraPin.
        ArgUtils.assertNotNull(openType);
        ArgUtils.assertNotNull(uuid);
        ArgUtils.assertNotNull(extraPin);
        //validate sub-modules
        final int uuidSize = uuid
                .getData()
                .length();
        if(uuidSize != UUID_DATA_SIZE) {
            throw new IllegalArgumentException("invalid UUID size: " + uuidSize);
        }
        // The PIN is accepted only when isEmptyOrLengthLegacy returns true; the message reports
        // its actual length.
        if(!extraPin.isEmptyOrLengthLegacy()) {
            throw new IllegalArgumentException("invalid extraPIN length: " + extraPin.getLength());
        }
        this.uuid = uuid;
        this.openType = openType;
        this.extraPin = extraPin;
    }

    public SbtUserUuid getUuid() {
        return uuid;
    }

    public SbtOpenType getOpenType() {
        return openType;
    }

    public SbtUserExtraPin getExtraPin() {
        return extraPin;
    }
}
