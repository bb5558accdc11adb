/*
 * Exposes a connected CSR legacy product as a device object. Address, disconnect and connection
 * state are read straight from the product on the caller's thread. Every other operation wraps the
 * product in a new task, submits it to the shared LegacyTaskExecutor and blocks on the result.
 * Because that executor has one thread, operations from any caller run one at a time in submission
 * order, interleaved with connects made by the service. The executor must be set through
 * setLegacyTaskExecutor before any task-based method is called, and LegacyService does this right
 * after connecting.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.model.impl;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.internal.services.legacyservice.impl.LegacyTaskExecutor;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrApduACKTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrApduExchangeTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrApduStartProtocolTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuApplyTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuEnterModeTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuGetSupportedFileTypesTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuGetSupportedFirmwareIdsTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuGetSupportedModeTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuInitUploadTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuSetSwampDataTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrFuUploadBlockTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrHermesCommandTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrLockCommandTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrPingTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrSysCmdSupportedClassesTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrSysFirmwareInfoTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrSysGetMaxPayloadSizeTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice.CsrSysResetTask;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.legacyservice.model.IBtCsrLegacyDevice;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BtCsrLegacyDevice implements IBtCsrLegacyDevice {
    private static final String TAG = "BtCsrLegacyDevice";
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Fixed at construction; each task receives this same instance.
     */
    private BtCsrLegacyProduct btCsrLegacyProduct;
    private LegacyTaskExecutor legacyTaskExecutor;

    public BtCsrLegacyDevice(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    /**
     * Stays null until this is called, and every task-based method below dereferences it.
     */
    public void setLegacyTaskExecutor(LegacyTaskExecutor legacyTaskExecutor) { this.legacyTaskExecutor = legacyTaskExecutor; }

    @Override
    public String getAddress() {
        logger.log(Level.INFO, "getAddress");

        // Goes straight to the product without the executor, so it does not wait behind queued
        // operations.
        return this.btCsrLegacyProduct.getAddress();
    }

    @Override
    public void disconnect() {
        logger.log(Level.INFO, "disconnect");

        // Also bypasses the executor, so a disconnect can happen while a queued operation is still
        // pending or running.
        this.btCsrLegacyProduct.disconnect();
    }

    @Override
    public boolean isConnected() {
        logger.log(Level.INFO, "isConnected");

        // Answers at once from the product, not through the queue.
        return this.btCsrLegacyProduct.isConnected();
    }

    @Override
    public void csrApduStartProtocol() throws V364SdkException {
        logger.log(Level.INFO, "csrApduStartProtocol");

        // This is the pattern for all the methods below: a new task per call, a submit, then get()
        // with no timeout, so the caller waits as long as the task runs. tryTask rethrows the
        // task's V364SdkException or wraps any other failure as SDK_INTERNAL_ERROR.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrApduStartProtocolTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public void csrApduExchange(byte[] bytes) throws V364SdkException {
        logger.log(Level.INFO, "csrApduExchange");

        // The bytes array is handed to the task without being copied by this method.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrApduExchangeTask(this.btCsrLegacyProduct, bytes)).get()
        );
    }

    @Override
    public void csrApduACK() throws V364SdkException {
        logger.log(Level.INFO, "csrApduACK");

        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrApduACKTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public void csrFuApply() throws V364SdkException {
        logger.log(Level.INFO, "csrFuApply");

        // The task's result is discarded; only success or an exception reaches the caller.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuApplyTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public void csrFuEnterMode(int mode) throws V364SdkException {
        logger.log(Level.INFO, "csrFuEnterMode");

        // mode is forwarded unchanged, and this class does no range check on it.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuEnterModeTask(this.btCsrLegacyProduct, mode)).get()
        );
    }

    @Override
    public int[] csrFuGetSupportedFileTypes() throws V364SdkException {
        logger.log(Level.INFO, "csrFuGetSupportedFileTypes");

        // Returns whatever array the task produced, with no further processing here.
        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuGetSupportedFileTypesTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public ArrayList<byte[]> csrFuGetSupportedFirmwareIds() throws V364SdkException {
        logger.log(Level.INFO, "csrFuGetSupportedFirmwareIds");

        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuGetSupportedFirmwareIdsTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public int[] csrFuGetSupportedMode() throws V364SdkException {
        logger.log(Level.INFO, "csrFuGetSupportedMode");

        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuGetSupportedModeTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public void csrFuInitUpload(int fileType, long size) throws V364SdkException {
        logger.log(Level.INFO, "csrFuInitUpload");

        // fileType and size are forwarded unchanged, with no checks in this class.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuInitUploadTask(this.btCsrLegacyProduct, fileType, size)).get()
        );
    }

    @Override
    public void csrFuSetSwampData(boolean flag, long value) throws V364SdkException {
        logger.log(Level.INFO, "csrFuSetSwampData");

        // flag and value are forwarded unchanged to the task.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuSetSwampDataTask(this.btCsrLegacyProduct, flag, value)).get()
        );
    }

    @Override
    public void csrFuUploadBlock(long blockNumber, byte[] bytes) throws V364SdkException {
        logger.log(Level.INFO, "csrFuUploadBlock");

        // Each block is its own queued task, so blocks sent from one thread reach the product in
        // call order, and a block waits behind any earlier queued operation.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrFuUploadBlockTask(this.btCsrLegacyProduct, blockNumber, bytes)).get()
        );
    }

    @Override
    public byte[] csrPing(byte[] bytes) throws V364SdkException {
        logger.log(Level.INFO, "csrPing");

        // Returns the task's reply bytes directly.
        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrPingTask(this.btCsrLegacyProduct, bytes)).get()
        );
    }

    @Override
    public byte[] csrSysCmdSupportedClasses() throws V364SdkException {
        logger.log(Level.INFO, "csrSysCmdSupportedClasses");

        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrSysCmdSupportedClassesTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public ArrayList<String> csrSysFirmwareInfo() throws V364SdkException {
        logger.log(Level.INFO, "csrSysFirmwareInfo");

        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrSysFirmwareInfoTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public int csrSysGetMaxPayloadSize() throws V364SdkException {
        logger.log(Level.INFO, "csrSysGetMaxPayloadSize");

        // tryTask returns the task's Integer result, which is unboxed to int here.
        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrSysGetMaxPayloadSizeTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public void csrSysReset() throws V364SdkException {
        logger.log(Level.INFO, "csrSysReset");

        // Queued like the other operations, so it runs only after previously submitted tasks have
        // finished.
        legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrSysResetTask(this.btCsrLegacyProduct)).get()
        );
    }

    @Override
    public byte[] csrLockCommand(byte command, byte[] bytes) throws V364SdkException {
        logger.log(Level.INFO, "csrLockCommand");

        // command and bytes are handed to the task unchanged, and its reply is returned as is.
        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrLockCommandTask(this.btCsrLegacyProduct, command, bytes)).get()
        );
    }

    @Override
    public byte[] csrHermesCommand(byte command, byte[] bytes) throws V364SdkException {
        logger.log(Level.INFO, "csrHermesCommand");

        // Same path as csrLockCommand, but with the Hermes command task.
        return legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new CsrHermesCommandTask(this.btCsrLegacyProduct, command, bytes)).get()
        );
    }
}
