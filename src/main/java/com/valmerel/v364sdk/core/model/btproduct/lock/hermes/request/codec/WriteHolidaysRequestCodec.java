/*
 * Encodes a holidays write as the base class's optional signature followed by a two-element array.
 * It holds the hex-decoded raw holiday data, then a one-entry map from key 3 to the holidays
 * index.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteHolidaysRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class WriteHolidaysRequestCodec extends HermesRequestCodec {

    private static final int HOLIDAY_ID = 3;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof WriteHolidaysRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        WriteHolidaysRequest r = ((WriteHolidaysRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            packer.addPayload(Hex.decode(r.getMaintHolidaysRawData()));
            // Across these codecs the map keys 0 to 6 each belong to one request kind, and 3 is
            // this one. With an index of 12 the map packs as 0x81 0x03 0x0c.
            packer.packMapHeader(1);
            packer.packInt(HOLIDAY_ID); //id

            packer.packInt(r.getMaintHolidaysIdx()); //value
            packer.close();

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
