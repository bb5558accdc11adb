/*
 * Erases a list of users on a device through a master command handler, packing user IDs into
 * blocks within the session payload limit. All IDs are first encoded to TLVs, along with the
 * progress and completion signaling values when set. The TLV utilities then group them into
 * blocks, and each block goes out as one raw erase command. Progress is counted in users, and the
 * result is the number of erase commands sent.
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
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;
import java.util.List;

public class SbtClientFl2EraseUsersTask extends AbstractSbtClientTask<Integer> {

	/**
	 * Used as the progress signaling by the constructors that take no signaling argument; those
	 * constructors pass no completion signaling.
	 */
	public static final SbtUserActionSignaling DEFAULT_SIGNALING = SbtUserActionSignaling.BURST_ACTION;

	protected final SbtTlvUtils tlvUtils = new SbtTlvUtils();

	protected final ISbtClientFl2MasterCmdHandler masterCmdHandler;
	protected final SbtUserId[] userIdArr; // FIXME populate in superclass
	protected final SbtUserActionSignaling progressSignaling;
	protected final SbtUserActionSignaling completionSignaling;

	public SbtClientFl2EraseUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler,
			final List<SbtUserId> userIdList,
			SbtUserActionSignaling progressSignaling, SbtUserActionSignaling completionSignaling
	) throws IllegalArgumentException {

		ArgUtils.assertNotNull(masterCmdHandler);
		ArgUtils.assertNotNull(userIdList);

		this.masterCmdHandler = masterCmdHandler;

		// Copies the list into a new array, so later changes to the caller's list do not affect
		// the task.
		this.userIdArr = userIdList.toArray(new SbtUserId[userIdList.size()]);
		this.progressSignaling = progressSignaling;
		this.completionSignaling = completionSignaling;
	}

	public SbtClientFl2EraseUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler,
			final SbtUserId[] userIdArr,
			SbtUserActionSignaling progressSignaling, SbtUserActionSignaling completionSignaling
	) throws IllegalArgumentException {

		ArgUtils.assertNotNull(masterCmdHandler);
		ArgUtils.assertArrayNotNull(userIdArr);

		this.masterCmdHandler = masterCmdHandler;

		// clone() copies the array but shares the SbtUserId elements with the caller.
		this.userIdArr = userIdArr.clone();
		this.progressSignaling = progressSignaling;
		this.completionSignaling = completionSignaling;
	}

	public SbtClientFl2EraseUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final List<SbtUserId> userIdArr) throws IllegalArgumentException {

		this(masterCmdHandler, userIdArr, DEFAULT_SIGNALING);
	}

	public SbtClientFl2EraseUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final List<SbtUserId> userIdArr,
			SbtUserActionSignaling progressSignaling) throws IllegalArgumentException {

		this(masterCmdHandler, userIdArr, progressSignaling, null);
	}

	public SbtClientFl2EraseUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final SbtUserId[] userIdArr) throws IllegalArgumentException {

		this(masterCmdHandler, userIdArr, DEFAULT_SIGNALING);
	}

	public SbtClientFl2EraseUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final SbtUserId[] userIdArr,
			SbtUserActionSignaling progressSignaling) throws IllegalArgumentException {

		this(masterCmdHandler, userIdArr, progressSignaling, null);
	}

	@Override
	protected Integer doCall() throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException, SbtClientTaskException {

		// An empty list returns 0 before the session is touched, so no command is sent.
		if (userIdArr.length == 0) {
			return 0;
		}

		int total = this.userIdArr.length;
		int current = 0;

		final ISbtClientSession session = masterCmdHandler.getCmdExecutionStrategy().getSession();
		final ISbtClientModelCodecProvider modelCodecProvider = session.getContext().getModelCodecProvider();

		final ISbtModelTlvEncoder userIdTlvEnc = modelCodecProvider.getUserIdTlvCodec();
		final ISbtModelTlvEncoder userSignalingTlvEnc = modelCodecProvider.getUserActionSignalingTlvEncoder();

		final List<SbtTlv> tlvList = new ArrayList<>(userIdArr.length);
		SbtTlv progressSignalingTlv;
		SbtTlv completionSignalingTlv;
		try {
			for (SbtUserId userId : this.userIdArr) {
				// IDs are encoded in array order; a CodecException from any of them aborts before
				// the first command is sent.
				tlvList.add((SbtTlv) userIdTlvEnc.encode(userId));
			}

			// A null signaling value produces no TLV, and composeBlocks receives null in its
			// place.
			progressSignalingTlv = (progressSignaling != null)
					? (SbtTlv) userSignalingTlvEnc.encode(progressSignaling) : null;
					
					completionSignalingTlv = (completionSignaling != null)
							? (SbtTlv) userSignalingTlvEnc.encode(completionSignaling) : null;
		} catch (CodecException e) {
			// Encoding failures are reported as an invalid request for the erase-user-block
			// opcode, with the codec error as the cause.
			throw new SbtClientCmdInvalidRequestException(SbtCmdConstants.OPCODE_TLV_ERASE_USER_BLOCK, e);
		}

		final int maxPayloadLen = session.getMaxPayloadSize();

		int countEraseBlocks = 0;
		// Blocks are composed once, using the payload limit read just above; a later change to the
		// session's limit does not affect the blocks already composed.
		final List<SbtTlv[]> tlvBlocks = tlvUtils.composeBlocks(tlvList, maxPayloadLen, progressSignalingTlv, completionSignalingTlv);
		for (SbtTlv[] tlvBlock : tlvBlocks) {
			
			checkCancelled(); // check for task cancellation first

			masterCmdHandler.eraseUsersRaw(tlvBlock);

			countEraseBlocks++;
			
			// skip not-user TLVs
			int numUserTlvs = tlvBlock.length;
			// When progress signaling is set, one TLV per block is not counted as a user; for
			// example, a block of 6 TLVs then advances progress by 5.
			if (progressSignaling != null) {
				numUserTlvs--;
			}
			
			current += numUserTlvs;
			fireTaskProgress(current, total);
		}

		// The result counts commands sent, not users erased. It equals the number of blocks
		// composeBlocks returned unless a cancel or a failed command throws first, and then no
		// count is returned.
		return countEraseBlocks;
	}

}
