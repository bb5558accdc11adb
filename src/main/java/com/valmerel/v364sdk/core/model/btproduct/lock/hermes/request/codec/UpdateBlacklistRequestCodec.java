/*
 * Encodes a blacklist update as the base class's optional signature followed by a two-element
 * array. The first element is an array of 1 to 20 three-field entries. The second is a one-entry
 * map from key 6 to the last entry's update index. The entry count is checked before any entry is
 * packed, so an empty or oversized list fails with LockCodecException instead of producing bytes.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec;

import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.HermesRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateBlackListRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.model.BlackListEntry;

import java.io.IOException;

public class UpdateBlacklistRequestCodec extends HermesRequestCodec {

    private static final int BLACKLIST_ID = 6;
    private static final int LOCK_BLACKLIST_ENTRY_FIELD = 3;
    /**
     * Upper bound checked below: 20 entries are accepted and 21 are rejected.
     */
    public static final int MAX_BLACKLIST_ENTRIES = 20;

    @Override
    public byte[] encode(HermesRequest hermesRequest) throws LockCodecException {
        super.encode(hermesRequest);
        if (!(hermesRequest instanceof UpdateBlackListRequest)) {
            throw new IllegalArgumentException("Hermes request type not correct");
        }

        UpdateBlackListRequest r = ((UpdateBlackListRequest) hermesRequest);
        try {
            // The outer header is written before the size checks. If a check throws, the packer
            // and its partial bytes are dropped.
            packer.packArrayHeader(2);
            BlackListEntry[] blackListEntries = r.getBlackListEntries();
            if (blackListEntries.length > MAX_BLACKLIST_ENTRIES) {
                throw new LockCodecException("Black list entries are more then " + MAX_BLACKLIST_ENTRIES);
            }
            if (blackListEntries.length == 0) {
                throw new LockCodecException("Black list entries are empty");
            }
            packer.packArrayHeader(blackListEntries.length);
            for (BlackListEntry blackListEntry : blackListEntries) {
                // Each entry becomes [credentialId, copy, validityEnd]. With 3 entries, the outer
                // array's first element is an array of three such triples.
                packer.packArrayHeader(LOCK_BLACKLIST_ENTRY_FIELD);
                packer.packInt(blackListEntry.getCredentialId());
                packer.packInt(blackListEntry.getCopy());
                packer.packInt(blackListEntry.getValidityEnd());
            }
            packer.packMapHeader(1);
            packer.packInt(BLACKLIST_ID); //id

            // Only the last entry's update index is sent, so entry order matters. An empty array
            // is rejected above with LockCodecException.
            packer.packInt(blackListEntries[blackListEntries.length - 1].getUpdateIdx()); //value
            packer.close();

        } catch (IOException e) {
            throw new LockCodecException(e.getMessage());
        }

        return packer.toByteArray();
    }
}
