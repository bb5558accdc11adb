/*
 * Reads one lock log entry, a MessagePack array of integers, from a caller-supplied unpacker into
 * a LogResponse. The unpacker is stored at construction, and decode reads from its current
 * position and advances it. I/O failures from the unpacker are rethrown as LockCodecException with
 * the same message.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.log.response.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.log.response.LogResponse;

import java.io.IOException;

import org.msgpack.core.MessageUnpacker;

public class LogResponseCodec {

    protected MessageUnpacker unpacker;

    /**
     * Class Constructor
     */
    public LogResponseCodec(MessageUnpacker unpacker) {
        this.unpacker = unpacker;
    }

    /**
     * Decode LogResponse
     */
    public LogResponse decode() throws LockCodecException {
        try {
            // Verify log array size (minimal size is 6)
            if (unpacker.unpackArrayHeader() < 6)
                throw new LockCodecException("Log elements number are not correct");

            // Fields are taken in wire order: timestamp, gate ID, operation, result, credential
            // ID, copy.
            LogResponse response = new LogResponse();
            response.setTimestamp(unpacker.unpackInt());
            response.setGateId(unpacker.unpackInt());
            response.setOperation(unpacker.unpackInt());
            response.setResult(unpacker.unpackInt());
            response.setCredentialId(unpacker.unpackInt());
            response.setCopy(unpacker.unpackInt());
            return response;
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
