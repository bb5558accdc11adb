/*
 * Carries the result of a system poll on top of the WebResponse code, message and API version. The
 * values are an encoder id, slave-mode and autonomous-mode flags, a configuration data string and
 * a remote response status. The short constructor leaves the id at zero, both flags false and the
 * references null. The full one chains to it and then sets them, and each value also has its own
 * setter.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

import com.valmerel.v364sdk.core.platformservice.model.CoreRemoteResponseStatus;

public class SystemPollingResponse extends WebResponse {

    private int mEncoderId;

    private boolean mSlaveModeEnabled;

    private String mVarCfgData;

    private CoreRemoteResponseStatus mRemoteResponseStatus;

    private boolean mAutonomousMode;

    public SystemPollingResponse(int resCode, String message, int apiVersion) {
        super(resCode, message, apiVersion);
    }

    /**
     * The two booleans come one after the other, and autonomousMode precedes varCfgData, unlike
     * the field order. Swapping the two flags compiles without any warning.
     */
    public SystemPollingResponse(int resCode, String message, int apiVersion,
                                 int encoderId, boolean slaveModeEnabled, boolean autonomousMode,
                                 String varCfgData, CoreRemoteResponseStatus remoteResponseStatus) {
        this(resCode, message, apiVersion);
        this.mEncoderId = encoderId;
        this.mSlaveModeEnabled = slaveModeEnabled;
        this.mVarCfgData = varCfgData;
        this.mRemoteResponseStatus = remoteResponseStatus;
        this.mAutonomousMode = autonomousMode;
    }

    public int getEncoderId() {
        return mEncoderId;
    }

    public void setEncoderId(int encoderId) {
        this.mEncoderId = encoderId;
    }

    public boolean isSlaveModeEnabled() {
        return mSlaveModeEnabled;
    }

    public void setSlaveModeEnabled(boolean slaveModeEnabled) {
        this.mSlaveModeEnabled = slaveModeEnabled;
    }

    public String getVarCfgData() {
        return mVarCfgData;
    }

    public void setVarCfgData(String varCfgData) {
        this.mVarCfgData = varCfgData;
    }

    public CoreRemoteResponseStatus getRemoteResponseStatus() {
        return mRemoteResponseStatus;
    }

    public void setRemoteResponseStatus(CoreRemoteResponseStatus remoteResponseStatus) {
        this.mRemoteResponseStatus = remoteResponseStatus;
    }

    public boolean isAutonomousMode() {
        return mAutonomousMode;
    }

    public void setAutonomousMode(boolean autonomousMode) {
        this.mAutonomousMode = autonomousMode;
    }
}
