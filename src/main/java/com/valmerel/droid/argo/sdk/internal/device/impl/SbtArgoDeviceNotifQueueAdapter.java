/*
 * Turns raw notification packets into device notifications for the registered listener, and is
 * written as a Queue so packets can be pushed into it, though nothing is ever stored. offer hands
 * each packet to the device I/O executor. There, processDeviceNotification decodes the payload
 * into a notification id, maps it through the model adapter and posts the listener callback to the
 * main looper. size, poll, peek and the iterator all report an empty queue. The listener is shared
 * through an AtomicReference, so it can be swapped or cleared while packets are in flight.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceNotificationListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationIdCodec;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SbtArgoDeviceNotifQueueAdapter extends AbstractQueue<IRawPacket> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SbtArgoDeviceNotifQueueAdapter.class);

    /**
     * Executor that runs the decoding and mapping, so that work happens outside the thread calling
     * offer.
     */
    private final ExecutorService deviceIoService;
    private final AtomicReference<ArgoDeviceNotificationListener> listenerRef;
    private final IArgoSbtDeviceModelAdapter argoDeviceModelAdapter;
    private final SbtNotificationIdCodec notifIdDecoder;
    /**
     * Bound to the main looper so listener callbacks run on the Android main thread.
     */
    private final Handler uiHandler;

    SbtArgoDeviceNotifQueueAdapter(final IArgoSbtDeviceModelAdapter argoDeviceModelAdapter,
                                   final ExecutorService deviceIoService,
                                   final AtomicReference<ArgoDeviceNotificationListener> listenerRef) throws IllegalArgumentException {
        ArgUtils.assertNotNull(deviceIoService);
        ArgUtils.assertNotNull(listenerRef);
        ArgUtils.assertNotNull(argoDeviceModelAdapter);
        this.notifIdDecoder = new SbtNotificationIdCodec();
        this.deviceIoService = deviceIoService;
        this.listenerRef = listenerRef;
        this.argoDeviceModelAdapter = argoDeviceModelAdapter;
        this.uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int size() {
        // Packets are passed on in offer rather than kept, so the queue reports itself as empty.
        return 0;
    }


    private void processDeviceNotification(final IRawPacket notifPacket) {
        if (notifPacket == null) {
            return;
        }
        // Read once per packet; if no listener is set at this moment, the packet is dropped
        // without being decoded.
        final ArgoDeviceNotificationListener listener = this.listenerRef.get();
        if (listener == null) {
            return;
        }
        final ArgoDeviceNotificationType argoNotif;
        try {
            final SbtNotificationId sbtNotif = this.notifIdDecoder.decode(notifPacket.getPayload());
            argoNotif = this.argoDeviceModelAdapter.wrapNotification(sbtNotif);
            // A null from wrapNotification means the id has no Argo counterpart; such
            // notifications are logged and dropped.
            if (argoNotif == null) {
                LOGGER.info("ignoring unsupported notification: {}", sbtNotif);
                return;
            }
        } catch (CodecException | RuntimeException e) {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("FAILED to wrap sbt data - raw: " + notifPacket.getPayload(), e);
            }
            return;
        }
        // Uses the listener captured above, so a listener replaced after this point still receives
        // this one notification.
        this.uiHandler.post(() -> listener.onNotification(argoNotif));
    }


    @Override
    public Iterator<IRawPacket> iterator() {
        return new Iterator<IRawPacket>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public IRawPacket next() {
                throw new NoSuchElementException();
            }
        };
    }

    @Override
    public boolean offer(final IRawPacket rawPacket) {
        // Returns before the packet is processed; the order in which packets are handled follows
        // the executor's scheduling.
        this.deviceIoService.submit(() -> {
            SbtArgoDeviceNotifQueueAdapter.this.processDeviceNotification(rawPacket);
        });
        return true;
    }

    @Override
    public IRawPacket poll() {
        return null;
    }

    @Override
    public IRawPacket peek() {
        return null;
    }

}
