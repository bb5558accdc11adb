/*
 * Runs the CSR command protocol over an IBtleV364Device. Each public method takes a command spec
 * from one of the per-class factories, encodes the request into one frame, sends it with
 * sendAndReceive, checks the reply header and decodes the reply payload. All codecs and factories
 * are built once in the constructor from one shared model codec factory. The firmware update
 * commands share state: csrFuInitUpload stores the handle the product returns, and
 * csrFuUploadBlock and csrFuApply need that handle, so they must follow a successful init. APDU
 * parts sent by the product are read with getCsruApduPayload, which acknowledges each one through
 * csrApduACK.
 */
package com.valmerel.v364sdk.core.model.btproduct;

import com.valmerel.csr.cmd.Firmware.CsrFirmwareId;
import com.valmerel.csr.cmd.Firmware.CsrFirmwareInfo;
import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.apdu.impl.DefaultCsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuUploadBlockRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.impl.DefaultCsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.hermes.impl.DefaultCsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.impl.DefaultCsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.impl.DefaultCsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.impl.DefaultCsrFrameCodecFactory;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;
import com.valmerel.io.csr.core.model.impl.DefaultCsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;
import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A product that speaks the CSR command protocol over its Bluetooth device: each command goes out
 * as one CSR request frame and the device's next frame is its response. A command that fails, is
 * refused by the product (error flag) or gets an unexpected frame returns null, false or -1.
 */
public abstract class BTCsrProduct extends BTProduct {

    private static final String TAG = "BTCsrProduct";
    /**
     * Every failure in this class is logged here as a warning and then reported as null, false, -1
     * or an empty array, never thrown.
     */
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Converts CsrFrame to bytes and back for every request, reply and acknowledgement.
     */
    private final ICsrFrameCodec frameCodec;
    /**
     * Converts between the model firmware id and its byte form. It bridges to the Firmware
     * package's CsrFirmwareId, which the public methods use.
     */
    private final IFixedSizeDataCodec<com.valmerel.io.csr.core.model.device.CsrFirmwareId> firmwareIdCodec;
    /**
     * One command spec factory per CSR class, all built on the same model codec factory, so every
     * class encodes its payloads with the same model codecs.
     */
    private final DefaultCsrSystemClassCmdSpecFactory systemCmds;
    private final DefaultCsrApduClassCmdSpecFactory apduCmds;
    private final DefaultCsrFwUpdateClassCmdSpecFactory fwUpdateCmds;
    private final DefaultCsrHermesClassCmdSpecFactory hermesCmds;
    private final DefaultCsrMobileCredClassCmdSpecFactory mobileCredCmds;

    /**
     * Handle the product gave to the running firmware upload; null before csrFuInitUpload.
     */
    private CsrFuHandle fuHandle;

    /**
     * Creates all codecs and factories before the subclass constructor body runs, so they are
     * ready for it.
     */
    protected BTCsrProduct(String name, IBtleV364Device btleV364Device) {
        super(name, btleV364Device);
        ICsrModelCodecFactory modelCodecFactory = new DefaultCsrModelCodecFactory();
        this.frameCodec = new DefaultCsrFrameCodecFactory().createFrameCodec();
        this.firmwareIdCodec = modelCodecFactory.createFirmwareIdCodec();
        this.systemCmds = new DefaultCsrSystemClassCmdSpecFactory(modelCodecFactory);
        this.apduCmds = new DefaultCsrApduClassCmdSpecFactory(modelCodecFactory);
        this.fwUpdateCmds = new DefaultCsrFwUpdateClassCmdSpecFactory(modelCodecFactory);
        this.hermesCmds = new DefaultCsrHermesClassCmdSpecFactory(modelCodecFactory);
        this.mobileCredCmds = new DefaultCsrMobileCredClassCmdSpecFactory(modelCodecFactory);
    }

    // region frames

    private byte[] encodeFrame(CsrClassId classId, CsrCmdId cmdId, boolean response, UBytes payload) throws CodecException {
        // The payload length is taken from the payload itself, so the header always matches the
        // data it carries. response is false for requests and true only for the APDU
        // acknowledgement.
        CsrHeader header = new CsrHeader.Builder()
                .setResponse(response)
                .setClassId(classId)
                .setCmdId(cmdId)
                .setPayloadLength(payload.length())
                .build();
        return frameCodec.encode(new CsrFrame(header, payload));
    }

