/*
 * Failure causes grouped by layer: SDK, mobile Bluetooth, device connection and commands,
 * firmware, HTTP, keychain, and V364 server API.
 */
package com.valmerel.v364sdk.services.exception;

/**
 * Error codes carried by V364SdkException.
 */
public enum V364SdkErrorCode {
    /**
     * Unexpected failure inside the SDK.
     */
    SDK_INTERNAL_ERROR,
    /**
     * The SDK context, such as the user identity, is not available.
     */
    SDK_CONTEXT_ERROR,
    /**
     * Bluetooth is off or not available on the mobile device.
     */
    MOBILE_BT_NO_AVAILABLE,
    /**
     * The Bluetooth scan could not be started or stopped.
     */
    MOBILE_SCAN_ERROR,
    BT_DEVICE_NOT_FOUND,
    BT_DEVICE_CONNECTION_FAIL,
    BT_DEVICE_ALREADY_CONNECTED,
    /**
     * The device runs in a mode, such as the bootloader, that does not accept the request.
     */
    BT_DEVICE_MODE_NOT_COMPATIBLE,
    /**
     * Key validation uses this when a write to the key returns false and when a key codec error
     * occurs during PIN activation.
     */
    BT_CMD_FAILED,
    /**
     * Key validation uses this when the key gives no reply after a write.
     */
    BT_CMD_FAILED_FOR_TIMEOUT,
    FIRMWARE_FILE_ERROR,
    FIRMWARE_SAME_VERSION_ERROR,
    HTTP_MALFORMED_URL,
    /**
     * Key validation and polling use this whenever the platform API throws a PlatformException.
     */
    HTTP_UNREACHABLE,
    KEYCHAIN_CREDENTIAL_NOT_FOUND,
    KEYCHAIN_DELETE_FAILED,
    KEYCHAIN_WRITE_FAILED,
    /**
     * The keychain has not been refreshed from the server in the current session.
     */
    KEYCHAIN_NOT_UPDATED,
    /**
     * The V364 server refused or failed the command.
     */
    V364_API_CMD_FAILED,
    /**
     * The V364 server gave no usable reply.
     */
    V364_API_EMPTY_RESPONSE,
    V364_API_INVALID_CREDENTIAL_PERMISSION
}
