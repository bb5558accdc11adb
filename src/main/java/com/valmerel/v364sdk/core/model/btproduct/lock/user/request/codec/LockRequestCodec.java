/*
 * Converts a LockRequest to and from a standalone MessagePack byte array by delegating to
 * RequestUserMsgPackCodec. Encoding packs into an in-memory buffer and returns its bytes. Decoding
 * opens an unpacker over the given bytes and reads one request from the start.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.ILockDataCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRequest;

import java.io.IOException;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public class LockRequestCodec implements ILockDataCodec<LockRequest> {

	@Override
	public byte[] encode(LockRequest msg) throws LockCodecException {
		MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
		try {

			RequestUserMsgPackCodec requestCodec = new RequestUserMsgPackCodec();
			requestCodec.encode(packer, msg);

			// The packer is closed after the four-element array is written, and its buffered bytes
			// are returned below.
			packer.close();
		} catch (IOException e) {
			throw new LockCodecException(e.getMessage());
		}

		return packer.toByteArray();
	}

	@Override
	public LockRequest decode(byte[] msg) throws LockCodecException {
		MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(msg);
		RequestUserMsgPackCodec requestCodec = new RequestUserMsgPackCodec();
		return requestCodec.decode(unpacker);
	}
}
