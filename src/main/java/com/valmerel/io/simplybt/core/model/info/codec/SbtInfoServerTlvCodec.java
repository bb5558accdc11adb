/*
 * Converts an info-server model to and from an array of tag-length-value records. Encoding turns
 * each model field into one tagged record through a per-field sub-codec. Tags 1 to 6 are always
 * emitted, and eight more are added only when the model reports that field as present. Decoding
 * reads the records in array order and dispatches each one by its numeric tag to a method that
 * decodes the payload and sets the matching builder field. The builder is built once all records
 * are consumed. All sub-codecs live in instance fields and are reused across calls.
 */
package com.valmerel.io.simplybt.core.model.info.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.ISimpleDataEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdGetFirmwareVersionResponseCodec;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.common.SbtUInt16Codec;
import com.valmerel.io.simplybt.core.common.SbtUInt32Codec;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.codec.SbtTimestampCodec;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceMacAddressCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceProtocolInfoCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateExtCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceTypeCodec;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigInfo;
import com.valmerel.io.simplybt.core.model.tz.codec.SbtTzConfigInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Simply.BT - Info server TLV codec.
 * 
 * @see SbtInfoServer
 */
public class SbtInfoServerTlvCodec implements ISbtModelTlvArrCodec<SbtInfoServer> {

	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

	protected final SbtUInt16Codec uint16ValueCodec = new SbtUInt16Codec();
	
	protected final SbtUInt32Codec uint32ValueCodec = new SbtUInt32Codec();
	
	/**
	 * Used in both directions for tag 17: it packs the nested timezone records into a single byte
	 * payload, and unpacks that payload again on decode.
	 */
	protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
	
	/**
	 * Maps the device type enum to an integer code; the encoder and decoder pair it with
	 * uint16ValueCodec, so the code travels as a 16-bit payload.
	 */
	protected final ISimpleCodec<ESbtDeviceType,Integer> deviceTypeCodec = new SbtDeviceTypeCodec();
	
	protected final ISimpleDataCodec<SbtFeatureLevel> featureLevelCodec = new SbtFeatureLevelCodec();
	
	/**
	 * Borrowed from the firmware-version command response, so the tag 2 payload has the same
	 * layout as that response body.
	 */
	protected final ISimpleDataCodec<SbtDeviceFirmwareInfo> firmwareInfoCodec = new SbtCmdGetFirmwareVersionResponseCodec();
	
	protected final ISimpleDataCodec<SbtDeviceMacAddress> macAddressCodec = new SbtDeviceMacAddressCodec();

	protected final ISimpleDataCodec<SbtUserOptions> newUserDefaultOptionsCodec = new SbtNewUserDefaultOptionsCodec();
	
	/**
	 * Like the two state codecs below, this turns the model into an integer and back; the 16-bit
	 * byte form comes from uint16ValueCodec.
	 */
	protected final ISimpleCodec<SbtDeviceProtocolInfo,Integer> protocolInfoCodec = new SbtDeviceProtocolInfoCodec();
	
	protected final ISimpleCodec<SbtDeviceSystemState,Integer> systemStateCodec = new SbtDeviceSystemStateCodec();
	
	protected final ISimpleCodec<SbtDeviceSystemStateExt,Integer> systemStateExtCodec = new SbtDeviceSystemStateExtCodec();
	
	protected final ISimpleDataCodec<SbtTimeProfile> newUserDefaultTimeProfileCodec = new SbtTimeProfileCodec();
	
	protected final ISimpleDataCodec<SbtVfuProfile> newUserDefaultVfuProfileCodec = new SbtVfuProfileCodec();

	protected final ISimpleDataCodec<SbtTimestamp> timestampCodec = new SbtTimestampCodec();
	
