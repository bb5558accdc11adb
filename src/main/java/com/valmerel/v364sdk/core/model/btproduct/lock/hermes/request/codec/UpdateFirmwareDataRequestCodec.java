/*
 * Encodes one firmware data packet as the base class's optional signature followed by a
 * two-element array: the packet id and the packet bytes.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareDataRequest;

import java.io.IOException;

public class UpdateFirmwareDataRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof UpdateFirmwareDataRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }

        UpdateFirmwareDataRequest r = ((UpdateFirmwareDataRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            packer.packInt(r.getPkId());
            // The bytes go out as a MessagePack str value, not bin: a header with the byte length,
            // then the raw bytes. A 128-byte packet gets a str8 header (0xd9 0x80) before its
            // data.
            packer.packRawStringHeader(r.getPkData().length);
            packer.writePayload(r.getPkData());
            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }

}
