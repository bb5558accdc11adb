/*
 * Sends user-level lock commands: open, always-open on or off, emergency on or off, and ownership
 * reset. Each method wraps one LockCommand in a UserCommandTask, submits it to the command
 * executor of the injected MobileTaskExecutor, and blocks the caller until the lock's response
 * arrives. Unlike the maintenance service, these methods make no session or keychain check of
 * their own. The keychain and user identity go to the task, and failures surface through tryTask
 * as V364SdkException.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.cmd.LockCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.response.LockResponse;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.user.UserCommandTask;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileUserCmdService;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.ILockResponse;

import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MobileUserCmdService implements IMobileUserCmdService {
    // region variables
    private static final String TAG = "MobileUserCmdService";
    private final Logger logger = Logger.getLogger(TAG);

    protected IUserIdentity userIdentity;

    protected MobileTaskExecutor mobileTaskExecutor;
    protected IKeyChain keyChain;
    // endregion

    @Override
    public ILockResponse openLock(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "openLock");
        // res.get() blocks inside tryTask, so the LockResponse is returned to the caller as an
        // ILockResponse only once the task has finished.
        return mobileTaskExecutor.tryTask(() -> {
            Future<LockResponse> res = mobileTaskExecutor.getCommandExecutor().submit(new UserCommandTask(keyChain, userIdentity, lock, LockCommand.OPEN));
            return res.get();
        });
    }

    @Override
    public ILockResponse alwaysOpenLock(ILock lock, boolean on) throws V364SdkException {
        logger.log(Level.INFO, "alwaysOpenLock");
        return mobileTaskExecutor.tryTask(() -> {
            // The on flag picks the command: true sends ALWAYS_OPEN_ON and false sends
            // ALWAYS_OPEN_OFF.
            Future<LockResponse> res = mobileTaskExecutor.getCommandExecutor().submit(new UserCommandTask(keyChain, userIdentity, lock, on ? LockCommand.ALWAYS_OPEN_ON : LockCommand.ALWAYS_OPEN_OFF));
            return res.get();
        });
    }

    @Override
    public ILockResponse emergencyLock(ILock lock, boolean on) throws V364SdkException {
        logger.log(Level.INFO, "emergencyLock");
        return mobileTaskExecutor.tryTask(() -> {
            // As with always-open, true sends EMERGENCY_ON and false sends EMERGENCY_OFF.
            Future<LockResponse> res = mobileTaskExecutor.getCommandExecutor().submit(new UserCommandTask(keyChain, userIdentity, lock, on ? LockCommand.EMERGENCY_ON : LockCommand.EMERGENCY_OFF));
            return res.get();
        });
    }

    @Override
    public ILockResponse resetOwnershipLock(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "resetOwnershipLock");
        return mobileTaskExecutor.tryTask(() -> {
            Future<LockResponse> res = mobileTaskExecutor.getCommandExecutor().submit(new UserCommandTask(keyChain, userIdentity, lock, LockCommand.RESET_OWNERSHIP));
            return res.get();
        });
    }
}
