package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;

/**
 * Decodes the items of a raw notification as TLVs.
 */
public interface ISbtNotificationTlvDataDecoder extends ISimpleDecoder<SbtNotificationTlvData, SbtNotificationRawData> {
}
