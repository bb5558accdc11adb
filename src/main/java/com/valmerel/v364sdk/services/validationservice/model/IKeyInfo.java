/*
 * Read-only key description from the server: family, type, battery, serial, firmware, status, and
 * the validity and validation end dates.
 */
package com.valmerel.v364sdk.services.validationservice.model;

import java.util.Date;

/**
 * A key as the V364 server describes it after a validation.
 */
public interface IKeyInfo {

    int getKeyFamily();

    int getKeyType();

    int getBatteryLevel();

    String getKeySerialNumber();

    String getFwVersion();

    String getKeyStatus();

    Date getValidityStart();

    Date getValidityEnd();

    Date getValidationEnd();
}
