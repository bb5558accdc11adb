/*
 * Central source of codecs for the payload model types, which command spec factories can combine
 * into request and response payload codecs. Fixed-size codecs cover single values such as ids,
 * handles, timestamps and MAC addresses, while the array codecs cover variable-length lists of
 * them. Because every call returns a new codec, callers can hold one per spec.
 */
package com.valmerel.io.csr.core.model;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.codec.IIfbRawFileDecoder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.codec.ICsrErrorCodeCodec;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;
import com.valmerel.io.csr.core.model.info.CsrFirmwareString;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;
import com.valmerel.io.csr.core.model.rf.CsrRfNetType;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;
import com.valmerel.io.csr.core.model.rf.CsrRfRcInfo;
import com.valmerel.io.csr.core.model.rf.codec.ICsrRfBleNbrInfoCodec;

/**
 * Creates the codecs of the CSR model types that command payloads are made of. Each call returns
 * a new codec.
 */
public interface ICsrModelCodecFactory {

    /**
     * origClassId is the class whose class-specific codes the codec decodes; the same class id
     * belongs in the CsrClassSpec that holds the codec.
     */
    ICsrErrorCodeCodec createErrorCodeCodec(CsrClassId origClassId) throws IllegalArgumentException;

    /**
     * Single and array codecs come in pairs, for example createClassIdCodec for one id and
     * createClassIdArrayCodec for the supported classes list.
     */
    IFixedSizeDataCodec<CsrClassId> createClassIdCodec();

    ISimpleDataCodec<CsrClassId[]> createClassIdArrayCodec();

    IFixedSizeDataCodec<CsrFirmwareId> createFirmwareIdCodec();

    ISimpleDataCodec<CsrFirmwareId[]> createFirmwareIdArrayCodec();

    ISimpleDataCodec<String> createStringCodec();

    ISimpleDataCodec<UBytes> createUBytesCodec();

    IFixedSizeDataCodec<Integer> createUInt16Codec();

    IFixedSizeDataCodec<CsrTimestamp> createTimestampCodec();

    IFixedSizeDataCodec<CsrMacAddress> createMacAddressCodec();

    IFixedSizeDataCodec<CsrFuRunMode> createFuRunModeCodec();

    ISimpleDataCodec<CsrFuRunMode[]> createFuRunModeArrayCodec();

    IFixedSizeDataCodec<CsrFuFileType> createFuFileTypeCodec();

    ISimpleDataCodec<CsrFuFileType[]> createFuFileTypeArrayCodec();

    IFixedSizeDataCodec<CsrFuHandle> createFuHandleCodec();

    /**
     * Converts between CsrFirmwareString and String rather than to raw data.
     */
    ISimpleCodec<CsrFirmwareString, String> createFirmwareStringCodec();

    /**
     * createIfbRawFileDecoder and createFuIfbRawFirmwareDecoder are decoders only: this factory
     * reads firmware files and never encodes them.
     */
    IIfbRawFileDecoder createIfbRawFileDecoder();

    ISimpleDecoder<CsrFuIfbRawFirmware, IfbRawFile> createFuIfbRawFirmwareDecoder();

    IFixedSizeDataCodec<CsrRfNetType> createRfNetTypeCodec();

    ISimpleDataCodec<CsrRfNetType[]> createRfNetTypeArrayCodec();

    ISimpleDataCodec<CsrRfBleAdv> createRfBleAdvCodec();

    ICsrRfBleNbrInfoCodec createRfBleNbrInfoCodec();

    IFixedSizeDataCodec<CsrRfRcHandle> createRfRcHandleCodec();

    IFixedSizeDataCodec<CsrRfRcInfo> createRfRcInfoCodec();
}
