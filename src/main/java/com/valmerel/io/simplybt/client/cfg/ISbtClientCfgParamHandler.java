/*
 * Typed, named access to the device's common configuration parameters, layered over the raw
 * key-based handler that getRawParamHandler returns. Each getter or setter reads or writes one
 * parameter and may block, so it can throw InterruptedException. It fails with
 * SbtClientNotConnectedException when the link is down, and with an SbtClientCfgParamException
 * subtype when a parameter is missing, has the wrong type, gets an invalid value or may not be
 * written.
 */
package com.valmerel.io.simplybt.client.cfg;

import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

/**
 * Reads and writes the common configuration parameters by name, on top of a raw parameter handler.
 */
public interface ISbtClientCfgParamHandler {

    /**
     * Gives the lower handler, for parameters that have no named method here.
     */
    ISbtClientCfgRawIoHandler getRawParamHandler();

    /**
     * Declares no checked exceptions, unlike every accessor below.
     */
    void clearCache();

    /**
     * Returned as SbtCfgValueString rather than as a plain String, like the info getters below.
     */
    SbtCfgValueString getBtName()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Accepts a plain String; IllegalArgumentException covers a name this method cannot accept.
     */
    void setBtName(String name)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Takes the same value type that getBtName returns, so a value that was read can be written
     * back.
     */
    void setBtName(SbtCfgValueString name)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Pairs with setBtNameUnlocked as a readable and writable flag.
     */
    boolean isBtNameUnlocked()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    void setBtNameUnlocked(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * The info parameters from here to getMainBoardUidInfo are read-only in this interface: each
     * is returned as SbtCfgValueString and none has a setter.
     */
    SbtCfgValueString getBatterLevelInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getLockTypeInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getBtHwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getBtSwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getMainBoardHwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getMainBoardSwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getMainBoardLoaderVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getMainBoardPreloaderVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getMainBoardUidInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * MAC addresses come back as SbtCfgValueString, not as a parsed address type.
     */
    SbtCfgValueString getMainBoardMacAddressInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * The X1r internal and external groups mirror each other, each with a MAC address and
     * hardware, software and loader versions.
     */
    SbtCfgValueString getX1rIntMacAddressInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getX1rIntHwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getX1rIntSwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getX1rIntLoaderVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getX1rExtMacAddressInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getX1rExtHwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getX1rExtSwVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getX1rExtLoaderVersionInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Boolean settings come in is/set pairs, except isOemPasswordSet and isPrivacyModeEnabled,
     * which have no setter here.
     */
    boolean isCfgSwitchSoundEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    void setCfgSwitchSoundEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    boolean isCfgSwitchSoundOpenEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    void setCfgSwitchSoundOpenEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * The master card set and level values are read-only info strings.
     */
    SbtCfgValueString getMasterCardSetInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getMasterCardLevelInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgValueString getTotalUsersInMemoryInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * The four user counts for each kind are ints, while the total from getTotalUsersInMemoryInfo
     * is an SbtCfgValueString.
     */
    int getBtUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    int getRfidUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    int getPinUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    int getInvitationUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Read-only: this interface has no way to set the OEM password.
     */
    boolean isOemPasswordSet()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Passage mode can be both read and set.
     */
    boolean isPassageModeEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    void setPassageModeEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * VIP mode can be both read and set.
     */
    boolean isVipModeEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    void setVipModeEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Privacy mode can be read only; no setter is declared.
     */
    boolean isPrivacyModeEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;
}
