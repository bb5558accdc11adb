/*
 * Base for the platform response classes, holding the result code, message and API version that
 * every subclass passes up through its constructor. The constructor is package-private, so only
 * classes in this package can extend it.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

public abstract class WebResponse {

    private int mResCode;
    private String mMessage;
    private int mApiVersion;

    WebResponse(int resCode, String message, int apiVersion){
        mMessage = message;
        mResCode = resCode;
        mApiVersion = apiVersion;
    }

    public int getResCode() {
        return mResCode;
    }

    public void setResCode(int mResCode) {
        this.mResCode = mResCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public int getmApiVersion() {
        return mApiVersion;
    }

    public void setmApiVersion(int mApiVersion) {
        this.mApiVersion = mApiVersion;
    }
}
