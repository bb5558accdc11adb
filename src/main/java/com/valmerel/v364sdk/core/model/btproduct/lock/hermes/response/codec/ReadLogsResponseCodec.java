/*
 * Decodes a log-read reply. After the result code, a zero result is followed by an array holding
 * repType and then the log entries, each parsed by a LogResponseCodec built around the same
 * unpacker.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.ReadLogsResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.log.response.LogResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.log.response.codec.LogResponseCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReadLogsResponseCodec extends HermesResponseCodec {
    @Override
    public ReadLogsResponse decode(byte[] bytes) throws LockCodecException {
        HermesResponse hresponse = super.decode(bytes);
        ReadLogsResponse response = new ReadLogsResponse();
        response.setResult(hresponse.getResult());

        // A nonzero result means no body is read, and the response keeps a null log list.
        if (hresponse.getResult() != 0) {
            return response;
        }
        try {
            int size = unpacker.unpackArrayHeader();
            response.setRepType(unpacker.unpackInt());
            List<LogResponse> list = new ArrayList<>();
            // The array size counts repType as well, so a size of 4 yields repType plus three log
            // entries, and a size of 1 yields an empty list.
            for (int i = 0; i < size - 1; i++) {
                LogResponse logResponse = new LogResponseCodec(unpacker).decode();
                list.add(logResponse);
            }
            unpacker.close();
            response.setLogResponseList(list);
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
        return response;
    }
}
