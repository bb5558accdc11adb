/*
 * Holds a decoded log-read reply: repType and the log entries that ReadLogsResponseCodec parses.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response;

import com.valmerel.v364sdk.core.model.btproduct.lock.log.response.LogResponse;

import java.util.List;

public class ReadLogsResponse extends HermesResponse {

    /**
     * Stays null when the reply's result code is nonzero, because the codec returns before it
     * reads any logs.
     */
    List<LogResponse> logResponseList;
    int repType;

    public int getRepType() {
        return repType;
    }

    public void setRepType(int repType) {
        this.repType = repType;
    }

    public List<LogResponse> getLogResponseList() {
        return logResponseList;
    }

    public void setLogResponseList(List<LogResponse> logResponseList) {
        this.logResponseList = logResponseList;
    }
}
