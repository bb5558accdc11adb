/*
 * Creates the four mobile credential services, one method each: the credential service, the lock
 * connection service, user commands and Hermes commands.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice;

/**
 * Creates the mobile credential services of a platform.
 */
public interface IMobileCredentialServiceFactory {

    IMobileCredentialService createMobileCredentialService();

    IMobileConnLockService createMobileConnLockService();

    IMobileUserCmdService createMobileUserCmdService();

    IMobileHermesCmdService createMobileHermesCmdService();
}
