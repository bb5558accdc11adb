/*
 * Response frame that adds a status and battery information to the base frame fields. Both are
 * required to be non-null. createDefault uses the reverse of the request direction: source and
 * destination are swapped compared with the request defaults.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtResponseFrame extends AbstractSbtFrame {

    private final SbtStatus status;
    /**
     * Assigned only in the constructor; no method shown here changes it afterwards.
     */
    private SbtResponseFrameBatteryInfo batteryInfo;

    /**
     * The reverse of SbtRequestFrame's defaults, so a default response goes back to where a
     * default request came from.
     */
    public static final SbtFrameAddress DEFAULT_RESPONSE_SOURCE = SbtFrameAddress.ISEO_LOCK;
    public static final SbtFrameAddress DEFAULT_RESPONSE_DESTINATION = SbtFrameAddress.ISEO_APP;

    public SbtResponseFrame(final SbtResponseFrameBatteryInfo batteryInfo,
            final SbtStatus status, final SbtOpcode opcode, final UBytes payloadData,
            final SbtFrameAddress source, final SbtFrameAddress destination)
            throws IllegalArgumentException {
        super(opcode, payloadData, source, destination);

        // The base class checks the opcode, payload and addresses first; then these two are
        // checked before either field is set.
        ArgUtils.assertNotNull(batteryInfo);
        ArgUtils.assertNotNull(status);

        this.batteryInfo = batteryInfo;
        this.status = status;
    }

    public SbtStatus getStatus() {
        return status;
    }

    public SbtResponseFrameBatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    /**
     * The same as the constructor, with the address pair fixed to the response defaults.
     */
    public static SbtResponseFrame createDefault(SbtResponseFrameBatteryInfo batteryInfo,
            SbtStatus status, SbtOpcode opcode, UBytes payloadData) throws IllegalArgumentException {
        return new SbtResponseFrame(batteryInfo, status, opcode, payloadData,
                DEFAULT_RESPONSE_SOURCE, DEFAULT_RESPONSE_DESTINATION);
    }
}
