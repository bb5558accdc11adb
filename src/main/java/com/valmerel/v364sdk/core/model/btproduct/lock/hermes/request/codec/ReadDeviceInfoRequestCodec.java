/*
 * Encodes a device-info read as the base class's optional signature followed by a one-element
 * array holding the requested level.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ReadDeviceInfoRequest;

import java.io.IOException;

public class ReadDeviceInfoRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof ReadDeviceInfoRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }

        ReadDeviceInfoRequest r = ((ReadDeviceInfoRequest) hermesRequest);
        try {
            // The header count and the element count must agree: one header, one packInt. Adding a
            // field means raising the header count too.
            packer.packArrayHeader(1);
            packer.packInt(r.getLevel());
            // close flushes the packer before toByteArray reads it.
            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