    /**
     * Sends one request frame and returns the response frame, or null when there is none, it is
     * flagged busy or error, or it answers another command.
     */
    private CsrFrame doExec(CsrClassId classId, CsrCmdId cmdId, UBytes payload) {
        try {
            // A null reply covers every failure that the device reports, including a timeout.
            byte[] reply = getBtleV364Device().sendAndReceive(encodeFrame(classId, cmdId, false, payload));
            if (reply == null) {
                logger.log(Level.WARNING, "no response to CSR command " + classId + "/" + cmdId);
                return null;
            }
            // Decoding can throw CodecException, which is caught below, so a malformed reply ends
            // as null just like a missing one.
            CsrFrame frame = frameCodec.decode(reply);
            CsrHeader header = frame.getHeader();
            // Only a response to this exact class and command, neither busy nor in error, is
            // accepted; the ids are compared by their numeric values. For example, a reply to a
            // different command of the same class is dropped here.
            if (!header.isResponse() || header.isBusy() || header.isError()
                    || header.getClassId().getValue() != classId.getValue()
                    || header.getCmdId().getValue() != cmdId.getValue()) {
                logger.log(Level.WARNING, "CSR command " + classId + "/" + cmdId + " failed: " + header);
                return null;
            }
            return frame;
        } catch (CodecException | RuntimeException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    private <I> CsrFrame doExec(ICsrCmdSpec<I, ?> cmdSpec, I request) {
        try {
            // Commands without a request payload send an empty one and ignore the request
            // argument; callers pass CsrEmpty.INSTANCE for these.
            UBytes payload = cmdSpec.hasRequestPayload()
                    ? UBytes.createUnsafe(cmdSpec.getRequestPayloadCodec().encode(request))
                    : UBytes.EMPTY;
            return doExec(cmdSpec.getClassId(), cmdSpec.getCmdId(), payload);
        } catch (CodecException | RuntimeException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    /**
     * The decoded response payload, or null when the command failed.
     */
    private <I, O> O doExecAndDecode(ICsrCmdSpec<I, O> cmdSpec, I request) {
        // A failed exchange stops here; decoding is tried only on an accepted frame.
        CsrFrame frame = doExec(cmdSpec, request);
        if (frame == null) {
            return null;
        }
        try {
            // A payload that the response codec cannot read throws and becomes null, the same
            // result as a failed command.
            return cmdSpec.getResponsePayloadCodec().decode(frame.getPayloadData().toArray());
        } catch (CodecException | RuntimeException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    private static byte[] payloadOf(CsrFrame frame) {
        // A failed command stays null. An accepted frame with no payload gives an empty array,
        // which lets the byte-array methods tell success apart from failure.
        return frame != null ? frame.getPayloadData().toArray() : null;
    }

    // endregion

    // region system class

    public byte[] csrPing(byte[] data) {
        // The decoded response is returned as it is; nothing here compares it with data.
        UBytes echo = doExecAndDecode(systemCmds.createPingCmdSpec(), UBytes.createUnsafe(data));
        return echo != null ? echo.toArray() : null;
    }

    /**
     * @return the (empty) response payload, or null when the reset was refused
     */
    public byte[] csrSysReset() {
        return payloadOf(doExec(systemCmds.createResetCmdSpec(), CsrEmpty.INSTANCE));
    }

    /**
     * @return the ids of the classes the product supports, one byte each
     */
    public byte[] csrSysCmdSupportedClasses() {
        CsrClassId[] classIds = doExecAndDecode(systemCmds.createGetSupportedClassesCmdSpec(), CsrEmpty.INSTANCE);
        if (classIds == null) {
            return null;
        }
        byte[] result = new byte[classIds.length];
        for (int i = 0; i < classIds.length; i++) {
            // Each class id is narrowed to a byte, which keeps only its low 8 bits; for example,
            // an id of 258 would read as 2.
            result[i] = (byte) classIds[i].getValue();
        }
        return result;
    }

    /**
     * @return the largest payload a request may carry, or -1 when the command failed
     */
    public int csrSysGetMaxPayloadSize() {
        Integer size = doExecAndDecode(systemCmds.createGetMaxPayloadSizeCmdSpec(), CsrEmpty.INSTANCE);
        // Unboxing a null Integer would throw, so the failure case is mapped to -1 first.
        return size != null ? size : -1;
    }

    public ArrayList<CsrFirmwareId> csrSysGetFirmwareIds() {
        com.valmerel.io.csr.core.model.device.CsrFirmwareId[] ids =
                doExecAndDecode(systemCmds.createGetFirmwareIdsCmdSpec(), CsrEmpty.INSTANCE);
        if (ids == null) {
            return null;
        }
        try {
            ArrayList<CsrFirmwareId> result = new ArrayList<>();
            for (com.valmerel.io.csr.core.model.device.CsrFirmwareId id : ids) {
                // Each model id is re-encoded to bytes and wrapped in the Firmware package's
                // CsrFirmwareId, the type this method returns.
                result.add(new CsrFirmwareId(firmwareIdCodec.encode(id)));
            }
            return result;
        } catch (CodecException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    public CsrFirmwareInfo csrSysFirmwareInfo(CsrFirmwareId firmwareId) {
        try {
            // The public id is first decoded into the model id that the spec expects. If that id
            // is malformed, CodecException is thrown before anything is sent, and null is
            // returned.
            String firmwareString = doExecAndDecode(systemCmds.createGetFirmwareInfoCmdSpec(),
                    firmwareIdCodec.decode(firmwareId.getId()));
            return firmwareString != null ? new CsrFirmwareInfo(firmwareString) : null;
        } catch (CodecException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    // endregion

    // region firmware update class

    public int[] csrFuGetSupportedMode() {
        CsrFuRunMode[] modes = doExecAndDecode(fwUpdateCmds.createGetSupportedModesCmdSpec(), CsrEmpty.INSTANCE);
        if (modes == null) {
            return null;
        }
        int[] result = new int[modes.length];
        for (int i = 0; i < modes.length; i++) {
            // Modes are returned as their numeric values, the same ints that csrFuEnterMode
            // accepts; file types below work the same way for csrFuInitUpload.
            result[i] = modes[i].getValue();
        }
        return result;
    }

    public int[] csrFuGetSupportedFileTypes() {
        CsrFuFileType[] fileTypes = doExecAndDecode(fwUpdateCmds.createGetSupportedFileTypesCmdSpec(), CsrEmpty.INSTANCE);
        if (fileTypes == null) {
            return null;
        }
        int[] result = new int[fileTypes.length];
        for (int i = 0; i < fileTypes.length; i++) {
            result[i] = fileTypes[i].getValue();
        }
        return result;
    }

    /**
     * @return each firmware id in its CSR encoding
     */
    public ArrayList<byte[]> csrFuGetSupportedFirmwareIds() {
        com.valmerel.io.csr.core.model.device.CsrFirmwareId[] ids =
                doExecAndDecode(fwUpdateCmds.createGetSupportedFirmwareIdsCmdSpec(), CsrEmpty.INSTANCE);
        if (ids == null) {
            return null;
        }
        try {
            ArrayList<byte[]> result = new ArrayList<>();
            for (com.valmerel.io.csr.core.model.device.CsrFirmwareId id : ids) {
                // Unlike csrSysGetFirmwareIds, this returns the raw encoded bytes rather than
                // CsrFirmwareId objects.
                result.add(firmwareIdCodec.encode(id));
            }
            return result;
        } catch (CodecException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    public boolean csrFuEnterMode(int mode) {
        try {
            // Any accepted reply counts as success and its payload is not read. If building the
            // mode throws IllegalArgumentException, false is returned without sending anything.
            return doExec(fwUpdateCmds.createEnterModeCmdSpec(), new CsrFuRunMode(mode)) != null;
        } catch (IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
            return false;
        }
    }

    /**
     * Starts an upload of size bytes; the handle the product returns is kept for the blocks and
     * the apply that follow.
     */
    public boolean csrFuInitUpload(int fileType, long size) {
        try {
            // A failed exchange sets fuHandle to null, clearing any handle from an earlier upload,
            // so later blocks are refused. If building the request throws, the old handle is kept.
            fuHandle = doExecAndDecode(fwUpdateCmds.createInitUploadCmdSpec(),
                    new CsrFuInitUploadRequest(new CsrFuFileType(fileType), size));
            return fuHandle != null;
        } catch (IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
            return false;
        }
    }

    public boolean csrFuUploadBlock(long offset, byte[] block) {
        // Enforces the call order: without a successful csrFuInitUpload there is no handle to
        // upload under.
        if (fuHandle == null) {
            logger.log(Level.WARNING, "upload not initialized");
            return false;
        }
        try {
            // The block is sent under the current handle at the caller's offset; nothing here
            // checks the offset against the size given at init, or the order of the blocks.
            return doExec(fwUpdateCmds.createUploadBlockCmdSpec(),
                    new CsrFuUploadBlockRequest(fuHandle, offset, UBytes.createUnsafe(block))) != null;
        } catch (IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
            return false;
        }
    }

    public boolean csrFuApply() {
        if (fuHandle == null) {
            logger.log(Level.WARNING, "upload not initialized");
            return false;
        }
        // The handle is not cleared after apply, so a second call would send the same handle
        // again.
        return doExec(fwUpdateCmds.createApplyCmdSpec(), fuHandle) != null;
    }

    /**
     * The CSR firmware update class has no command to configure a swap area, so this always
     * returns null, the failure result.
     */
    public byte[] csrFuSetSwampData(boolean useSwampArea, long appSegmentSize) {
        logger.log(Level.WARNING, "swap area configuration is not a CSR firmware update command");
        return null;
    }

    // endregion

    // region APDU class

    /**
     * @return the (empty) response payload, or null when the product refused to start
     */
    public byte[] csrApduStartProtocol() {
        return payloadOf(doExec(apduCmds.createApduStartCmdSpec(), CsrEmpty.INSTANCE));
    }

    /**
     * Sends one APDU part; true once the product has acknowledged it.
     */
    public boolean csrApduExchage(byte[] data) {
        // Success means an accepted response; any response payload is dropped.
        return doExec(apduCmds.createApduExchangeCmdSpec(), UBytes.createUnsafe(data)) != null;
    }

    /**
     * Acknowledges an APDU part the product sent, with an empty APDU exchange response.
     */
    public void csrApduACK() {
        // Only the class and command ids are taken from the exchange spec. The frame is marked as
        // a response with an empty payload and sent without waiting for a reply.
        ICsrCmdSpec<UBytes, UBytes> spec = apduCmds.createApduExchangeCmdSpec();
        try {
            getBtleV364Device().sendData(encodeFrame(spec.getClassId(), spec.getCmdId(), true, UBytes.EMPTY));
        } catch (CodecException e) {
            logger.log(Level.WARNING, e.getMessage());
        }
    }

    /**
     * Reads an APDU part the product sent as an APDU exchange request frame, and acknowledges it.
     * A frame that cannot be read, or is of another command, gives an empty part.
     */
    public byte[] getCsruApduPayload(byte[] frameData) {
        ICsrCmdSpec<UBytes, UBytes> spec = apduCmds.createApduExchangeCmdSpec();
        try {
            CsrFrame frame = frameCodec.decode(frameData);
            CsrHeader header = frame.getHeader();
            // Only an exchange request coming from the product is read; a response frame, or one
            // of another class or command, is rejected.
            if (header.isResponse() || header.getClassId().getValue() != spec.getClassId().getValue()
                    || header.getCmdId().getValue() != spec.getCmdId().getValue()) {
                logger.log(Level.WARNING, "unexpected frame: " + header);
                // Returns an empty array rather than null, and no acknowledgement is sent in this
                // case.
                return new byte[0];
            }
            // The acknowledgement goes out before the payload is returned, so it is sent whatever
            // the caller then does with the part.
            csrApduACK();
            return frame.getPayloadData().toArray();
        } catch (CodecException | RuntimeException e) {
            logger.log(Level.WARNING, e.getMessage());
            return new byte[0];
        }
    }

    // endregion

    // region lock classes

    /**
     * Sends a command of the mobile credential class with a payload already encoded.
     *
     * @return the response payload, or null when the command failed
     */
    public byte[] csrLockCommand(byte command, byte[] payload) {
        try {
            // command & 0xFF turns the signed byte into a value from 0 to 255, so byte -128
            // becomes id 128. The spec supplies only the ids; the payload is sent as given, not
            // run through the spec's codec.
            ICsrCmdSpec<?, ?> spec = mobileCredCmds.createCmdSpec(new CsrCmdId(command & 0xFF));
            return payloadOf(doExec(spec.getClassId(), spec.getCmdId(), UBytes.createUnsafe(payload)));
        } catch (IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    /**
     * Sends a command of the Hermes class with a payload already encoded.
     *
     * @return the response payload, or null when the command failed
     */
    public byte[] csrHermesCommand(byte command, byte[] payload) {
        try {
            // Same path as csrLockCommand, but the ids come from the Hermes class factory.
            ICsrCmdSpec<?, ?> spec = hermesCmds.createCmdSpec(new CsrCmdId(command & 0xFF));
            return payloadOf(doExec(spec.getClassId(), spec.getCmdId(), UBytes.createUnsafe(payload)));
        } catch (IllegalArgumentException e) {
            logger.log(Level.WARNING, e.getMessage());
            return null;
        }
    }

    // endregion
}
