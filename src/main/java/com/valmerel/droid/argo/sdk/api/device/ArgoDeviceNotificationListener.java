package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceNotificationType;

/**
 * Receives the notifications sent by a connected ArgoDevice.
 *
 * <p>Callbacks are delivered on the main thread.
 *
 * @see ArgoDevice#setNotificationListener(ArgoDeviceNotificationListener)
 */
public interface ArgoDeviceNotificationListener {

    /**
     * The device sent a notification.
     *
     * @param notificationType the notification type.
     */
    void onNotification(ArgoDeviceNotificationType notificationType);
}
