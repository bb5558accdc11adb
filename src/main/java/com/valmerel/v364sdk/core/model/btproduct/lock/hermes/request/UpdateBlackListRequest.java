/*
 * Hermes request that holds the signature and the blacklist entries. The array is kept by
 * reference and the getter returns that same array, so later changes to it show through.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.model.BlackListEntry;

public class UpdateBlackListRequest extends HermesRequest {

    private BlackListEntry[] blackListEntries;

    public UpdateBlackListRequest(String signature, BlackListEntry[] blackListEntries) {
        super(signature);
        this.blackListEntries = blackListEntries;
    }

    public BlackListEntry[] getBlackListEntries() {
        return blackListEntries;
    }
}
