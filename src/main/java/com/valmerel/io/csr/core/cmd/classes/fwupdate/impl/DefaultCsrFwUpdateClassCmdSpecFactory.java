/*
 * Builds the command specifications for the firmware update command class, each pairing a command
 * ID and timeout level with a request codec and a response codec. createCmdSpec dispatches a
 * numeric command ID to one of the typed builder methods, which can also be called directly. The
 * queries for supported modes, file types and firmware IDs send no payload and decode arrays. The
 * upload commands pass a CsrFuHandle, which init upload returns and which upload block and apply
 * requests carry. Codecs come from the inherited model codec factory or are built here on each
 * call.
 */
package com.valmerel.io.csr.core.cmd.classes.fwupdate.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuUploadBlockRequest;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFwUpdateClassConstants;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuRunModeCodec;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public class DefaultCsrFwUpdateClassCmdSpecFactory extends AbstractCsrCmdSpecFactory implements ICsrFwUpdateClassCmdSpecFactory {

    @SuppressWarnings("unchecked")
    public DefaultCsrFwUpdateClassCmdSpecFactory(ICsrModelCodecFactory modelCodecFactory) throws IllegalArgumentException {
        super(CsrFwUpdateClassConstants.CLASS_ID, modelCodecFactory);
    }

    @Override
    public ICsrCmdSpec<?, ?> createCmdSpec(CsrCmdId cmdId) throws IllegalArgumentException {
        // Null is rejected here rather than failing inside the switch.
        ArgUtils.assertNotNull(cmdId);
        // The cases use literal values, while each builder sets its ID from a named constant, so
        // changing an ID means updating both. Any value without a case, such as 0 or 17, throws
        // IllegalArgumentException naming the ID.
        switch(cmdId.getValue()) {
            case 1:
                return createGetSupportedModesCmdSpec();
            case 2:
                return createGetSupportedFileTypesCmdSpec();
            case 3:
                return createGetSupportedFirmwareIdsCmdSpec();
            case 16:
                return createEnterModeCmdSpec();
            case 32:
                return createInitUploadCmdSpec();
            case 48:
                return createUploadBlockCmdSpec();
            case 64:
                return createApplyCmdSpec();
            default:
                throw new IllegalArgumentException("unsupported command ID: " + cmdId);
        }
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, CsrFuRunMode[]> createGetSupportedModesCmdSpec() {
        final ISimpleDataCodec<CsrFuRunMode[]> fuRunModeArrayCodec = modelCodecFactory.createFuRunModeArrayCodec();
        // The three query commands share one shape: no request payload, an array response, and the
        // SHORT timeout level.
        return doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_GET_SUPPORTED_MODES, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, fuRunModeArrayCodec);
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, CsrFuFileType[]> createGetSupportedFileTypesCmdSpec() {
        final ISimpleDataCodec<CsrFuFileType[]> fuFileTypeArrayCodec = modelCodecFactory.createFuFileTypeArrayCodec();
        return doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_GET_SUPPORTED_FILE_TYPES, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, fuFileTypeArrayCodec);
    }

    @Override
    public ICsrCmdSpec<CsrEmpty, CsrFirmwareId[]> createGetSupportedFirmwareIdsCmdSpec() {
        final ISimpleDataCodec<CsrFirmwareId[]> firmwareIdArrayCodec = modelCodecFactory.createFirmwareIdArrayCodec();
        return doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_GET_SUPPORTED_FIRMWARE_IDS, ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, firmwareIdArrayCodec);
    }

    @Override
    public ICsrCmdSpec<CsrFuRunMode, CsrEmpty> createEnterModeCmdSpec() {
        // This codec is built directly rather than through the model codec factory, unlike the
        // array codec for the same type.
        final DefaultCsrFuRunModeCodec fuRunModeCodec = new DefaultCsrFuRunModeCodec();
        return doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_ENTER_MODE, ECsrCmdTimeoutLevel.NORMAL, fuRunModeCodec, NO_PAYLOAD_CODEC);
    }

    @Override
    public ICsrCmdSpec<CsrFuInitUploadRequest, CsrFuHandle> createInitUploadCmdSpec() {
        final DefaultCsrFuInitUploadRequestCodec initUploadRequestCodec = new DefaultCsrFuInitUploadRequestCodec();
        final IFixedSizeDataCodec<CsrFuHandle> fuHandleCodec = modelCodecFactory.createFuHandleCodec();
        // Init upload uses the VERY_LONG timeout level. Its fixed-size handle codec decodes the
        // handle that the later block and apply commands need.
        return doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_INIT_UPLOAD, ECsrCmdTimeoutLevel.VERY_LONG, initUploadRequestCodec, fuHandleCodec);
    }

    @Override
    public ICsrCmdSpec<CsrFuUploadBlockRequest, CsrEmpty> createUploadBlockCmdSpec() {
        // A new variable-length block codec is made for each spec. The response is empty and the
        // timeout level is NORMAL.
        final DefaultCsrFuUploadBlockRequestCodec uploadBlockRequestCodec = new DefaultCsrFuUploadBlockRequestCodec();
        return doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_UPLOAD_BLOCK, ECsrCmdTimeoutLevel.NORMAL, uploadBlockRequestCodec, NO_PAYLOAD_CODEC);
    }

    @Override
    public ICsrCmdSpec<CsrFuHandle, CsrEmpty> createApplyCmdSpec() {
        final IFixedSizeDataCodec<CsrFuHandle> fuHandleCodec = modelCodecFactory.createFuHandleCodec();
        // Here the handle codec serves as the request codec, the reverse of its response role in
        // init upload.
        return doCreateCmdSpec(CsrFwUpdateClassConstants.CMD_ID_APPLY, ECsrCmdTimeoutLevel.VERY_LONG, fuHandleCodec, NO_PAYLOAD_CODEC);
    }

}
