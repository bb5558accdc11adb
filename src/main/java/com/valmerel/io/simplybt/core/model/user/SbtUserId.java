/*
 * Identifies a user by type, optional subtype and UUID, plus a UUID info string derived from them.
 * Only the nested Builder creates instances: build() first requires a UUID and a type, then
 * switches on the numeric type value. For each type it runs a validator for UUID length and
 * subtype rules, then fills uuidInfo from the matching SbtUserUuid factory. Failures from the
 * factories are rethrown as IllegalStateException, so build() reports all problems with that one
 * exception type.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * SimplyBt user ID POJO class.
 * <p>
 * A user is identified by an RFID card, Bluetooth, a PIN, an invitation, a
 * fingerprint or an account. This class specifies user ID's domain values allowing
 * (basic) consistency checks of provided data.
 * <p>
 * Use {@link Builder} to create user types instances.
 *      
 */
public class SbtUserId extends AbstractSimplePojo {
    
    private final SbtUserType type;
    private final SbtUserSubType subType;
    private final SbtUserUuid uuid;
    /**
     * Not settable through the builder; it is always derived in build() from the type and UUID.
     */
    private final String uuidInfo;
    
    private SbtUserId(SbtUserType type, SbtUserSubType subType, SbtUserUuid uuid, String uuidInfo) throws IllegalArgumentException {
        super();
        this.type = type;
        this.subType = subType;
        this.uuid = uuid;
        this.uuidInfo = uuidInfo;
    }
    
    public SbtUserType getType() {
        return this.type;
    }
    
    public boolean hasSubType() {
        return (this.subType != null);
    }
    
    public SbtUserSubType getSubType() {
        return this.subType;
    }
    
    public SbtUserUuid getUuid() {
        return this.uuid;
    }
    
    public String getUuidInfo() {
        return this.uuidInfo;
    }
    
    /**
     * {@link SbtUserId} builder implementation.
     */
    public static class Builder {
        
        private SbtUserType type = null;
        private SbtUserSubType subType = null;
        private SbtUserUuid uuid = null;
        
        public Builder setUuid(SbtUserUuid uuid) {
            this.uuid = uuid;
            return this;
        }
        
        public Builder setType(SbtUserType type) {
            this.type = type;
            return this;
        }
        
        public Builder setSubType(SbtUserSubType subType) {
            this.subType = subType;
            return this;
        }
        
        /**
         * Requires exactly 16 UUID bytes; the Bluetooth check below applies the same rule.
         */
        private void doAssertValidAccountId() throws IllegalStateException {
            final int uuidLen = this.uuid.getData().length();
            if (uuidLen == 16) return; // OK
            throw new IllegalStateException("invalid 'UUID' size: " + uuidLen);
        }
        
        private void doAssertValidBluetoothId() throws IllegalStateException {
            final int uuidLen = this.uuid.getData().length();
            if (uuidLen == 16) return; // OK
            throw new IllegalStateException("invalid 'UUID' size: " + uuidLen);
        }
        
        /**
         * Requires exactly 4 UUID bytes and no subtype.
         */
        private void doAssertValidFingerprintId() throws IllegalStateException {
            final int uuidLen = this.uuid.getData().length();
            if (uuidLen != 4) {
                throw new IllegalStateException("invalid 'UUID' size: " + uuidLen);
            }
            if (this.subType != null) {
                throw new IllegalStateException("subType must not be set for type: " + this.type);
            }
        }
        
        /**
         * Only forbids a subtype; any UUID length is accepted for invitations.
         */
        private void doAssertValidInvitationId() throws IllegalStateException {
            if (this.subType != null) {
                throw new IllegalStateException("'subType' must not be set for type: " + this.type);
            }
            // => valid
        }
        
        /**
         * Requires exactly 7 UUID bytes and no subtype.
         */
        private void doAssertValidPinId() throws IllegalStateException {
            final int uuidLen = this.uuid.getData().length();
            if (uuidLen != 7) {
                throw new IllegalStateException("invalid 'UUID' size: " + uuidLen);
            }
            if (this.subType != null) {
                throw new IllegalStateException("'subType' must not be set for type: " + this.type);
            }
        }
        
        /**
         * A subtype is required. The 4-byte UUID length rule applies only to the two ISEO
         * subtypes; any other RFID subtype passes with any UUID length.
         */
        private void doAssertValidRfidId() throws IllegalStateException {
            // first check mandatory subType flag
            if (this.subType == null) throw new IllegalStateException("subType mandatory for type: " + this.type);
            // use sub type for validation
            if (SbtUserSubType.RFID_ISEO.equals(subType)
                    || SbtUserSubType.RFID_ISEO_DESFIRE.equals(subType)) {
                // ISEO specific (4 byte UUID)
                final int uuidLen = this.uuid.getData().length();
                if (uuidLen != 4) {
                    throw new IllegalStateException("invalid 'UUID' size: " + uuidLen);
                }
                // => valid
            }
        }
        
        public SbtUserId build() throws IllegalStateException {
            // check mandatory properties
            if (this.uuid == null) throw new IllegalStateException("'uuid' not set");
            // Both checks come before the switch, because the switch reads the type value and the
            // validators and factories read the UUID.
            if (this.type == null) throw new IllegalStateException("'type' not set");
            // create UUID info based on type
            String uuidInfo = null;
            try {
                // The validators throw IllegalStateException, which the catch below does not
                // intercept, so it reaches the caller unchanged. The same holds for the default
                // branch.
                switch (this.type.getValue()) {
                case 0: // RFID
                    doAssertValidRfidId();
                    // sub type values 3 and 5 are ISEO specific, any other is generic
                    final int subTypeValue = this.subType.getValue();
                    if ((subTypeValue != 3) && (subTypeValue != 5)) {
                        uuidInfo = SbtUserUuid.createRfidGenericUuidInfo(this.uuid);
                    } else {
                        uuidInfo = SbtUserUuid.createRfidIseoUuidInfo(this.uuid);
                    }
                    break;
                case 1: // Bluetooth
                    doAssertValidBluetoothId();
                    uuidInfo = SbtUserUuid.createBtUuidInfo(this.uuid);
                    break;
                case 2: // PIN
                    doAssertValidPinId();
                    uuidInfo = SbtUserUuid.createPinUuidInfo(this.uuid);
                    break;
                case 3: // invitation
                    doAssertValidInvitationId();
                    uuidInfo = SbtUserUuid.createInvitationUuidInfo(this.uuid);
                    break;
                // Account IDs reuse the Bluetooth UUID info factory; listing case 5 before case 4
                // has no effect on which branch runs.
                case 5: // account
                    doAssertValidAccountId();
                    uuidInfo = SbtUserUuid.createBtUuidInfo(this.uuid);
                    break;
                case 4: // fingerprint
                    doAssertValidFingerprintId();
                    uuidInfo = SbtUserUuid.createFingerprintUuidInfo(this.uuid);
                    break;
                // Any type value outside 0 to 5 ends up here.
                default:
                    throw new IllegalStateException("unsupported type: " + this.type);
                }
            } catch (IllegalArgumentException e) {
                // errors on UUID info initialization are aways build errors
                throw new IllegalStateException("failed to init UUID info for type: " + this.type, e);
            }
            // build final result
            return new SbtUserId(this.type, this.subType, this.uuid, uuidInfo);
        }
            
    }

}
