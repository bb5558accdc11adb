/*
 * Encodes a gate settings write as the base class's optional signature followed by a two-element
 * array. It holds the hex-decoded raw settings data, then a one-entry map from key 1 to the
 * settings index.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteSettingsRequest;

import java.io.IOException;

import org.bouncycastle.util.encoders.Hex;

public class WriteSettingsRequestCodec extends HermesRequestCodec {

    private static final int GATE_SETTINGS_ID = 1;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof WriteSettingsRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
        WriteSettingsRequest r = ((WriteSettingsRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            // Hex.decode turns the stored hex text into bytes, and addPayload appends them with no
            // header of its own. For example, hex "c0" gives the single byte 0xc0, which is itself
            // a complete MessagePack value (nil).
            packer.addPayload(Hex.decode(r.getMaintGateSettingsRawData()));
            packer.packMapHeader(1);
            packer.packInt(GATE_SETTINGS_ID); //id

            packer.packInt(r.getMaintGateSettingsIdx()); //value
            packer.close();

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
