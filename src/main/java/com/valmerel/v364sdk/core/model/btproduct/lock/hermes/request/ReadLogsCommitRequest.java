/*
 * Adds no fields to HermesRequest and passes the given signature up unchanged.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

/**
 * Confirms to the lock that the logs read so far were received; it carries only the signature.
 */
public class ReadLogsCommitRequest extends HermesRequest {

    public ReadLogsCommitRequest(String signature) {
        super(signature);
    }
}
