/*
 * Value holder for a key's status and three validity dates. The constructor stores them as given,
 * and the getters return the same Date objects rather than copies, so a caller that changes one
 * changes it here too.
 */
package com.valmerel.soap.model;

import java.util.Date;

/**
 * Status and validity of a key, as the web service reports it inside ns:KeyInfo. Dates the reply
 * lacks or that cannot be parsed are null.
 */
public class KeyExtraInfo {

    private String keyStatus;
    private Date validityStart;
    private Date validityEnd;
    private Date validationEnd;

    public KeyExtraInfo(String keyStatus, Date validityStart, Date validityEnd, Date validationEnd) {
        this.keyStatus = keyStatus;
        this.validityStart = validityStart;
        this.validityEnd = validityEnd;
        this.validationEnd = validationEnd;
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public Date getValidityStart() {
        return validityStart;
    }

    public Date getValidityEnd() {
        return validityEnd;
    }

    public Date getValidationEnd() {
        return validationEnd;
    }
}
