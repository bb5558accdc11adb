/*
 * Registers a fingerprint user on an FL4 device in master mode, uploads its template data, and
 * returns the stored user wrapped in the SDK model. doCall runs a fixed sequence on one FL4 master
 * command handler: a start call with the user, a data call for each block of each template detail,
 * an end call with the user ID, then a read of the user back. A failure at any step stops the
 * remaining steps. A command status of 83 at start or at end becomes its own
 * ArgoDeviceIoException, and other failures pass through unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDetails;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskUserAddFp extends AbstractSbtArgoDeviceIoTask<ArgoUser> {

    /**************************************************************************
     * ATTRIBUTES
     *************************************************************************/

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

    private final SbtUser sbtFpUser;
    /**
     * Holds the template details to upload; doCall uses only its details array.
     */
    private final SbtFpTemplateUserDataExt sbtFtuDataExt;

    /**************************************************************************
     * CONSTRUCTION
     *************************************************************************/

    SbtArgoTaskUserAddFp(IArgoSbtDeviceIoHandler deviceIoHelper, SbtUser sbtFpUser, SbtFpTemplateUserDataExt sbtFtuDataExt) throws IllegalArgumentException {
        super(deviceIoHelper);

        ArgUtils.assertNotNull(sbtFpUser);
        ArgUtils.assertNotNull(sbtFtuDataExt);

        this.sbtFpUser = sbtFpUser;
        this.sbtFtuDataExt = sbtFtuDataExt;
    }

    /**************************************************************************
     * INHERITANCE
     *************************************************************************/

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected ArgoUser doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        final ISbtClientFl4MasterCmdHandler masterCmdHandler = deviceIoHandler.getFl4MasterCmdHandler();
        // The ID is taken once and reused for the data, end and read calls.
        final SbtUserId sbtUserId = sbtFpUser.getId();

        // Add Template Start (record template user ID)
        //------------------------------------
        try {
            masterCmdHandler.addFingerprintUserWithTemplateStart(sbtFpUser);
        } catch (SbtClientCmdFailureException e) {
            // Status 83 at the start step is reported as the fingerprint ID being already
            // registered; any other failure status is rethrown as the original exception.
            if (e.getCmdStatus().getValue() == 83) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_USER_FP_ID_ALREADY_REGISTERED, e.getMessage(), e);
            }
            throw e;
        }

        // Add Template Data (for each block)
        //------------------------------------
        final SbtFpTemplateDetails[] sbtFtDetailsArr = sbtFtuDataExt.getDetailsArr();
        // Blocks are sent detail by detail, each detail's blocks in array order. For example, two
        // details of three blocks each give six data calls. An empty details array sends no data
        // and goes straight to the end step.
        for (final SbtFpTemplateDetails sbtFtDetails : sbtFtDetailsArr) {
            final SbtFpTemplateDataBlock[] sbtFpTemplateDataBlocks = sbtFtDetails.toDataBlocks();
            for (final SbtFpTemplateDataBlock sbtFpTemplateDataBlock : sbtFpTemplateDataBlocks) {
                // A failure on any block is not caught here, so the task stops without sending the
                // end command.
                masterCmdHandler.addFingerprintUserWithTemplateData(sbtUserId, sbtFpTemplateDataBlock);
            }
        }

        // Add Template End
        //------------------------------------
        try {
            masterCmdHandler.addFingerprintUserWithTemplateEnd(sbtUserId);
        } catch (SbtClientCmdFailureException e) {
            // The same status value means something else at this step: here it maps to the
            // template being too similar.
            if (e.getCmdStatus().getValue() == 83) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_USER_FP_TEMPLATE_SIMILAR, e.getMessage(), e);
            }
            throw e;
        }

        // Get full user and wrap it
        //------------------------------------
        final SbtUser sbtUser = masterCmdHandler.readUser(sbtUserId);
        // The user is read back rather than wrapping sbtFpUser, so the result reflects what
        // readUser returns from the device. The adapter then converts it to ArgoUser.
        return deviceIoHandler.getUserModelAdapter().wrapUser(sbtUser);
    }
}
