/*
 * Exposes a connected legacy Bluetooth product through IBtLegacyDevice. Address, connection state
 * and disconnect calls go straight to the wrapped BtLegacyProduct on the caller's thread. Each
 * data transfer call instead builds a task around the product and submits it to the executor
 * returned by getLegacyServiceExecutor, then waits on get() inside tryTask, so the caller blocks
 * until the task ends. The constructor leaves the task executor unset, so setLegacyTaskExecutor
 * must run before sendData, receiveData or sendAndReceive.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.model.impl;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtLegacyProduct;
import com.valmerel.v364sdk.internal.services.legacyservice.impl.LegacyTaskExecutor;
import com.valmerel.v364sdk.internal.services.legacyservice.task.device.ReceiveDataTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.device.SendAndReceiveTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.device.SendDataTask;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.legacyservice.model.IBtLegacyDevice;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is a wrapper of {@link BtLegacyProduct} class implementation.
 */
public class BtLegacyDevice implements IBtLegacyDevice {

    private static final String TAG = "BtLegacyDevice";

    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Null until setLegacyTaskExecutor is called; the three data methods dereference it first
     * thing and would fail with NullPointerException before then.
     */
    private LegacyTaskExecutor legacyTaskExecutor;
    /**
     * Set only by the constructor; every method delegates to this product, either directly or
     * through a task.
     */
    private BtLegacyProduct btLegacyProduct;

    public BtLegacyDevice(BtLegacyProduct btLegacyProduct){
        this.btLegacyProduct = btLegacyProduct;
    }

    public void setLegacyTaskExecutor(LegacyTaskExecutor legacyTaskExecutor) {
        this.legacyTaskExecutor = legacyTaskExecutor;
    }

    @Override
    public String getAddress() {
        logger.log(Level.INFO, "getAddress");
        return btLegacyProduct.getAddress();
    }

    @Override
    public void disconnect() {
        logger.log(Level.INFO, "disconnect");
        this.btLegacyProduct.disconnect();
    }

    @Override
    public boolean isConnected() {
        logger.log(Level.INFO, "isConnected");
        return this.btLegacyProduct.isConnected();
    }

    @Override
    public void sendData(byte[] data) throws V364SdkException {
        logger.log(Level.INFO, "sendData");
        // get() blocks the calling thread until SendDataTask has run on the legacy service
        // executor; the lambda's value is ignored because this method returns nothing.
        legacyTaskExecutor.tryTask(() -> {
            return legacyTaskExecutor.getLegacyServiceExecutor().submit(new SendDataTask(btLegacyProduct, data)).get();
        });
    }

    @Override
    public byte[] receiveData() throws V364SdkException {
        logger.log(Level.INFO, "receiveData");
        // Same submit-and-wait pattern as sendData, but the bytes produced by ReceiveDataTask are
        // passed back through tryTask to the caller.
        return legacyTaskExecutor.tryTask(() -> {
            return legacyTaskExecutor.getLegacyServiceExecutor().submit(new ReceiveDataTask(btLegacyProduct)).get();
        });
    }

    @Override
    public byte[] sendAndReceive(byte[] data) throws V364SdkException {
        logger.log(Level.INFO, "sendAndReceive");
        // Sending and receiving run as a single submitted task, so the caller waits once and gets
        // back the reply bytes from that one task.
        return legacyTaskExecutor.tryTask(() -> {
            return legacyTaskExecutor.getLegacyServiceExecutor().submit(new SendAndReceiveTask(btLegacyProduct, data)).get();
        });
    }

}
