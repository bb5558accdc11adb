/*
 * Represents a Bluetooth lock built on the BTCsrProduct base. connect opens the link with fixed
 * timeouts. The two send methods pass a command byte and a payload to the inherited command calls
 * and turn a null reply into a timeout error. User commands are followed by an ACK, while Hermes
 * commands are not. The state and the always-open flag are only returned exactly as they were
 * given to the constructor.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.impl;

import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;
import com.valmerel.v364sdk.core.model.btproduct.BTCsrProduct;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.cmd.LockCommand;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.LockState;

/**
 * Hold concrete lock definition. Principal use is connect to lock.
 */

public class IseoLock extends BTCsrProduct implements ILock {


    /**
     * Null when the two-argument constructor is used.
     */
    private LockState lockState;
    private boolean alwaysOpenActive;

    private static final int TIMEOUT_MILLI_LOCK_CON = 11000;
    private static final int RECEIVE_MILLI_TIMEOUT = 30000;


    public IseoLock(String address, IBtleV364Device bluetoothGatt) {
        super(address, bluetoothGatt);
    }

    /**
     * isAlwaysOpenActive is unboxed into a boolean, so passing null throws a NullPointerException.
     */
    public IseoLock(String address, IBtleV364Device bluetoothGatt, LockState lockState, Boolean isAlwaysOpenActive) {
        super(address, bluetoothGatt);
        this.lockState = lockState;
        this.alwaysOpenActive = isAlwaysOpenActive;
    }

    @Override
    public String getLockName() {
        return super.getName();
    }

    @Override
    public String getMacAddress() {
        return super.getAddress();
    }


    /**
     * When a reply arrives, this sends LockCommand.ACK with the same payload and ignores what that
     * call returns; the first reply is the one returned.
     */
    public byte[] sendUserCommand(LockCommand lockCommand, byte[] payload) throws LockCodecException, V364SdkException {
        byte[] value = csrLockCommand((byte) lockCommand.getValue(), payload);
        if (value == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED_FOR_TIMEOUT, "Response not received from bt device");
        } else {
            csrLockCommand((byte) LockCommand.ACK.getValue(), payload);
        }
        return value;
    }


    public byte[] sendHermesCommand(HermesCommand hermesCommand, byte[] payload) throws LockCodecException, V364SdkException {
        byte[] value = csrHermesCommand((byte) hermesCommand.getValue(), payload);
        if (value == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED_FOR_TIMEOUT, "Response not received from bt device");
        }
        return value;
    }


    @Override
    public LockState getStatus() {
        return lockState;
    }


    @Override
    public boolean isAlwaysOpenActive() {
        return this.alwaysOpenActive;
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    /**
     * The connect timeout of 11000 ms and the receive timeout of 30000 ms come from the constants
     * above.
     */
    public boolean connect() {
        return super.connect(TIMEOUT_MILLI_LOCK_CON, RECEIVE_MILLI_TIMEOUT);
    }

}
