/*
 * The constructors copy the users into the task's own array, so changes the caller makes
 * afterwards do not alter what is stored. doCall encodes every user and both signaling values
 * before any command is sent. It then sends the composed blocks one after another, checking for
 * cancellation between them. After each block it adds that block's user count to the progress and
 * reports it against the total number of users.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.tlv.utils.SbtTlvUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the given {@link #userArr user array} block by block. The users are encoded to TLVs and composed into
 * blocks that fit the session's maximum payload size, together with the optional progress and completion
 * signaling. Each block is sent with a separate
 * {@link ISbtClientFl2MasterCmdHandler#storeUsersRaw(SbtTlv[]) storeUsersRaw(..)} call.<br>
 * The task returns the number of sent blocks.
 */
public class SbtClientFl2StoreUsersTask extends AbstractSbtClientTask<Integer> {
    protected final ISbtClientFl2MasterCmdHandler masterCmdHandler;
    protected final SbtUser[] userArr;
    /**
     * Either value may be null. A null value is not encoded and reaches composeBlocks as null.
     */
    protected final SbtUserActionSignaling progressSignaling, completionSignaling;

    /**
     * Used as the progress signaling by the constructors that take no signaling argument; those
     * constructors pass no completion signaling.
     */
    public static final SbtUserActionSignaling DEFAULT_SIGNALING = SbtUserActionSignaling.BURST_ACTION;
    protected final SbtTlvUtils tlvUtils = new SbtTlvUtils();

    public SbtClientFl2StoreUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final List<SbtUser> userList,
            final SbtUserActionSignaling progressSignaling, final SbtUserActionSignaling completionSignaling)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        ArgUtils.assertNotNull(userList);
        this.masterCmdHandler = masterCmdHandler;
        // The list is copied into a new array, so later additions or removals on the list do not
        // reach the task. The user objects themselves are shared.
        this.userArr = userList.toArray(new SbtUser[userList.size()]);
        this.progressSignaling = progressSignaling;
        this.completionSignaling = completionSignaling;
    }

    public SbtClientFl2StoreUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final SbtUser[] userArr,
            final SbtUserActionSignaling progressSignaling, final SbtUserActionSignaling completionSignaling)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        ArgUtils.assertArrayNotNull(userArr);
        this.masterCmdHandler = masterCmdHandler;
        // Cloning keeps later writes to the caller's array slots from changing the stored users.
        // The user objects themselves are shared.
        this.userArr = userArr.clone();
        this.progressSignaling = progressSignaling;
        this.completionSignaling = completionSignaling;
    }

    public SbtClientFl2StoreUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final List<SbtUser> userList)
            throws IllegalArgumentException {
        this(masterCmdHandler, userList, DEFAULT_SIGNALING);
    }

    public SbtClientFl2StoreUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final List<SbtUser> userList,
            final SbtUserActionSignaling signaling) throws IllegalArgumentException {
        // Completion signaling is null here, so composeBlocks receives only a progress TLV.
        this(masterCmdHandler, userList, signaling, null);
    }

    public SbtClientFl2StoreUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final SbtUser[] userArr)
            throws IllegalArgumentException {
        this(masterCmdHandler, userArr, DEFAULT_SIGNALING);
    }

    public SbtClientFl2StoreUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final SbtUser[] userArr,
            final SbtUserActionSignaling signaling) throws IllegalArgumentException {
        this(masterCmdHandler, userArr, signaling, null);
    }

    @Override
    protected Integer doCall() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException,
            SbtClientTaskException {

        int numBlocks = 0;
        // An empty user set sends no request at all and yields 0 blocks.
        if (userArr.length == 0) {
            return numBlocks;
        }

        // set total steps that have to be done
        int totalWork = userArr.length;

        // The session from the handler's execution strategy supplies both the codecs and, further
        // down, the max payload size.
        final ISbtClientSession session = masterCmdHandler.getCmdExecutionStrategy().getSession();
        final ISbtClientModelCodecProvider codecProvider = session.getContext().getModelCodecProvider();
        final ISbtModelTlvEncoder userTlvEncoder = codecProvider.getUserTlvCodec();
        final ISbtModelTlvEncoder usersActionSignalingtTlvEncoder = codecProvider.getUserActionSignalingTlvEncoder();

        // encode users
        final List<SbtTlv> userTlvList = new ArrayList<>(userArr.length);
        final SbtTlv progressTlv, completionTlv;
        // All encoding finishes before the first block is sent, so a CodecException fails the task
        // with nothing stored.
        try {
            for (final SbtUser user : userArr) {
                userTlvList.add((SbtTlv) userTlvEncoder.encode(user));
            }
            progressTlv = progressSignaling != null ? (SbtTlv)usersActionSignalingtTlvEncoder.encode(progressSignaling) : null;
            completionTlv = completionSignaling != null ? (SbtTlv)usersActionSignalingtTlvEncoder.encode(completionSignaling) : null;
        } catch (CodecException e) {
            // An encoding failure is reported as an invalid request for the store-user-block
            // opcode, with the codec error kept as the cause.
            throw new SbtClientCmdInvalidRequestException(SbtCmdConstants.OPCODE_TLV_STORE_USER_BLOCK, e);
        }

        // make request array, respecting max request size
        final int maxPayloadSize = session.getMaxPayloadSize();
        int progress = 0;
        // Blocks are sent in the order composeBlocks returns them. Because cancellation is checked
        // only before each block, blocks sent earlier remain stored when the task is cancelled.
        for (final SbtTlv[] requestArr : tlvUtils.composeBlocks(userTlvList, maxPayloadSize, progressTlv, completionTlv)) {
            checkCancelled();
            masterCmdHandler.storeUsersRaw(requestArr);
            numBlocks++;

            // a block carries the progress signaling TLV, which is not a user, so subtract if necessary
            int users = requestArr.length;
            // Example: with progress signaling set, a block of 11 TLVs counts as 10 users.
            if (progressSignaling != null) {
                users--;
            }
            progress += users;

            // notify task listeners
            fireTaskProgress(progress, totalWork);
        }

        // The count covers only blocks whose storeUsersRaw call returned without an exception.
        return numBlocks;
    }
}
