/*
 * Extracts device information from a list of 16-bit service UUID values taken from a Bluetooth
 * advertisement. Each parse method first finds the marker entry, the first value whose low 16 bits
 * masked with 0xfff0 equal 0xf000. It then reads the value at a fixed offset from that marker: 0
 * is device type, 1 legacy state, 2 protocol info, 3 system state, 4 extended system state.
 * Offsets 0, 2, 3 and 4 go to injected decoders, while the legacy state is matched here against a
 * fixed table. A missing marker, an offset past the end of the list or a decoder failure yields
 * null rather than an exception.
 */
package com.valmerel.io.simplybt.core.adv.impl;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceProtocolInfoCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceSystemStateExtCodec;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceTypeCodec;

public class DefaultSbtBtAdvertisingParser implements ISbtBtAdvertisingParser {

    /**
     * Each decoder receives the raw int found at its offset; a CodecException from any of them is
     * turned into a null result.
     */
    protected final ISimpleDecoder<ESbtDeviceType, Integer> deviceTypeDecoder;
    protected final ISimpleDecoder<SbtDeviceSystemState, Integer> stateDecoder;
    protected final ISimpleDecoder<SbtDeviceSystemStateExt, Integer> stateExtDecoder;
    protected final ISimpleDecoder<SbtDeviceProtocolInfo, Integer> protocolInfoDecoder;

    /**
     * Wires in the default codec for each of the four decoded value kinds.
     */
    public DefaultSbtBtAdvertisingParser() {
        this(new SbtDeviceTypeCodec(),
                new SbtDeviceSystemStateCodec(),
                new SbtDeviceSystemStateExtCodec(),
                new SbtDeviceProtocolInfoCodec());
    }

