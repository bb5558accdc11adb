/*
 * Builds command specs for the Mobile Credential CSR class, whose class ID comes from
 * CsrMobileCredClassConstants. createCmdSpec maps a raw command ID value to one of eight typed
 * creator methods. Each creator passes a constant command ID, the LONG timeout level and payload
 * codecs to doCreateCmdSpec in the base class. The acknowledge command has no payload in either
 * direction; every other command carries UBytes both ways. Each call builds a new spec, and
 * nothing is cached.
 */
package com.valmerel.io.csr.core.cmd.classes.mobilecred.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.CsrMobileCredClassConstants;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Default implementation of the command specification factory for Mobile
 * Credential CSR class.
 *
 */
public class DefaultCsrMobileCredClassCmdSpecFactory extends
		AbstractCsrCmdSpecFactory implements
		ICsrMobileCredClassCmdSpecFactory {

	/**
	 * Only the codec factory is supplied. The base constructor pairs it with the fixed class ID
	 * and builds the class error codec, so a null factory fails there.
	 */
	public DefaultCsrMobileCredClassCmdSpecFactory(
			final ICsrModelCodecFactory modelCodecFactory)
			throws IllegalArgumentException {

		super(CsrMobileCredClassConstants.CLASS_ID, modelCodecFactory);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory#createCmdSpec(com.valmerel.io.csr.core.model.protocol.CsrCmdId)
	 */
	@Override
	public ICsrCmdSpec<?, ?> createCmdSpec(
			final CsrCmdId cmdId)
			throws IllegalArgumentException {

		ArgUtils.assertNotNull(cmdId);

		// Dispatch is on the integer value, not on CsrCmdId identity, so any CsrCmdId carrying one
		// of the listed values is accepted.
		final int cmdIdValue = cmdId.getValue();
		ICsrCmdSpec<?, ?> cmdSpec;

		switch (cmdIdValue) {
		// The case values and the creator methods must stay in step: adding a command needs both a
		// new case here and a creator method. For example, value 3 returns the set-always-open-off
		// spec with UBytes request and response codecs.
		case 0: {
			cmdSpec = createAckCmdSpec();
			break;
		}
		case 1: {
			cmdSpec = createOpenCmdSpec();
			break;
		}
		case 2: {
			cmdSpec = createSetAlwaysOpenOnCmdSpec();
			break;
		}
		case 3: {
			cmdSpec = createSetAlwaysOpenOffCmdSpec();
			break;
		}
		case 4: {
			cmdSpec = createSetEmergencyOnCmdSpec();
			break;
		}
		case 5: {
			cmdSpec = createSetEmergencyOffCmdSpec();
			break;
		}
		case 6: {
			cmdSpec = createResetOwnershipCmdSpec();
			break;
		}
		// Values 7 to 127 have no case and fall to the default branch, so only 0 through 6 and 128
		// are supported.
		case 128: {
			cmdSpec = createEnterMaintenanceModeCmdSpec();
			break;
		}
		default:
			// Unknown values are rejected with IllegalArgumentException, as the throws clause
			// declares, instead of returning null.
			throw new IllegalArgumentException("unsupported command ID: " + cmdId);
		}

		return cmdSpec;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createAckCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<CsrEmpty, CsrEmpty> createAckCmdSpec() {
		// Passing NO_PAYLOAD_CODEC on both sides makes the resulting spec report neither a request
		// nor a response payload.
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_ACK,
				ECsrCmdTimeoutLevel.LONG,
				NO_PAYLOAD_CODEC,
				NO_PAYLOAD_CODEC);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createOpenCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createOpenCmdSpec() {
		// The codec factory is called separately for the request codec and the response codec. The
		// payload is typed as plain UBytes rather than as a structured model object.
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_OPEN,
				ECsrCmdTimeoutLevel.LONG,
				modelCodecFactory.createUBytesCodec(),
				modelCodecFactory.createUBytesCodec());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createSetAlwaysOpenOnCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createSetAlwaysOpenOnCmdSpec() {
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_SET_ALWAYS_OPEN_ON,
				ECsrCmdTimeoutLevel.LONG,
				modelCodecFactory.createUBytesCodec(),
				modelCodecFactory.createUBytesCodec());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createSetAlwaysOpenOffCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createSetAlwaysOpenOffCmdSpec() {
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_SET_ALWAYS_OPEN_OFF,
				ECsrCmdTimeoutLevel.LONG,
				modelCodecFactory.createUBytesCodec(),
				modelCodecFactory.createUBytesCodec());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createSetEmergencyOnCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createSetEmergencyOnCmdSpec() {
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_SET_EMERGENCY_ON,
				ECsrCmdTimeoutLevel.LONG,
				modelCodecFactory.createUBytesCodec(),
				modelCodecFactory.createUBytesCodec());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createSetEmergencyOffCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createSetEmergencyOffCmdSpec() {
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_SET_EMERGENCY_OFF,
				ECsrCmdTimeoutLevel.LONG,
				modelCodecFactory.createUBytesCodec(),
				modelCodecFactory.createUBytesCodec());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createResetOwnershipCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createResetOwnershipCmdSpec() {
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_RESET_OWNERSHIP,
				ECsrCmdTimeoutLevel.LONG,
				modelCodecFactory.createUBytesCodec(),
				modelCodecFactory.createUBytesCodec());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory#createEnterMaintenanceModeCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createEnterMaintenanceModeCmdSpec() {
		// Uses the same LONG timeout and UBytes codecs as the other payload commands; only the
		// command ID differs.
		return doCreateCmdSpec(
				CsrMobileCredClassConstants.CMD_ID_ENTER_MAINTENANCE_MODE,
				ECsrCmdTimeoutLevel.LONG,
				modelCodecFactory.createUBytesCodec(),
				modelCodecFactory.createUBytesCodec());
	}
}
