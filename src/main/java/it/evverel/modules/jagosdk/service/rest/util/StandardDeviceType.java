/*
 * Four of the five kinds, every card type and ISEO_PIN, are stored in locks.
 */
package it.evverel.modules.jagosdk.service.rest.util;

/**
 * The device a credential lives on. Cards and PINs are stored in the lock; smartphone credentials
 * are not.
 */
public enum StandardDeviceType {
    GENERIC_CARD,
    ISEO_CARD,
    ISEO_CARD_DESFIRE,
    ISEO_PIN,
    SMARTPHONE
}
