/*
 * Builds command specifications for the system class. Each creator method takes request and
 * response payload codecs from the inherited model codec factory, then passes them with a command
 * ID constant and the short timeout level to the inherited doCreateCmdSpec. createCmdSpec maps a
 * raw command ID value to the matching creator. Commands without a payload on one side use the
 * inherited NO_PAYLOAD_CODEC. Nothing is cached here, so every call asks the codec factory for its
 * codecs again.
 */
package com.valmerel.io.csr.core.cmd.classes.system.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.impl.AbstractCsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.CsrSystemClassConstants;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Default implementation of {@link ICsrSystemClassCmdSpecFactory} interface.
 * <p>
 * This implementation will create {@link ICsrCmdSpec} instances for all commands of the "CSR System" class.
 * </p>
 */
public class DefaultCsrSystemClassCmdSpecFactory
		extends AbstractCsrCmdSpecFactory
		implements ICsrSystemClassCmdSpecFactory
{
	/**
	 * Creates a new instance of this CSR system class command specification factory for the specified model codec
	 * factory.
	 *
	 * @param modelCodecFactory
	 * 			{@link ISimpleDataCodec model data codec} factory for creating the data codec instances to be
	 * 			used for the command specifications created by that factory.
	 *
	 * @throws IllegalArgumentException
	 * 			if {@code modelCodecFactory} argument is {@code null}.
	 */
	public DefaultCsrSystemClassCmdSpecFactory( ICsrModelCodecFactory modelCodecFactory )
			throws IllegalArgumentException
	{
		// Binds this factory to the system class ID and hands the codec factory to the superclass,
		// where every creator method below reads it through super.modelCodecFactory.
		super( CsrSystemClassConstants.CLASS_ID, modelCodecFactory );
	}


	/*
	 * @see ICsrCmdSpecFactory#createCmdSpec(CsrCmdId)
	 */
	@Override
	public ICsrCmdSpec<?, ?> createCmdSpec( CsrCmdId cmdId )
			throws IllegalArgumentException
	{
		// A null ID is rejected by the argument check before getValue is read.
		ArgUtils.assertNotNull( cmdId );

		// raw command ID values of the system class commands
		switch ( cmdId.getValue() )
		{
			// Cases compare raw integer values, not the CMD_ID constants the creators pass on, so
			// the two must be kept in step by hand; for example value 128 returns the ping spec.
			case 128:
				return createPingCmdSpec();

			case 96:
				return createResetCmdSpec();

			case 3:
				return createGetFirmwareIdsCmdSpec();

			case 4:
				return createGetFirmwareInfoCmdSpec();

			case 1:
				return createGetSupportedClassesCmdSpec();

			case 32:
				return createGetSupportedMtuSizeCmdSpec();

			case 33:
				return createGetMaxPayloadSizeCmdSpec();

			// Any value not listed fails with an exception, so this method never returns null.
			default:
				throw new IllegalArgumentException( "unsupported command ID: " + cmdId );
		}
	}

	/*
	 * @see ICsrSystemClassCmdSpecFactory#createGetFirmwareIdsCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<CsrEmpty, CsrFirmwareId[]> createGetFirmwareIdsCmdSpec()
	{
		// No request payload; the response is decoded into CsrFirmwareId[] by the codec factory's
		// firmware ID array codec.
		ISimpleDataCodec<CsrFirmwareId[]> respPayloadCodec = super.modelCodecFactory.createFirmwareIdArrayCodec();

		return doCreateCmdSpec( CsrSystemClassConstants.CMD_ID_GET_FIRMWARE_IDS, ECsrCmdTimeoutLevel.SHORT,
				NO_PAYLOAD_CODEC, respPayloadCodec );
	}

	/*
	 * @see ICsrSystemClassCmdSpecFactory#createGetFirmwareInfoCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<CsrFirmwareId, String> createGetFirmwareInfoCmdSpec()
	{
		// The request carries one firmware ID through a fixed-size codec, while the reply uses the
		// string codec.
		IFixedSizeDataCodec<CsrFirmwareId> reqPayloadCodec = super.modelCodecFactory.createFirmwareIdCodec();
		ISimpleDataCodec<String> respPayloadCodec = super.modelCodecFactory.createStringCodec();

		return doCreateCmdSpec( CsrSystemClassConstants.CMD_ID_GET_FIRMWARE_INFO, ECsrCmdTimeoutLevel.SHORT,
				reqPayloadCodec, respPayloadCodec );
	}

	/*
	 * @see ICsrSystemClassCmdSpecFactory#createGetSupportedClassesCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<CsrEmpty, CsrClassId[]> createGetSupportedClassesCmdSpec()
	{
		// Same shape as the firmware IDs command: empty request and an array response, here of
		// class IDs.
		ISimpleDataCodec<CsrClassId[]> respPayloadCodec = super.modelCodecFactory.createClassIdArrayCodec();

		return doCreateCmdSpec( CsrSystemClassConstants.CMD_ID_GET_SUPPORTED_CLASSES, ECsrCmdTimeoutLevel.SHORT,
				NO_PAYLOAD_CODEC, respPayloadCodec );
	}

	/*
	 * @see ICsrSystemClassCmdSpecFactory#createGetSupportedMtuSizeCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<CsrEmpty, Integer> createGetSupportedMtuSizeCmdSpec()
	{
		// The response is an Integer from the UInt16 codec; the max payload size command below
		// uses the same codec kind and timeout and differs only in command ID.
		IFixedSizeDataCodec<Integer> respPayloadCodec = super.modelCodecFactory.createUInt16Codec();

		return doCreateCmdSpec( CsrSystemClassConstants.CMD_ID_GET_SUPPORTED_MTU_SIZE,
				ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, respPayloadCodec );
	}

	/*
	 * @see ICsrSystemClassCmdSpecFactory#createGetMaxPayloadSizeCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<CsrEmpty, Integer> createGetMaxPayloadSizeCmdSpec()
	{
		IFixedSizeDataCodec<Integer> respPayloadCodec = super.modelCodecFactory.createUInt16Codec();

		return doCreateCmdSpec( CsrSystemClassConstants.CMD_ID_GET_MAX_PAYLOAD_SIZE,
				ECsrCmdTimeoutLevel.SHORT, NO_PAYLOAD_CODEC, respPayloadCodec );
	}

	/*
	 * @see ICsrSystemClassCmdSpecFactory#createPingCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<UBytes, UBytes> createPingCmdSpec()
	{
		ISimpleDataCodec<UBytes> reqPayloadCodec = super.modelCodecFactory.createUBytesCodec();
		// One codec instance serves both directions, so the request and the expected response use
		// the same UBytes encoding.
		ISimpleDataCodec<UBytes> respPayloadCodec = reqPayloadCodec;

		return doCreateCmdSpec( CsrSystemClassConstants.CMD_ID_PING, ECsrCmdTimeoutLevel.SHORT,
				reqPayloadCodec, respPayloadCodec );
	}

	/*
	 * @see ICsrSystemClassCmdSpecFactory#createResetCmdSpec()
	 */
	@Override
	public ICsrCmdSpec<CsrEmpty, CsrEmpty> createResetCmdSpec()
	{
		// Reset has neither request nor response payload, so both sides use NO_PAYLOAD_CODEC and
		// the spec is typed CsrEmpty to CsrEmpty.
		return doCreateCmdSpec( CsrSystemClassConstants.CMD_ID_RESET, ECsrCmdTimeoutLevel.SHORT,
				NO_PAYLOAD_CODEC, NO_PAYLOAD_CODEC );
	}
}
