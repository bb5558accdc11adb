/*
 * Carries one key's details as IKeyInfo, built by SoapPlatformApi from a remote request reply by
 * merging the key info with its extra info; values are set once by the constructor and only read
 * afterwards.
 */
package com.valmerel.v364sdk.core.platformservice.model;

import com.valmerel.v364sdk.services.validationservice.model.IKeyInfo;

import java.util.Date;

/**
 * A key as a V364 server describes it.
 */
public class CoreKeyInfo implements IKeyInfo {

    private int mKeyFamily;
    private int mKeyType;
    private int mBatteryLevel;
    private String mKeySerialNumber;
    private String mFwVersion;
    /**
     * Status and the three dates come from the extra info part of the reply, the rest from the key
     * info itself.
     */
    private String mKeyStatus;
    /**
     * Dates are stored and returned as the same Date objects, so a caller changing one changes
     * what this object reports.
     */
    private Date mValidityStart;
    private Date mValidityEnd;
    private Date mValidationEnd;

    /**
     * Nine positional parameters; the three leading ints can be swapped without a compile error.
     */
    public CoreKeyInfo(int keyFamily, int keyType, int batteryLevel, String keySerialNumber, String fwVersion,
                       String keyStatus, Date validityStart, Date validityEnd, Date validationEnd) {
        this.mKeyFamily = keyFamily;
        this.mKeyType = keyType;
        this.mBatteryLevel = batteryLevel;
        this.mKeySerialNumber = keySerialNumber;
        this.mFwVersion = fwVersion;
        this.mKeyStatus = keyStatus;
        this.mValidityStart = validityStart;
        this.mValidityEnd = validityEnd;
        this.mValidationEnd = validationEnd;
    }

    @Override
    public int getKeyFamily() {
        return mKeyFamily;
    }

    @Override
    public int getKeyType() {
        return mKeyType;
    }

    @Override
    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    @Override
    public String getKeySerialNumber() {
        return mKeySerialNumber;
    }

    @Override
    public String getFwVersion() {
        return mFwVersion;
    }

    @Override
    public String getKeyStatus() {
        return mKeyStatus;
    }

    @Override
    public Date getValidityStart() {
        return mValidityStart;
    }

    @Override
    public Date getValidityEnd() {
        return mValidityEnd;
    }

    @Override
    public Date getValidationEnd() {
        return mValidationEnd;
    }
}
