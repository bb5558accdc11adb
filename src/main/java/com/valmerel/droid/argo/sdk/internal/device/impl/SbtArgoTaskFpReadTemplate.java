/*
 * Reads a fingerprint user's complete template data from the device and returns it as an
 * ArgoFpTemplateUserDataExt. doCall first reads the user record to get the template type and the
 * list of template infos. For each info it calls doReadTemplateData, which fetches that template's
 * bytes block by block from offset zero until the reported data size is covered. The collected
 * details go into an SbtFpTemplateUserDataExt builder in info-array order, and the fingerprint
 * model adapter converts the built result to the API type.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDetails;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

import java.util.ArrayList;
import java.util.List;

class SbtArgoTaskFpReadTemplate extends AbstractSbtArgoDeviceIoTask<ArgoFpTemplateUserDataExt> {

    /**
     * Reported to the base class through isMasterModeRequired and getMinFeatureLevel; both the
     * user read and every block read go through the feature-level-4 master command handler.
     */
    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

    private final SbtUserId sbtFpUserId;

    /**
     * A user id whose type is not FINGERPRINT is rejected; the field is set before that check, but
     * the throw leaves no constructed object behind.
     */
    SbtArgoTaskFpReadTemplate(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtUserId sbtFpUserId) throws IllegalArgumentException {
        super(deviceIoHandler);
        ArgUtils.assertNotNull(sbtFpUserId);
        this.sbtFpUserId = sbtFpUserId;
        if (!SbtUserType.FINGERPRINT.equals(sbtFpUserId.getType()))
            throw new IllegalArgumentException("invalid userID: " + sbtFpUserId);
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected ArgoFpTemplateUserDataExt doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final ISbtClientFl4MasterCmdHandler fl4MasterCmdHandler = deviceIoHandler.getFl4MasterCmdHandler();
        final SbtFpTemplateUserData sbtFpTemplateUserData = fl4MasterCmdHandler.readUser(sbtFpUserId).getFpTemplateUserData();

        // A user record without fingerprint template data is reported as
        // CMD_EC_USER_FP_TEMPLATE_NOT_FOUND instead of producing an empty result.
        if(sbtFpTemplateUserData == null)
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_USER_FP_TEMPLATE_NOT_FOUND, "no template assigned to user");

        final SbtFpTemplateUserDataExt.Builder builder = new SbtFpTemplateUserDataExt.Builder();
        builder.setTemplateType(sbtFpTemplateUserData.getTemplateType());
        // One details entry is added per template info, in array order; doCheckCanceled runs
        // before each template here and again before each block read.
        for(final SbtFpTemplateInfo sbtFpTemplateInfo: sbtFpTemplateUserData.getInfoArr()) {
            doCheckCanceled();
            builder.addDetails(doReadTemplateData(sbtFpUserId, sbtFpTemplateInfo));
        }

        final SbtFpTemplateUserDataExt sbtFpTemplateUserDataExt = builder.build();
        return deviceIoHandler.getFingerprintModelAdapter().wrapFpTemplateUserDataExt(sbtFpTemplateUserDataExt);
    }

    private SbtFpTemplateDetails doReadTemplateData(final SbtUserId sbtFpUserId, final SbtFpTemplateInfo sbtFpTemplateInfo) throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException, SbtClientCmdException, SbtClientNotConnectedException {

        ArgUtils.assertNotNull(sbtFpUserId);
        ArgUtils.assertNotNull(sbtFpTemplateInfo);

        final ISbtClientFl4MasterCmdHandler fl4MasterCmdHandler = deviceIoHandler.getFl4MasterCmdHandler();

        final SbtFpTemplateId templateId = sbtFpTemplateInfo.getTemplateId();
        final int dataSize = sbtFpTemplateInfo.getDataSize();

        // offset grows by the length of each returned block: with a data size of 500 and reads
        // returning 200 each, requests go to offsets 0, 200 and 400, and the loop ends at 600 with
        // three blocks, so offset may pass dataSize. A dataSize of zero or less makes no read and
        // passes an empty block list.
        int offset = 0;
        final List<SbtFpTemplateDataBlock> dataBlocks = new ArrayList<>();
        while (offset < dataSize) {
            try {
                doCheckCanceled();
                final SbtFpTemplateDataBlock dataBlock = fl4MasterCmdHandler.readFingerprintTemplateDataBlock(sbtFpUserId, templateId, offset).getFpTemplateDataBlock();
                dataBlocks.add(dataBlock);
                final int blockSize = dataBlock.getDataBlock().length();
                // Without this check a zero-length block would leave offset unchanged and repeat
                // the same request forever; the empty block is already in the list, but the throw
                // discards it.
                if (blockSize == 0)
                    throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED, "aborted, got empty template block - id:" + templateId + ", offset: " + offset);
                offset += blockSize;
            }
            catch (final SbtClientCmdFailureException e) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED, "failed to read template: " + templateId.getValue(), e);
            }
        }
        return SbtFpTemplateDetails.createFromDataBlocks(sbtFpTemplateInfo, dataBlocks);
    }
}
