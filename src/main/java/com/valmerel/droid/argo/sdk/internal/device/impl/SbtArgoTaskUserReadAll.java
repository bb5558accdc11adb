/*
 * Reads every user stored on the device in master mode, block by block, and returns them as SDK
 * model users. Each round asks for up to max users starting at offset and advances offset by the
 * count transferred. The device's remaining count becomes the next max, and the loop ends when
 * nothing remains. Cancellation is checked before each block and each user, and progress fires
 * after every block.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SbtArgoTaskUserReadAll extends AbstractSbtArgoDeviceIoTaskWithProgress<List<ArgoUser>> {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private static final Logger LOGGER = LoggerFactory.getLogger(SbtArgoTaskUserReadAll.class);

    // ===========================================================================
    // ctor
    // ===========================================================================

    SbtArgoTaskUserReadAll(final IArgoSbtDeviceIoHandler deviceIoHelper, final ArgoTaskProgressListener listener) throws IllegalArgumentException {
        super(deviceIoHelper, listener);
    }

    // ===========================================================================
    // impl
    // ===========================================================================

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected List<ArgoUser> doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();

        final List<ArgoUser> list = new ArrayList<>();

        // The first request asks for 0xffff users; later rounds ask for exactly the count the
        // device reports as remaining.
        int max = 0xffff;
        int offset = 0;
        // True at the start because max begins at 0xffff, so at least one read is always sent.
        boolean hasMore = max > 0;
        while (hasMore) {
            doCheckCanceled();

            LOGGER.debug("reading block - index: {}", Integer.valueOf(offset));

            final SbtUsersReadResponse response;
            try {
                response = fl2MasterCmdHandler.readUsers(offset, max);
            }
            catch (final SbtClientCmdFailureException e) {
                // NB: in case of empty user list the index error will be returned
                if ((0 == offset) && SbtStatus.ERROR_USER_INDEX.equals(e.getCmdStatus())) {
                    break;
                }

                // NB: re-throw
                throw e;
            }

            // Example: if the first reply has transferred 10 and remaining 25, the next read is
            // readUsers(10, 25) and progress fires as 10 of 35.
            offset += response.getTransferred();
            max = response.getRemaining();
            hasMore = max > 0;

            final SbtUser[] users = response.getUsers();

            LOGGER.debug("received - remaining: {}, transferred: {}, unsupported: {}", response.getRemaining(), response.getTransferred(), response.getUnsupported());

            for (final SbtUser user : users) {
            	doCheckCanceled();

            	try {
            	    // Users the adapter cannot wrap throw IllegalArgumentException and are left
            	    // out, so the returned list can be shorter than the sum of transferred counts.
            	    list.add(deviceIoHandler.getUserModelAdapter().wrapUser(user));
            	}
            	catch (final IllegalArgumentException e) {
            	    LOGGER.debug("skipping unsupported user - {}", e.toString());
            	    // ignore error - skip user
            	}
            }

            // The total is offset plus remaining; after the last block max is 0, so progress reads
            // offset of offset.
            doFireTaskProgress(offset, offset + max);
        }

        return list;
    }

}
