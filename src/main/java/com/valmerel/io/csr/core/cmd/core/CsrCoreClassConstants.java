/*
 * Defines the error codes shared by all classes, each created with null in place of a class to
 * mark it as global. They are grouped by high nibble: 0x0_ for frame and transport failures, 0x1_
 * for invalid arguments, 0x2_ for state and availability, and 0x3_ for execution failures.
 */
package com.valmerel.io.csr.core.cmd.core;

import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * The global CSR error codes (EC-X), which any command of any class may answer with.
 */
public final class CsrCoreClassConstants {

    /** the device does not support the command class */
    public static final CsrErrorCode EC_UNSUP_CLASS = new CsrErrorCode(null, 0x01);
    /** the class does not support the command */
    public static final CsrErrorCode EC_UNSUP_CMD = new CsrErrorCode(null, 0x02);
    /** the request payload failed its checksum */
    public static final CsrErrorCode EC_PL_CHK_ERR = new CsrErrorCode(null, 0x03);
    /** the request payload is too large for the device */
    public static final CsrErrorCode EC_REQU_TOO_LARGE = new CsrErrorCode(null, 0x04);
    /** the response payload would be too large */
    public static final CsrErrorCode EC_RESP_TOO_LARGE = new CsrErrorCode(null, 0x05);
    /** the device's input queue is full */
    public static final CsrErrorCode EC_INPUT_QUEUE_FULL = new CsrErrorCode(null, 0x06);

    /**
     * The 0x10 group rejects a request's arguments: a parameter, type, size, offset or handle that
     * the device does not accept.
     */
    public static final CsrErrorCode EC_INVALID_PARAM = new CsrErrorCode(null, 0x10);
    public static final CsrErrorCode EC_INVALID_TYPE = new CsrErrorCode(null, 0x11);
    public static final CsrErrorCode EC_INVALID_SIZE = new CsrErrorCode(null, 0x12);
    public static final CsrErrorCode EC_INVALID_OFFSET = new CsrErrorCode(null, 0x13);
    public static final CsrErrorCode EC_INVALID_HANDLE = new CsrErrorCode(null, 0x14);

    /** the command is not permitted in the device's state */
    public static final CsrErrorCode EC_NOT_PERMITTED = new CsrErrorCode(null, 0x20);
    /** the requested data is not available */
    public static final CsrErrorCode EC_REQ_DATA_NOT_AVAILABLE = new CsrErrorCode(null, 0x21);

    /** a subsystem of the device failed */
    public static final CsrErrorCode EC_SUBSYSTEM_ERROR = new CsrErrorCode(null, 0x30);
    /** the command failed in the device */
    public static final CsrErrorCode EC_ERR_COMMAND = new CsrErrorCode(null, 0x31);

    private CsrCoreClassConstants() {
        // constants only
    }
}
