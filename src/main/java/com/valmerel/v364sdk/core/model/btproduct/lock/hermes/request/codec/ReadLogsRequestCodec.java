/*
 * Encodes a log read as the base class's optional signature followed by a three-element array: log
 * mode, a fixed 0, and the log sequence number.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ReadLogsRequest;

import java.io.IOException;

public class ReadLogsRequestCodec extends HermesRequestCodec {

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof ReadLogsRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }

        ReadLogsRequest r = ((ReadLogsRequest) hermesRequest);
        try {
            packer.packArrayHeader(3);
            packer.packInt(r.getLogMode());
            // The middle element is 0 whatever the request holds, so only mode and sequence vary.
            // For example, mode 1 and sequence 42 pack as 0x93 0x01 0x00 0x2a.
            packer.packInt(0);
            packer.packInt(r.getLogSequence());
            packer.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
