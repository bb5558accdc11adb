/*
 * Decodes a firmware-update reply: after the base result code, it reads one array and keeps its
 * first int as pkMaxLen.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.UpdateFirmwareResponse;

import java.io.IOException;

public class UpdateFirmwareResponseCodec extends HermesResponseCodec {

    @Override
    public UpdateFirmwareResponse decode(byte[] bytes) throws LockCodecException {
        HermesResponse hresponse = super.decode(bytes);
        UpdateFirmwareResponse response = new UpdateFirmwareResponse();
        response.setResult(hresponse.getResult());
        try {
            // Unlike the log reply, the result code is not checked here, so the array is read
            // whatever the result; the header count is ignored, and only the first element is
            // read.
            unpacker.unpackArrayHeader();
            response.setPkMaxLen(unpacker.unpackInt());
            unpacker.close();
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return response;
    }
}
