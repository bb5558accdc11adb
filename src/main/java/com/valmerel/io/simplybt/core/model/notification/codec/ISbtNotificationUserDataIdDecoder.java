package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;

/**
 * Decodes the user ids carried by a raw notification.
 */
public interface ISbtNotificationUserDataIdDecoder extends ISimpleDecoder<SbtNotificationUserIdData, SbtNotificationRawData> {
}
