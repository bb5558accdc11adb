/*
 * Turns a raw parameter I/O handler into typed getters and setters for device settings, each bound
 * to one fixed key from the common or X1r constant sets. Reads go through one of three helpers
 * that pair the key with an expected type (string, boolean or unsigned 16-bit), ask the raw
 * handler for the parameter info and convert its current value. An IllegalStateException from that
 * conversion is turned into a type-mismatch exception for the key. Writes wrap the value in a
 * typed value and pass it to the raw handler with the bare key. The only state is the raw handler,
 * which also receives cache clearing.
 */
package com.valmerel.io.simplybt.client.cfg.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgParamHandler;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamInvalidValueException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeyCommonConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeyX1rConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgValueString;

public class DefaultSbtClientCfgParamHandler implements ISbtClientCfgParamHandler
{
    /**
     * Backing handler for every read, write and cache clear. It is set once in the constructor
     * after a null check and never replaced.
     */
    protected final ISbtClientCfgRawIoHandler rawParamHandler;
    
    
    public DefaultSbtClientCfgParamHandler(ISbtClientCfgRawIoHandler rawParamHandler) throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(rawParamHandler);
        this.rawParamHandler = rawParamHandler;
    }


    @Override
    public ISbtClientCfgRawIoHandler getRawParamHandler()
    {
        return rawParamHandler;
    }
    
    
    /**
     * This class keeps no values of its own, so clearing is left entirely to the raw handler.
     */
    @Override
    public void clearCache()
    {
        rawParamHandler.clearCache();
    }
    
    
    @Override
    public SbtCfgValueString getBtName() throws 
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.BT_NAME);
    }
    
    
    /**
     * Costs one device read before the write. The current name is fetched only to learn its data
     * size, so any read failure (not connected, mismatch) aborts the set before anything is
     * written.
     */
    @Override
    public void setBtName(String name)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException
    {
        ArgUtils.assertNotNull(name);
        SbtCfgValueString btName = getBtName();
        SbtCfgValueString padded;
        try
        {
            // The new text is padded to the size the device already reports for the name. For
            // example, a reported data size of 20 gives a 20-sized value for "Door". If padding
            // rejects the text, its IllegalArgumentException is rethrown below as an invalid-value
            // exception for BT_NAME, keeping the message and cause.
            padded = SbtCfgValueString.fromStringPadded(name, btName.getDataSize());
        }
        catch( IllegalArgumentException e )
        {
            throw new SbtClientCfgParamInvalidValueException(
                SbtCfgParamKeyCommonConstants.BT_NAME, e.getMessage(), e);
        }
        setBtName(padded);
    }
    
    
    /**
     * Writes the value exactly as given. No padding or size check happens here, unlike the String
     * overload, so the caller must supply a value of suitable size.
     */
    @Override
    public void setBtName(SbtCfgValueString name)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException
    {
        ArgUtils.assertNotNull(name);
        doWriteParamValueString(SbtCfgParamKeyCommonConstants.BT_NAME, name);
    }
    

    /**
     * Reads and setBtNameUnlocked writes the same BOOLEAN key, so the two form a matching pair.
     */
    @Override
    public boolean isBtNameUnlocked() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueBoolean(SbtCfgParamKeyCommonConstants.BT_NAME_UNLOCKED);
    }
    
    
    @Override
    public void setBtNameUnlocked(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        doWriteParamValueBoolean(SbtCfgParamKeyCommonConstants.BT_NAME_UNLOCKED, enabled);
    }
    
    
    /**
     * The getters from here through the X1r loader version each return the raw string value of one
     * key. None of them has a matching setter in this class.
     */
    @Override
    public SbtCfgValueString getBatterLevelInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.BATTERY_LEVEL);
    }
    
    
    @Override
    public SbtCfgValueString getLockTypeInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.LOCK_TYPE_INFO);
    }
    
    
    @Override
    public SbtCfgValueString getBtHwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.BT_HW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getBtSwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.BT_SW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getMainBoardHwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MAIN_BOARD_HW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getMainBoardSwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MAIN_BOARD_SW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getMainBoardLoaderVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MAIN_BOARD_LOADER_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getMainBoardPreloaderVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MAIN_BOARD_PRELOADER_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getMainBoardUidInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MAIN_BOARD_UID);
    }
    
    
    @Override
    public SbtCfgValueString getMainBoardMacAddressInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MAIN_BOARD_MAC_ADDRESS);
    }
    
    
    /**
     * The X1r getters use the X1r constant set instead of the common one. Otherwise the read path
     * is identical.
     */
    @Override
    public SbtCfgValueString getX1rIntMacAddressInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.INT_MAC_ADDRESS);
    }
    
    
    @Override
    public SbtCfgValueString getX1rIntHwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.INT_HW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getX1rIntSwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.INT_SW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getX1rIntLoaderVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.INT_LOADER_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getX1rExtMacAddressInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.EXT_MAC_ADDRESS);
    }
    
    
    @Override
    public SbtCfgValueString getX1rExtHwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.EXT_HW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getX1rExtSwVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.EXT_SW_VERSION);
    }
    
    
    @Override
    public SbtCfgValueString getX1rExtLoaderVersionInfo() throws
        InterruptedException,
        SbtClientNotConnectedException,
        SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyX1rConstants.EXT_LOADER_VERSION);
    }
    
    
    /**
     * The two switch-sound flags are separate keys. Each is read and written as BOOLEAN through
     * the shared helpers.
     */
    @Override
    public boolean isCfgSwitchSoundEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueBoolean(SbtCfgParamKeyCommonConstants.CFG_SWITCH_SOUND);
    }
    
    
    @Override
    public void setCfgSwitchSoundEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        doWriteParamValueBoolean(SbtCfgParamKeyCommonConstants.CFG_SWITCH_SOUND, enabled);
    }
    
    
    @Override
    public boolean isCfgSwitchSoundOpenEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueBoolean(SbtCfgParamKeyCommonConstants.CFG_SWITCH_SOUND_OPEN);
    }
    
    
    @Override
    public void setCfgSwitchSoundOpenEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        doWriteParamValueBoolean(SbtCfgParamKeyCommonConstants.CFG_SWITCH_SOUND_OPEN, enabled);
    }
    
    
    /**
     * Master card settings are exposed only as read-only strings. Nothing in this class interprets
     * their content.
     */
    @Override
    public SbtCfgValueString getMasterCardSetInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MASTER_CARD_SET);
    }
    
    
    @Override
    public SbtCfgValueString getMasterCardLevelInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.MASTER_CARD_LEVEL);
    }
    
    
    /**
     * The total count is returned as a string, while the per-type counts below are read as UINT16
     * and returned as int.
     */
    @Override
    public SbtCfgValueString getTotalUsersInMemoryInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueString(SbtCfgParamKeyCommonConstants.USERS_IN_MEMORY);
    }
    
    
    /**
     * If the current value cannot be converted by getValueAsInt, the IllegalStateException becomes
     * a type-mismatch exception for this key.
     */
    @Override
    public int getBtUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueUInt16(SbtCfgParamKeyCommonConstants.USERS_IN_MEM_TYPE_BT);
    }
    
    
    @Override
    public int getRfidUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueUInt16(SbtCfgParamKeyCommonConstants.USERS_IN_MEM_TYPE_RFID);
    }
    
    
    @Override
    public int getPinUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueUInt16(SbtCfgParamKeyCommonConstants.USERS_IN_MEM_TYPE_PIN);
    }
    
    
    @Override
    public int getInvitationUsersInMemory()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueUInt16(SbtCfgParamKeyCommonConstants.USERS_IN_MEM_TYPE_INVITATION);
    }
    
    
    /**
     * Read-only here. This class offers no way to set or change the OEM password.
     */
    @Override
    public boolean isOemPasswordSet()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueBoolean(SbtCfgParamKeyCommonConstants.OEM_PASSWORD_SET);
    }
    
    
    @Override
    public boolean isPassageModeEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueBoolean(SbtCfgParamKeyCommonConstants.STATE_PASSAGE_MODE_ENABLED);
    }
    
    
    /**
     * Writes the same key that isPassageModeEnabled reads.
     */
    @Override
    public void setPassageModeEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        doWriteParamValueBoolean(SbtCfgParamKeyCommonConstants.STATE_PASSAGE_MODE_ENABLED, enabled);
    }
    
    
    @Override
    public boolean isVipModeEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueBoolean(SbtCfgParamKeyCommonConstants.STATE_VIP_ENABLED);
    }
    
    
    /**
     * Writes the same key that isVipModeEnabled reads.
     */
    @Override
    public void setVipModeEnabled(boolean enabled)
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        doWriteParamValueBoolean(SbtCfgParamKeyCommonConstants.STATE_VIP_ENABLED, enabled);
    }
    
    
    /**
     * Privacy mode can only be read here. Unlike passage and VIP mode, it has no setter in this
     * class.
     */
    @Override
    public boolean isPrivacyModeEnabled()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException
    {
        return doReadParamValueBoolean(SbtCfgParamKeyCommonConstants.STATE_PRIVACY_ENABLED);
    }
    
    
    /**
     * Pairs the key with STRING type, reads the parameter info from the raw handler and returns
     * its current value as a config string. Only an IllegalStateException from the conversion is
     * mapped to a type-mismatch exception; exceptions from readParam itself propagate unchanged.
     * Unlike the boolean and UINT16 readers, this one null-checks the key itself.
     */
    protected SbtCfgValueString doReadParamValueString(SbtCfgParamKey key)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException
    {
        ArgUtils.assertNotNull(key);
        SbtCfgParamTypedKey typedKey = new SbtCfgParamTypedKey(SbtCfgParamType.STRING, key);
        SbtCfgParamInfo info = rawParamHandler.readParam(typedKey);
        try
        {
            return info.getCurrentValue().getValueAsCfgString();
        }
        catch( IllegalStateException e )
        {
            throw new SbtClientCfgParamTypeMismatchException(key, e);
        }
    }
    
    
    /**
     * Same flow as the string reader, with BOOLEAN type and no null check on the key here. An
     * IllegalStateException from getValueAsBoolean surfaces as a type-mismatch exception naming
     * this key.
     */
    protected boolean doReadParamValueBoolean(SbtCfgParamKey key)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException
        
    {
        SbtCfgParamTypedKey typedKey = new SbtCfgParamTypedKey(SbtCfgParamType.BOOLEAN, key);
        SbtCfgParamInfo info = rawParamHandler.readParam(typedKey);
        try
        {
            return info.getCurrentValue().getValueAsBoolean();
        }
        catch( IllegalStateException e )
        {
            throw new SbtClientCfgParamTypeMismatchException(key, e);
        }
    }
    
    
    /**
     * Same flow with UINT16 type. The value comes back through getValueAsInt as a plain int, and a
     * conversion IllegalStateException becomes a type-mismatch exception for the key.
     */
    protected int doReadParamValueUInt16(SbtCfgParamKey key)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException
    {
        SbtCfgParamTypedKey typedKey = new SbtCfgParamTypedKey(SbtCfgParamType.UINT16, key);
        SbtCfgParamInfo info = rawParamHandler.readParam(typedKey);
        try
        {
            return info.getCurrentValue().getValueAsInt();
        }
        catch( IllegalStateException e )
        {
            throw new SbtClientCfgParamTypeMismatchException(key, e);
        }
    }
    
    
    /**
     * Writes are addressed by the bare key, not a typed key. The STRING type travels inside the
     * typed value built here. Neither argument is checked in this method; the public name setters
     * check the value first.
     */
    protected void doWriteParamValueString(SbtCfgParamKey key, SbtCfgValueString stringValue)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException
    {
        SbtCfgParamTypedValue value = SbtCfgParamTypedValue.createString(stringValue);
        rawParamHandler.writeParam(key, value);
    }
    
    
    /**
     * Wraps the flag as a boolean typed value and writes it under the bare key. Any exception from
     * writeParam propagates as is, and the write is not read back afterwards.
     */
    protected void doWriteParamValueBoolean(SbtCfgParamKey key, boolean enabled)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException
    {
        SbtCfgParamTypedValue value = SbtCfgParamTypedValue.createBooleanValue(enabled);
        rawParamHandler.writeParam(key, value);
    }

}
