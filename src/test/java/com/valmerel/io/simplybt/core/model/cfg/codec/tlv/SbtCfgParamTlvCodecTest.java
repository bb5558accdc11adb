/*
 * Round-trips configuration parameter info and entries through their TLV codecs. It checks that
 * the outer tag records the value type and that decoding rebuilds the key, group, flags and typed
 * values. The info test also sends the TLV through the generic codec's byte form, so the nested
 * encoding must survive a trip through raw bytes. An entry under a tag of no known type must be
 * rejected.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamPickerValues;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

import org.junit.Test;

public class SbtCfgParamTlvCodecTest {

    @Test
    public void pickerParamInfoSurvivesTheWireAndKeepsItsTypeTag() throws Exception {
        // Builds a picker whose current value, 5, is one of its three choices 1, 5 and 10.
        final SbtCfgParamInfo info = new SbtCfgParamInfo.Builder()
                .setKey(new SbtCfgParamKey(0x0201))
                .setGroup(new SbtCfgParamGroup(2))
                .setFlags(new SbtCfgParamFlags(1))
                .setCurrentValue(SbtCfgParamTypedValue.createUInt8Picker(5))
                .setPickerValues(new SbtCfgParamPickerValues(SbtCfgParamType.PICKER_UINT8, new SbtCfgParamTypedValue[] {
                        SbtCfgParamTypedValue.createUInt8Picker(1), SbtCfgParamTypedValue.createUInt8Picker(5),
                        SbtCfgParamTypedValue.createUInt8Picker(10)}))
                .build();
        final SbtCfgParamInfoTlvCodec codec = new SbtCfgParamInfoTlvCodec();
        final SbtTlvCodec tlvCodec = new SbtTlvCodec();

        final SbtTlv tlv = codec.encode(info);
        // the outer tag names the value type
        assertEquals(0xaa, tlv.getTag());

        // Going to bytes and back before the parameter codec checks the whole chain, not only the
        // object-to-TLV step.
        final SbtCfgParamInfo decoded = codec.decode(tlvCodec.decode(tlvCodec.encode(tlv)));
        assertEquals(info.getKey(), decoded.getKey());
        assertEquals(info.getGroup(), decoded.getGroup());
        assertEquals(info.getFlags(), decoded.getFlags());
        // The type comes back as PICKER_UINT8 and not as a plain number, which shows that decoding
        // restores the kind of value as well as its number.
        assertEquals(SbtCfgParamType.PICKER_UINT8, decoded.getCurrentValue().getType());
        assertEquals(5, decoded.getCurrentValue().getValueAsInt());
        final SbtCfgParamTypedValue[] pickers = decoded.getPickerValues().getValues();
        assertEquals(3, pickers.length);
        // Order is kept, so the last of the three choices is still 10.
        assertEquals(10, pickers[2].getValueAsInt());
    }

    @Test
    public void entryRoundTripsAndAnUnknownTypeTagIsRejected() throws Exception {
        final SbtCfgParamEntry entry = new SbtCfgParamEntry(new SbtCfgParamKey(0x0102),
                SbtCfgParamTypedValue.createString("Front door"));
        final SbtCfgParamEntryTlvCodec codec = new SbtCfgParamEntryTlvCodec();

        final SbtTlv tlv = codec.encode(entry);
        // A string entry is written under tag 0xa5, unlike the 0xaa used for picker info.
        assertEquals(0xa5, tlv.getTag());
        final SbtCfgParamEntry decoded = codec.decode(tlv);
        assertEquals(entry.getKey(), decoded.getKey());
        assertEquals("Front door", decoded.getValue().getValueAsCfgString().getValue());

        // The same value bytes under tag 0xbf are refused, so the tag alone decides whether the
        // value can be decoded.
        assertThrows(InvalidInputException.class, () -> codec.decode(new SbtTlv(0xbf, tlv.getValue())));
    }
}
