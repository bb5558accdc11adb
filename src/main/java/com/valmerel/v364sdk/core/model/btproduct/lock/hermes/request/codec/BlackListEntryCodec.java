/*
 * Turns the hex text into bytes, then walks the MessagePack array one entry at a time, reading
 * four ints per entry into a BlackListEntry. Every failure comes out as LockCodecException: a
 * short entry is thrown directly, while hex and read errors are wrapped.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.model.BlackListEntry;

import java.io.IOException;

import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.Hex;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

/**
 * Reads the blacklist raw data of a maintenance credential: hex of a MessagePack array whose
 * entries are [credentialId, copy, validityEnd, updateIdx] arrays. Entries after the fourth field
 * are skipped.
 */
public class BlackListEntryCodec {

    private static final int BLACKLIST_ENTRY_FIELDS = 4;

    public BlackListEntry[] decode(String rawData) throws LockCodecException {
        try {
            MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(Hex.decode(rawData));
            int size = unpacker.unpackArrayHeader();
            BlackListEntry[] entries = new BlackListEntry[size];
            for (int i = 0; i < size; i++) {
                // An entry with fewer than four fields throws. This LockCodecException is not
                // caught by the catch below, so it leaves with its own message.
                int fields = unpacker.unpackArrayHeader();
                if (fields < BLACKLIST_ENTRY_FIELDS) {
                    throw new LockCodecException("Black list entry has " + fields + " fields");
                }
                // Java evaluates arguments left to right, so the four reads take the fields in
                // wire order. For example, hex 919405010002 is one entry [5, 1, 0, 2].
                entries[i] = new BlackListEntry(unpacker.unpackInt(), unpacker.unpackInt(), unpacker.unpackInt(), unpacker.unpackInt());
                for (int f = BLACKLIST_ENTRY_FIELDS; f < fields; f++) {
                    unpacker.skipValue();
                }
            }
            unpacker.close();
            return entries;
        } catch (IOException | DecoderException e) {
            throw new LockCodecException(e.getMessage());
        }
    }
}
