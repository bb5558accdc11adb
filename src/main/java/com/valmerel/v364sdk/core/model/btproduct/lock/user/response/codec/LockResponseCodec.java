/*
 * Reads a lock reply in one pass through a single unpacker: the header size, the error code, the
 * battery status, then optionally the log array. Each log is decoded by a LogResponseCodec on that
 * same unpacker and converted by LockLogRecordCodec into an ILockLogRecord. The reads must stay in
 * this order, because each one advances the shared unpacker.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.response.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.log.response.codec.LogResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.response.LockResponse;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.log.LockLogRecordCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.BatteryStatus;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.LockErrorCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

/**
 * Decodes a lock's reply to a user command: a MessagePack array [errorCode, batteryStatus, logs],
 * where logs is an array of log records in the LogResponseCodec layout. The logs element may be
 * missing.
 */
public class LockResponseCodec {

    private static final int MIN_RESPONSE_FIELDS = 2;

    private LockResponseCodec() {
    }

    public static LockResponse decode(byte[] data) throws LockCodecException {
        if (data == null) {
            throw new LockCodecException("Lock response is null");
        }
        try {
            MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(data);
            int fields = unpacker.unpackArrayHeader();
            // One or zero fields throw, exactly two give an empty log list, and any elements after
            // the third are never read.
            if (fields < MIN_RESPONSE_FIELDS) {
                throw new LockCodecException("Lock response elements number is not correct");
            }
            LockErrorCode errorCode = new LockErrorCode(unpacker.unpackInt());
            BatteryStatus batteryStatus = BatteryStatus.getBatteryStatus(unpacker.unpackInt());
            List<ILockLogRecord> logRecords = new ArrayList<>();
            if (fields > MIN_RESPONSE_FIELDS) {
                int logs = unpacker.unpackArrayHeader();
                LockLogRecordCodec recordCodec = new LockLogRecordCodec();
                for (int i = 0; i < logs; i++) {
                    // Each record gets a new LogResponseCodec bound to the shared unpacker, so
                    // each decode continues where the previous one stopped.
                    logRecords.add(recordCodec.encode(new LogResponseCodec(unpacker).decode()));
                }
            }
            unpacker.close();
            return new LockResponse(errorCode, batteryStatus, logRecords);
        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
