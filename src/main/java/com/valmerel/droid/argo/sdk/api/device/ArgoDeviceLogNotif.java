/*
 * Declares log-notification registration on a connected device. Register, check, unregister and
 * clear-queue declare IllegalStateException, while dequeueEntriesBlock returns queued entries as
 * an ArgoLogEntriesBlock. readRegistrations returns Android Pair entries of user id and Integer.
 */
package com.valmerel.droid.argo.sdk.api.device;

import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import java.util.concurrent.Future;

/**
 * Log notification registration of a connected ArgoDevice: a registered user gets the
 * events logged since its last dequeue.
 */
public interface ArgoDeviceLogNotif {

    boolean isSupported();

    boolean clearRegistrations() throws ArgoDeviceIoException, InterruptedException;

    Future<Boolean> clearRegistrationsAsync();

    /**
     * Returns a generic array of Pair. Java cannot create such an array directly, so an
     * implementation has to build it as a raw array with an unchecked conversion.
     */
    Pair<ArgoUserId, Integer>[] readRegistrations() throws ArgoDeviceIoException, InterruptedException;

    Future<Pair<ArgoUserId, Integer>[]> readRegistrationsAsync();

    /**
     * Returns an int, as checkRegistration does, rather than a boolean.
     */
    int register() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;

    Future<Integer> registerAsync() throws IllegalStateException;

    void unregister() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;

    Future<Void> unregisterAsync() throws IllegalStateException;

    int checkRegistration() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;

    Future<Integer> checkRegistrationAsync() throws IllegalStateException;

    void clearQueue() throws ArgoDeviceIoException, IllegalStateException, InterruptedException;

    Future<Void> clearQueueAsync() throws IllegalStateException;

    ArgoLogEntriesBlock dequeueEntriesBlock() throws ArgoDeviceIoException, InterruptedException;

    Future<ArgoLogEntriesBlock> dequeueEntriesBlockAsync();
}
