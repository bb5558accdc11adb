/*
 * Two power sources; a lock is exactly one of them.
 */
package it.evverel.modules.jagosdk.service.rest.util;

/**
 * How a lock is powered.
 */
public enum PowerSourceType {
    BATTERY,
    MAINS
}
