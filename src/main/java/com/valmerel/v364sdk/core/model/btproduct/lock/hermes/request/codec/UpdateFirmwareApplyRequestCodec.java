/*
 * Encodes a firmware-apply request as the base class's optional signature followed by a
 * two-element array: the firmware prefix string and the CRC integer.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareApplyRequest;

import java.io.IOException;

public class UpdateFirmwareApplyRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof UpdateFirmwareApplyRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }

        UpdateFirmwareApplyRequest r = ((UpdateFirmwareApplyRequest) hermesRequest);
        try {
            packer.packArrayHeader(2);
            // packString writes the prefix as UTF-8 with a str header. The CRC follows as the
            // second element, so the order of these two calls is part of the format.
            packer.packString(r.getFirmwarePrefix());
            packer.packInt(r.getCrc());
            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }

}
