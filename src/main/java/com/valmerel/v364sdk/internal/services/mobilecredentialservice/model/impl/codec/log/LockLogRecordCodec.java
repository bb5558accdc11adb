/*
 * Converts a lock log entry received as a LogResponse into the SDK's ILockLogRecord model. encode
 * reads each field of the response, wraps it in its own value object and assembles a LockLogRecord
 * from the six objects, in the order its constructor expects.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.log;

import com.valmerel.v364sdk.core.model.btproduct.lock.log.response.LogResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.response.LockLogEventDate;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log.LockLogCopyNumber;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log.LockLogCredentialId;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log.LockLogGateId;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log.LockLogOperation;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log.LockLogRecord;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log.LockLogResult;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.LogOperation;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.LogResult;

public class LockLogRecordCodec implements CoreCodec<LogResponse, ILockLogRecord> {
	
	@Override
	public ILockLogRecord encode(LogResponse logResponse) {
		LockLogEventDate _EventDate = new LockLogEventDate(logResponse.getTimestamp());
		LockLogGateId _GateId = new LockLogGateId(logResponse.getGateId());
		// The raw operation value is first wrapped in the public LogOperation type before
		// LockLogOperation, and the raw result goes through the static LogResult.getResult lookup;
		// the other four fields are wrapped directly.
		LockLogOperation _Operation = new LockLogOperation(new LogOperation(logResponse.getOperation()));
		LockLogResult _Result = new LockLogResult(LogResult.getResult(logResponse.getResult()));
		LockLogCredentialId _CredentialId = new LockLogCredentialId(logResponse.getCredentialId());
		LockLogCopyNumber _CopyNumber = new LockLogCopyNumber(logResponse.getCopy());
		// The order is date, gate, operation, result, credential id, copy number; each parameter
		// has its own class, so swapping two arguments fails to compile instead of mixing up
		// values.
		ILockLogRecord lockLogRecord = new LockLogRecord(
				_EventDate,
				_GateId,
				_Operation,
				_Result,
				_CredentialId,
				_CopyNumber);
		return lockLogRecord;
	}

	@Override
	public LogResponse decode(ILockLogRecord value) {
		return null;
	}

}
