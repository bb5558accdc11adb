package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;

/**
 * Decodes fingerprint enrollment data from the TLVs of a notification.
 */
public interface ISbtNotificationFingerprintDataDecoder extends ISimpleDecoder<SbtNotificationFingerprintData, SbtNotificationTlvData> {
}
