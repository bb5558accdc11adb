/*
 * Performs one blocking operation that applies a firmware zip, referenced by an Android Uri, to a
 * device and reports progress through an ArgoTaskProgressListener. The call may be interrupted or
 * fail with ArgoDeviceIoException.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import android.net.Uri;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;

/**
 * NRF DFU i/o of a device, used by the firmware update of BT5 devices.
 */
public interface IArgoNrfDfuDeviceIoHandler {

    void performDfu(Uri nrfFwZipUri, ArgoTaskProgressListener taskListener) throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException;
}