	protected final ISbtModelTlvArrCodec<SbtTzConfigInfo> tzConfigInfoTlvCodec = new SbtTzConfigInfoTlvCodec();
	
	
	/**
	 * A CodecException from doEncode passes through unchanged, while any RuntimeException is
	 * wrapped, so callers only see the declared exception types; a null model is rejected before
	 * any encoding starts.
	 */
	@Override
	public SbtTlv[] encode(final SbtInfoServer input) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(input);
		try {
			return doEncode(input);
		} catch (RuntimeException ex) {
			throw new CodecException("internal encoding error", ex);
		}
	}
	
	
	/**
	 * The output order follows the order of the add calls below, not the tag numbers (for example
	 * 17 comes before 16). Optional fields are gated by the model's has checks, and required
	 * fields are read directly from their getters.
	 */
	protected SbtTlv[] doEncode(final SbtInfoServer input) throws IllegalArgumentException, CodecException {
		final List<SbtTlv> tlvList = new ArrayList<>();
		// "Maximum payload size" - 16 bit value tag
		tlvList.add(
				doEncodeTag(1, uint16ValueCodec, input.getMaxPayloadSize()));
		// "Firmware version" - byte array tag
		tlvList.add(
				doEncodeTag(2, firmwareInfoCodec, input.getFirmwareInfo()));
		// "New user default options" - 8bit value tag
		tlvList.add(
				doEncodeTag(3, newUserDefaultOptionsCodec, input.getNewUserDefaultOptions()));
		// "Device Capabilities" - 32bit value tag
		tlvList.add(
				doEncodeTag(4, uint32ValueCodec, input.getDeviceCapabilities().getValue()));
		// "System state" - byte array tag (16bit value)
		tlvList.add(
				doEncodeSystemStateTag(input.getSystemState()));
		// "Feature level" - byte array tag
		tlvList.add(
				doEncodeTag(6, featureLevelCodec, input.getFeatureLevel()));
		// "Timezone config info" - TLV (optional)
		if (input.hasTzConfigInfo()) {
			// The timezone info is itself a set of records; doEncodeTzConfigInfo nests them inside
			// one tag 17 record.
			tlvList.add(
					doEncodeTzConfigInfo(input.getTzConfigInfo()));
		}
		// "Current system time" - byte array tag (optional)
		if (input.hasTimestamp()) {
			tlvList.add(
					doEncodeTag(18, timestampCodec, input.getTimestamp()));
		}
		// "New user default time profile"- byte array tag (optional)
		if (input.hasNewUserDefaultTimeProfile()) {
			tlvList.add(
					doEncodeTag(16, newUserDefaultTimeProfileCodec, input.getNewUserDefaultTimeProfile()));
		}
		// "New user default VFU profile"- byte array tag (optional)
		if (input.hasNewUserDefaultVfuProfile()) {
			tlvList.add(
					doEncodeTag(19, newUserDefaultVfuProfileCodec, input.getNewUserDefaultVfuProfile()));
		}
		// "Device MAC address" - byte array tag (optional)
		if (input.hasMacAddress()) {
			tlvList.add(
					doEncodeTag(20, macAddressCodec, input.getMacAddress()));
		}
		// "Device Type" - 16bit value tag (optional)
		if (input.hasDeviceType()) {
			tlvList.add(
					doEncodeDeviceTypeTag(input.getDeviceType()));
		}
		// "Protocol Capabilities" - 16bit value tag (optional)
		if (input.hasProtocolInfo()) {
			tlvList.add(
					doEncodeProtoInfoTag(input.getProtocolInfo()));
		}
		// "System State Ext" - byte array tag (16bit value)
		if (input.hasSystemStateExt()) {
			tlvList.add(
					doEncodeSystemStateExtTag(input.getSystemStateExt()));
		}
		// return
		return tlvList.toArray(new SbtTlv[tlvList.size()]);
	}
	
	
	/**
	 * Encodes in two steps: enum to integer code, then integer to a 16-bit payload under tag 7.
	 */
	protected SbtTlv doEncodeDeviceTypeTag(final ESbtDeviceType deviceType) throws CodecException {
		// encode
		final Integer value;
		try {
			// Unlike the protocol and state encoders, this catch also converts runtime exceptions
			// from the mapping step into InvalidInputException naming tag 7.
			value = deviceTypeCodec.encode(deviceType);
		} catch (CodecException | RuntimeException ex) {
			throw new InvalidInputException("failed to encode tag: " + HexStringUtils.uint8ToHexString(7), ex);
		}
		// transform to TLV
		return doEncodeTag(7, uint16ValueCodec, value);
	}
	
	
	/**
	 * Same two-step pattern as the device type: the model becomes an integer, then a 16-bit
	 * payload under tag 8.
	 */
	protected SbtTlv doEncodeProtoInfoTag(final SbtDeviceProtocolInfo protoInfo) throws CodecException {
		// encode
		final Integer value;
		try {
			value = protocolInfoCodec.encode(protoInfo);
		} catch (CodecException ex) {
			throw new InvalidInputException("failed to encode tag: " + HexStringUtils.uint8ToHexString(8), ex);
		}
		// transform to TLV
		return doEncodeTag(8, uint16ValueCodec, value);
	}
	
	
	/**
	 * Two-step encoding under tag 5. Because the system state is a required field, a failure here
	 * aborts the whole encode.
	 */
	protected SbtTlv doEncodeSystemStateTag(final SbtDeviceSystemState systemState) throws CodecException {
		// encode
		final Integer value;
		try {
			value = systemStateCodec.encode(systemState);
		} catch (CodecException ex) {
			throw new InvalidInputException("failed to encode tag: " + HexStringUtils.uint8ToHexString(5), ex);
		}
		// transform to TLV
		return doEncodeTag(5, uint16ValueCodec, value);
	}
	
	
	/**
	 * Two-step encoding under tag 9, called only when the model reports an extended system state.
	 */
	protected SbtTlv doEncodeSystemStateExtTag(final SbtDeviceSystemStateExt systemStateExt) throws CodecException {
		// encode
		final Integer value;
		try {
			value = systemStateExtCodec.encode(systemStateExt);
		} catch (CodecException ex) {
			throw new InvalidInputException("failed to encode tag: " + HexStringUtils.uint8ToHexString(9), ex);
		}
		// transform to TLV
		return doEncodeTag(9, uint16ValueCodec, value);
	}
	
	
	/**
	 * First encodes the timezone info into its own records, then tlvArrayCodec serializes that
	 * array into the byte payload of a single tag 17 record.
	 */
	protected SbtTlv doEncodeTzConfigInfo(final SbtTzConfigInfo tzConfigInfo) throws CodecException {
		// encode
		final SbtTlv[] tlvs; 
		try {
			tlvs = tzConfigInfoTlvCodec.encode(tzConfigInfo);
		} catch (CodecException ex) {
			throw new InvalidInputException("failed to encode tag: " + HexStringUtils.uint8ToHexString(17), ex);
		}
		// transform to TLV
		return doEncodeTag(17, tlvArrayCodec, tlvs);
	}
	
	
	/**
	 * Shared by every encoder: it runs the given sub-encoder, wraps the bytes as the record value,
	 * and attaches the tag. A CodecException becomes InvalidInputException naming the tag; runtime
	 * exceptions propagate to encode, which wraps them.
	 */
	protected <V> SbtTlv doEncodeTag(final int tag, final ISimpleDataEncoder<V> encoder, final V value) throws InvalidInputException {
		// encode payload
		try {
			final UBytes payload = UBytes.createUnsafe(encoder.encode(value));
			// transform to 'SbtTlv'
			return new SbtTlv(tag, payload);
		} catch (CodecException ex) {
			// 'InvalidInputException'
			throw new InvalidInputException("failed to encode tag: " + HexStringUtils.uint8ToHexString(tag), ex);
		}
	}
	
	
	/*
	 * Decoder
	 * 
	 */
	
	@Override
	public SbtInfoServer decode(final SbtTlv[] tlvs) throws IllegalArgumentException, CodecException {
		// A null array is rejected here; a null element is reported further down together with its
		// index.
		ArgUtils.assertNotNull(tlvs);
		// foreach tlv
		final SbtInfoServer.Builder builder = new SbtInfoServer.Builder();
		// Records are processed in array order, and each one only calls a builder setter. A tag
		// that appears twice therefore calls the same setter twice.
		for (int i=0; i < tlvs.length; ++i) {
			// get element
			final SbtTlv tlv = tlvs[i];
			if (null == tlv) {
				throw new InvalidInputException("'null' elemement at index: " + i);
			}
			// decode (unknown tags are ignored)
			try {
				final UBytes data = tlv.getValue();
				// Tags not listed in the switch match no case and are skipped without error.
				switch (tlv.getTag()) {
				case 1:
					doDecodeMaxPayloadSize(builder, data);
					break;
				case 2:
					doDecodeFirmwareInfo(builder, data);
					break;
				case 3:
					doDecodeNewUserDefaultOptions(builder, data);
					break;
				case 4:
					doDecodeDeviceCapabilties(builder, data);
					break;
				case 5:
					doDecodeSystemState(builder, data);
					break;
				case 6:
					doDecodeFeatureLevel(builder, data);
					break;
				case 17:
					doDecodeTzConfigInfo(builder, data);
					break;
				case 18:
					doDecodeTimestamp(builder, data);
					break;
				case 16:
					doDecodeNewUserDefaultTimeProfile(builder, data);
					break;
				case 19:
					doDecodeNewUserDefaultVfuProfile(builder, data);
					break;
				case 20:
					doDecodeMacAddress(builder, data);
					break;
				case 7:
					doDecodeDeviceType(builder, data);
					break;
				case 8:
					doDecodeProtoInfo(builder, data);
					break;
				case 9:
					doDecodeSystemStateExt(builder, data);
					break;
				}
			} catch (CodecException | RuntimeException ex) {
				// Every decode failure, runtime ones included, is rethrown with the tag and array
				// index. For example, a malformed tag 5 record at index 4 reports tag 5, index 4.
				throw new InvalidInputException("failed to decode element" + 
						", tag: " + HexStringUtils.uint8ToHexString(tlv.getTag()) + 
						", index: " + i, ex);
			}
		}
		// build, validate
		try {
			// An IllegalStateException from build becomes IncompleteInputDataException, keeping
			// its message after the fixed prefix.
			return builder.build();
		} catch (IllegalStateException ex) {
			throw new IncompleteInputDataException("incomplete TLV - " + ex.getMessage(), ex);
		}
	}
	
	
	protected void doDecodeTimestamp(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setTimestamp(
				timestampCodec.decode(data));
	}
	
	
	/**
	 * The 16-bit payload is passed to the builder as the maximum payload size.
	 */
	protected void doDecodeMaxPayloadSize(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setMaxPayloadSize(
				uint16ValueCodec.decode(data)
				);
	}
	
	
	protected void doDecodeFirmwareInfo(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setFirmwareInfo(
				firmwareInfoCodec.decode(data));
	}

	
	protected void doDecodeMacAddress(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setMacAddress(
				macAddressCodec.decode(data));
	}
	
	
	/**
	 * An InvalidInputException from either step, such as an unmapped code or a bad payload, is
	 * swallowed. The device type is then left unset and decoding continues; other CodecExceptions
	 * still fail the decode.
	 */
	protected void doDecodeDeviceType(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		try {
			// decode to 16 bit value
			final Integer code = uint16ValueCodec.decode(data);
			// map to 'ESbtDeviceType'
			builder.setDeviceType(
					deviceTypeCodec.decode(code));
		} catch (InvalidInputException ex) {
			// unknown code
		}
	}
	

	protected void doDecodeNewUserDefaultOptions(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setNewUserDefaultOptions(
				newUserDefaultOptionsCodec.decode(data));
	}
	
	
	/**
	 * The 32-bit value is held in a long so that codes with the top bit set stay positive; for
	 * example 0x80000000 becomes 2147483648 rather than a negative int.
	 */
	protected void doDecodeDeviceCapabilties(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		// decode 32 bit value
		final long value = uint32ValueCodec.decode(data);
		// set value: create 'SbtDeviceCapabilities'
		builder.setDeviceCapabilities(new SbtDeviceCapabilities(value));
	}
	
	
	/**
	 * Unlike the device type, an unmapped protocol code is not swallowed here, so it fails the
	 * whole decode through the loop's catch.
	 */
	protected void doDecodeProtoInfo(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		// decode 16 bit value
		final int value = uint16ValueCodec.decode(data);
		// set value: create 'SbtDeviceProtocolInfo'
		builder.setProtocolInfo(protocolInfoCodec.decode(value));
	}
	
	
	/**
	 * The 16-bit payload is mapped to the system state model; a mapping failure aborts the decode.
	 */
	protected void doDecodeSystemState(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		// decode 16 bit value
		final int value = uint16ValueCodec.decode(data);
		// set value: create 'SbtDeviceSystemState'
		builder.setSystemState(systemStateCodec.decode(value));
	}
	
	
	/**
	 * Same pattern as doDecodeSystemState, but for tag 9.
	 */
	protected void doDecodeSystemStateExt(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		// decode 16 bit value
		final int value = uint16ValueCodec.decode(data);
		// set value: create 'SbtDeviceSystemStateExt'
		builder.setSystemStateExt(systemStateExtCodec.decode(value));
	}
	
	
	/**
	 * Decodes in two levels: the payload becomes a nested record array, then the timezone codec
	 * turns those records into the model, mirroring doEncodeTzConfigInfo.
	 */
	protected void doDecodeTzConfigInfo(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		// decode
		final SbtTlv[] tlvs = tlvArrayCodec.decode(data);
		// set value: decode array of tlvs
		builder.setTzConfigInfo(tzConfigInfoTlvCodec.decode(tlvs));
	}
	
	
	protected void doDecodeFeatureLevel(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setFeatureLevel(
				featureLevelCodec.decode(data));
	}

	
	protected void doDecodeNewUserDefaultTimeProfile(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setNewUserDefaultTimeProfile(
				newUserDefaultTimeProfileCodec.decode(data));
	}
	
	
	protected void doDecodeNewUserDefaultVfuProfile(final SbtInfoServer.Builder builder, final UBytes data) throws CodecException {
		builder.setNewUserDefaultVfuProfile(
				newUserDefaultVfuProfileCodec.decode(data));
	}
	
}
