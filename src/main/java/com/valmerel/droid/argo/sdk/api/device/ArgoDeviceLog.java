/*
 * Reads the device log in blocks: startIndex and maxCount select a window, and the result comes
 * back as one ArgoLogEntriesBlock, either blocking or as a Future.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;

import java.util.concurrent.Future;

/**
 * Event log of a connected ArgoDevice.
 */
public interface ArgoDeviceLog {

    ArgoLogEntriesBlock readEntriesBlock(int startIndex, int maxCount) throws ArgoDeviceIoException, InterruptedException;

    Future<ArgoLogEntriesBlock> readEntriesBlockAsync(int startIndex, int maxCount);
}
