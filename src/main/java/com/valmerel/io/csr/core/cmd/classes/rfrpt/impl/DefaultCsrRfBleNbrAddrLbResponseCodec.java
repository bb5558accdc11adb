/*
 * Converts a response between bytes and objects: an unsigned 16-bit count in the shared default
 * byte order, then a run of 6-byte MAC addresses that fills the rest of the payload. Decoding
 * reads the count, then takes addresses six bytes at a time while at least six bytes remain.
 * Encoding writes the count, then appends each address's raw bytes in array order, so n addresses
 * give 2 + 6n bytes.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrAddrLbResponse;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;

import java.util.ArrayList;
import java.util.List;

public class DefaultCsrRfBleNbrAddrLbResponseCodec extends AbstractStrictDataCodec<CsrRfBleNbrAddrLbResponse> {
    public static final int MIN_ENC_DATA_SIZE = Short.BYTES;
    public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

    @Override
    protected CsrRfBleNbrAddrLbResponse doDecode(IByteArrDecoder dec) throws CodecException {
        // The two count bytes must be present before anything is read, so an empty payload fails
        // here.
        doAssertBytesAvailable(dec, MIN_ENC_DATA_SIZE);
        // get total available
        int totalAvailable = dec.readUInt16(BYTE_ORDER);
        // get all mac addrs (6 bytes each)
        List<CsrMacAddress> list = new ArrayList<>();
        CsrMacAddress macAddr;
        // The number of addresses comes only from the payload length, not from the count read
        // above; for example 2 + 12 bytes yields two addresses whatever the count says.
        while (dec.getRemaining() >= 6) {
            UBytes addrData = dec.readUBytes(6);
            macAddr = new CsrMacAddress(addrData);
            list.add(macAddr);
        }
        // convert to arr
        CsrMacAddress[] macAddrArr;
        int collSize = list.size();
        // Zero addresses still give a zero-length array rather than null, so the response always
        // holds an array.
        if (collSize > 0) {
            macAddrArr = list.toArray(new CsrMacAddress[collSize]);
        } else {
            macAddrArr = new CsrMacAddress[0];
        }
        // return response
        return new CsrRfBleNbrAddrLbResponse(totalAvailable, macAddrArr);
    }

    @Override
    protected void doEncode(CsrRfBleNbrAddrLbResponse obj, IByteArrEncoder enc) throws CodecException {
        // add total available
        enc.addUInt16(obj.getTotalAvailable(), BYTE_ORDER);
        // add mac addrs
        CsrMacAddress[] entities = obj.getEntities();
        // Address bytes are appended with no length prefix, so the decoder's fixed 6-byte step is
        // what separates them.
        for (int i = 0; i < entities.length; ++i) {
            enc.addByteArr(entities[i].getData());
        }
    }
}
