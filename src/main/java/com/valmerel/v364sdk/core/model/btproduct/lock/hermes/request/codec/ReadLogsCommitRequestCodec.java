/*
 * Encodes a log-commit request as only the base class's optional signature, with no body value.
 * Without a signature the returned array is empty.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ReadLogsCommitRequest;

public class ReadLogsCommitRequestCodec extends HermesRequestCodec {
	@Override
	public byte[] encode(HermesRequest hermesRequest) throws LockCodecException{
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof ReadLogsCommitRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }
		// The packer was created by super.encode, and its bytes are returned here without a close
		// call.
		return packer.toByteArray();
	}
}