    public DefaultSbtBtAdvertisingParser(
            final ISimpleDecoder<ESbtDeviceType, Integer> deviceTypeDecoder,
            final ISimpleDecoder<SbtDeviceSystemState, Integer> stateDecoder,
            final ISimpleDecoder<SbtDeviceSystemStateExt, Integer> stateExtDecoder,
            final ISimpleDecoder<SbtDeviceProtocolInfo, Integer> protocolInfoDecoder) throws IllegalArgumentException {

        super();

        // Every decoder is required, so the parse methods can call them without null checks.
        ArgUtils.assertNotNull(deviceTypeDecoder);
        ArgUtils.assertNotNull(stateDecoder);
        ArgUtils.assertNotNull(stateExtDecoder);
        ArgUtils.assertNotNull(protocolInfoDecoder);

        this.deviceTypeDecoder = deviceTypeDecoder;
        this.stateDecoder = stateDecoder;
        this.stateExtDecoder = stateExtDecoder;
        this.protocolInfoDecoder = protocolInfoDecoder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ESbtDeviceType parseDeviceType(final int[] btApiAdvSrvDataList) throws IllegalArgumentException {

        // offset 0: device type
        final Integer value =
                getIseoAdvUuid16ServiceListValue(btApiAdvSrvDataList, 0);
        // Null here means either no marker in the list or a list too short to reach this offset.
        if (value == null) {
            return null;
        }

        try {
            // A value the decoder does not recognise is reported as null, the same as an absent
            // value, so callers cannot tell the two apart.
            return this.deviceTypeDecoder.decode(value);
        } catch (final CodecException e) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SbtDeviceSystemState parseLegacyDeviceState(final int[] btApiAdvSrvDataList) throws IllegalArgumentException {

        // offset 1: legacy state
        final Integer value =
                getIseoAdvUuid16ServiceListValue(btApiAdvSrvDataList, 1);

        // Null when there is no marker or the list ends before offset 1.
        if (value == null) {
            return null;
        }

        final boolean privacyMode;
        final SbtDeviceOperationalMode operationalMode;
        final boolean passageModeNormal;
        final boolean passageModeLight;
        final boolean vipMode;

        // bit 3 carries the privacy flag
        privacyMode = BitUtils.isBitSet(value, 3);

        // The privacy bit is cleared before matching, so each case covers both privacy settings: a
        // value that differs from 0xf042 only in bit 3 still selects NORMAL with VIP on, now with
        // privacy set.
        switch (BitUtils.clearBit(value, 3)) {
            // Legacy values such as 0xf040 masked with 0xfff0 give 0xf040, not 0xf000, so they can
            // never be taken for the marker.
            case 0xf040:
                operationalMode = SbtDeviceOperationalMode.NORMAL;
                passageModeNormal = false;
                passageModeLight = false;
                vipMode = false;
                break;

            case 0xf041:
                operationalMode = SbtDeviceOperationalMode.MASTER;
                passageModeNormal = false;
                passageModeLight = false;
                vipMode = false;
                break;

            // Across all cases only passageModeNormal and vipMode vary; passageModeLight stays
            // false in every branch.
            case 0xf042:
                operationalMode = SbtDeviceOperationalMode.NORMAL;
                passageModeNormal = false;
                passageModeLight = false;
                vipMode = true;
                break;

            case 0xf043:
                operationalMode = SbtDeviceOperationalMode.NORMAL;
                passageModeNormal = true;
                passageModeLight = false;
                vipMode = false;
                break;

            case 0xf044:
                operationalMode = SbtDeviceOperationalMode.NORMAL;
                passageModeNormal = true;
                passageModeLight = false;
                vipMode = true;
                break;

            // Any other code leaves operationalMode null, which the check below turns into a null
            // result instead of a state with default flags.
            default:
                operationalMode = null;
                passageModeNormal = false;
                passageModeLight = false;
                vipMode = false;
        }

        if (operationalMode == null) {
            return null;
        }

        final SbtDeviceOpenModesState openModesState = new SbtDeviceOpenModesState.Builder()
                .setPassageModeLight(passageModeLight)
                .setPassageModeNormal(passageModeNormal)
                .setPrivacyMode(privacyMode)
                .setVipMode(vipMode)
                .build();

        // The legacy value holds no battery information, so the level is fixed to NOT_AVAILABLE.
        return new SbtDeviceSystemState.Builder()
                .setOpenModesState(openModesState)
                .setOperationalMode(operationalMode)
                .setBatteryLevel(SbtDeviceBatteryLevel.NOT_AVAILABLE)
                .build();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SbtDeviceSystemState parseDeviceState(final int[] btApiAdvSrvDataList) throws IllegalArgumentException {

        // offset 3: system state
        final Integer value =
                getIseoAdvUuid16ServiceListValue(btApiAdvSrvDataList, 3);
        if (value == null) {
            return null;
        }

        try {
            // A CodecException from the injected state decoder becomes null, just like a missing
            // value.
            return this.stateDecoder.decode(value);
        } catch (final CodecException e) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SbtDeviceSystemStateExt parseDeviceStateExt(final int[] btApiAdvSrvDataList) throws IllegalArgumentException {

        // offset 4: extended system state
        final Integer value =
                getIseoAdvUuid16ServiceListValue(btApiAdvSrvDataList, 4);
        if (value == null) {
            return null;
        }

        try {
            // Same null-on-failure handling as the other decoder-based parse methods.
            return this.stateExtDecoder.decode(value);
        } catch (final CodecException e) {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SbtDeviceProtocolInfo parseProtocolInfo(final int[] btApiAdvSrvDataList) throws IllegalArgumentException {

        // offset 2: protocol info
        final Integer value =
                getIseoAdvUuid16ServiceListValue(btApiAdvSrvDataList, 2);

        // Null when there is no marker or the list ends before offset 2.
        if (value == null) {
            return null;
        }

        try {
            return this.protocolInfoDecoder.decode(value);
        } catch (final CodecException e) {
            return null;
        }
    }

    /**
     * Returns {@code null} if either there is no ISEO adv service list present on the device, or the corresponding
     * service list data is not available
     */
    protected Integer getIseoAdvUuid16ServiceListValue(final int[] btApiAdvSrvDataList, final int offset)
            throws IllegalArgumentException {

        ArgUtils.assertNotNull(btApiAdvSrvDataList);
        ArgUtils.assertUInt(offset);

        // The marker is searched again on every call; nothing is cached between the parse methods.
        final Integer iseoAdvIndex = doGetIseoAdvUuid16ServiceListIndex(btApiAdvSrvDataList);

        if (iseoAdvIndex == null) {
            return null;
        }

        // Offset 0 is the marker entry itself, so the device type is decoded from the marker
        // value; with the marker at index 2, offset 3 reads index 5.
        final int valuesIndex = iseoAdvIndex + offset;

        // With a list of length 5 and the marker at index 2, offset 3 gives index 5, which is past
        // the end, so the result is null.
        return (btApiAdvSrvDataList.length <= valuesIndex) ?
                null : btApiAdvSrvDataList[valuesIndex];
    }

    /**
     * @param srvList - service list containing the service data
     *
     * @return The index assigned to the adv value containing the adv type bits, or {@code null} if there is no such
     * value on the {@code srvList}
     */
    protected Integer doGetIseoAdvUuid16ServiceListIndex(final int[] srvList) throws IllegalArgumentException {

        ArgUtils.assertNotNull(srvList);

        // The first matching entry wins, and any later marker-like values are ignored.
        for (int i = 0; i < srvList.length; ++i) {
            final int item = srvList[i];
            // Check if the 16bit UUID carries the ISEO adv marker
            if ((item & 0xfff0) == 0xf000) {
                return i;
            }
        }

        // No entry matched, so every parse method returns null for this list.
        return null;
    }

}
