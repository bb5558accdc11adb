/*
 * Wraps one raw BLE advertising payload and decodes it lazily into typed values. Every query first
 * calls doParseEntries, which decodes the raw bytes once with the provider's entry codec and
 * builds a map from AD type to payload bytes. Typed getters then look up their AD type and hand
 * those bytes to a matching codec from the same provider. A decode failure is stored in
 * parseErrorDetails and the getter returns null instead of throwing. Equality, hash code and
 * string form depend only on the raw bytes, never on parsed state.
 */
package com.valmerel.io.btle.driver.core.adv.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleAdvEntry;
import com.valmerel.io.btle.api.adv.BtleAdvFlags;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtCompanyId;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleDeviceRole;
import com.valmerel.io.btle.driver.core.adv.codec.IBtleAdvDataCodecProvider;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class DefaultBtleAdvData implements IBtleAdvData
{
  protected final IBtleAdvDataCodecProvider codecProvider;
  protected final UBytes rawAdvData;
  
  /**
   * Three states: null means not parsed yet, false means the entry codec failed, and true means it
   * succeeded; doParseEntries uses non-null as its already-parsed marker.
   */
  protected Boolean valid = null;
  protected BtleAdvEntry[] entries = null;
  /**
   * Maps each AD type to its payload; after a failed parse it is empty rather than null, so
   * hasEntry returns false and the getters return null.
   */
  protected Map<Integer, UBytes> entriesMap = null;
  /**
   * Holds the most recent codec failure, from either the initial parse or any typed getter; each
   * later failure overwrites the earlier one.
   */
  protected CodecException parseErrorDetails = null;
    
  public DefaultBtleAdvData(UBytes rawAdvData, IBtleAdvDataCodecProvider codecProvider) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull(codecProvider);
    ArgUtils.assertNotNull(rawAdvData);
    
    this.codecProvider = codecProvider;
    this.rawAdvData = rawAdvData;
  }
  
  public IBtleAdvDataCodecProvider getAdvDataCodecProvider()
  {
    return codecProvider;
  }
  
  @Override
  public UBytes getRawData()
  {
    return rawAdvData;
  }
  
  @Override
  public boolean isValid()
  {
    doParseEntries();
    return valid;
  }
  
  @Override
  public boolean hasEntry(int type)
  {
    doParseEntries();
    return entriesMap.containsKey(type);
  }
  
  @Override
  public UBytes getEntry(int type)
  {
    doParseEntries();
    return entriesMap.get(type);
  }
  
  @Override
  public BtleAdvEntry[] getEntries()
  {
    doParseEntries();
    // entries stays null when the parse failed, which gives an empty array here; the clone keeps
    // callers from replacing elements of the cached array.
    return (entries == null) ? new BtleAdvEntry[0] : entries.clone();
  }
  
  @Override
  public boolean hasAdvFlags()
  {
    return hasEntry(1); // AD type: flags
  }
  
  @Override
  public BtleAdvFlags getAdvFlags()
  {
    doParseEntries();
    UBytes rawFlagsData = entriesMap.get(1);
    if (rawFlagsData == null) return null;
    
    try
    {
      return codecProvider.getAdvFlagsCodec().decode(rawFlagsData);
    }
    catch (CodecException e)
    {
      parseErrorDetails = e;
      return null;
    }
  }
  
  @Override
  public boolean hasDeviceName()
  {
    // AD types: complete local name (9), shortened local name (8)
    return hasEntry(9) || hasEntry(8);
  }
  
  @Override
  public String getDeviceName()
  {
    doParseEntries();
    UBytes rawNameData = entriesMap.get(9);
    // The complete name (type 9) wins; a shortened name (type 8) is read only when no complete
    // name is present.
    if (rawNameData == null) rawNameData = entriesMap.get(8);
    if (rawNameData == null) return null;
    
    try
    {
      // A failure here returns null but, unlike the codec-based getters, records nothing in
      // parseErrorDetails.
      return new String(rawNameData.toArray(), Charset.forName("UTF-8"));
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }
  
  @Override
  public boolean hasServiceDataUuid16()
  {
    return hasEntry(22); // AD type: service data with 16-bit UUID
  }
  
  @Override
  public IKeyValuePair<BtUuid, UBytes> getServiceDataUuid16()
  {
    doParseEntries();
    UBytes advEntryRaw = entriesMap.get(22);
    if (advEntryRaw == null) return null;
    
    try
    {
      return codecProvider.getServiceDataUuid16Codec().decode(advEntryRaw);
    }
    catch (CodecException e)
    {
      parseErrorDetails = e;
      return null;
    }
  }
  
  @Override
  public boolean hasServiceUuid16Arr()
  {
    // AD types: complete (3) and incomplete (2) list of 16-bit service UUIDs
    return hasEntry(3) || hasEntry(2);
  }
  
  @Override
  public int[] getServiceUuid16ValueArr()
  {
    doParseEntries();
    UBytes advEntryRaw = entriesMap.get(3);
    // The complete list (type 3) wins over the incomplete list (type 2) when both are present.
    if (advEntryRaw == null) advEntryRaw = entriesMap.get(2);
    if (advEntryRaw == null) return null;

    try
    {
      return codecProvider.getServiceUuid16ValuesCodec().decode(advEntryRaw);
    }
    catch (CodecException e)
    {
      parseErrorDetails = e;
      return null;
    }
  }
  
  @Override
  public BtUuid[] getServiceUuid16Arr()
  {
    // A codec failure in getServiceUuid16ValueArr has already been recorded there, so this method
    // just passes the null on.
    int[] uuid16Values = getServiceUuid16ValueArr();
    if (uuid16Values == null) return null;
    
    BtUuid[] uuidArr = new BtUuid[uuid16Values.length];
    
    for (int i = 0; i < uuidArr.length; i++)
    {
      uuidArr[i] = BtUuid.fromUuid16Value(uuid16Values[i]);
    }
    
    return uuidArr;
  }
  
  @Override
  public boolean hasManufacturerSpecificData()
  {
    return hasEntry(255); // AD type: manufacturer specific data
  }
  
  @Override
  public UBytes getManufacturerSpecificDataRaw()
  {
    doParseEntries();
    return entriesMap.get(255);
  }
  
  @Override
  public IKeyValuePair<BtCompanyId, UBytes> getManufacturerSpecificData()
  {
    UBytes rawMsdData = getManufacturerSpecificDataRaw();
    if (rawMsdData == null) return null;
    
    try
    {
      return codecProvider.getManufacturerSpecificDataCodec().decode(rawMsdData);
    }
    catch (CodecException e)
    {
      parseErrorDetails = e;
      return null;
    }
  }
  
  @Override
  public boolean hasLeDeviceAddress()
  {
    return hasEntry(27); // AD type: LE device address
  }
  
  @Override
  public BtTypedDeviceAddress getLeDeviceAddress()
  {
    doParseEntries();
    UBytes leDaData = entriesMap.get(27);
    if (leDaData == null) return null;

    try
    {
      return codecProvider.getLeDeviceAddressCodec().decode(leDaData);
    }
    catch (CodecException e)
    {
      parseErrorDetails = e;
      return null;
    }
  }
  
  @Override
  public boolean hasLeRole()
  {
    return hasEntry(28); // AD type: LE role
  }
  
  @Override
  public BtleDeviceRole getLeRole()
  {
    doParseEntries();
    UBytes leRoleData = entriesMap.get(28);
    if (leRoleData == null) return null;
    
    try
    {
      return codecProvider.getLeRoleCodec().decode(leRoleData);
    }
    catch (CodecException e)
    {
      parseErrorDetails = e;
      return null;
    }
  }
  
  @Override
  public boolean hasParseError()
  {
    return (parseErrorDetails != null);
  }
  
  @Override
  public CodecException getParseErrorDetails()
  {
    return parseErrorDetails;
  }
  
  protected void doParseEntries()
  {
    // valid is set before the decode is attempted, so a failed decode is not retried on later
    // calls.
    if (valid != null) return; // Already parsed
    
    valid = false;
    
    synchronized(this)
    {
      // The map is created before decoding so it exists even when the decode below fails and
      // returns early.
      entriesMap = new HashMap<>();
      
      try
      {
        entries = codecProvider.getAdvEntryCodec().decode(rawAdvData);
        valid = true;
      }
      catch (CodecException e)
      {
        parseErrorDetails = e;
        return;
      }

      // Entries of the same type are concatenated
      for (BtleAdvEntry e : entries)
      {
        // put returns any earlier payload for the same type, and the two are then joined in
        // arrival order; for example, type 255 entries 01 02 and then 03 end up as 01 02 03.
        UBytes oldValue = entriesMap.put(e.getType(), e.getRawData());
        
        if (oldValue != null)
        {
          UBytes newValue = UBytes.createUnsafe(ArrayUtils.append(oldValue.toArray(), e.getRawData().toArray()));
          entriesMap.put(e.getType(), newValue);
        }
      }
    }
  }
  
  /* Standard Object OVERRIDES */

  @Override
  public int hashCode()
  {
    return rawAdvData.hashCode();
  }
  
  /**
   * Checks if the raw adv data are equal
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == this) return true;
    if (obj == null) return false;
    // Exact class match, so an instance of a subclass never equals a DefaultBtleAdvData, even when
    // their raw bytes match.
    if (!this.getClass().equals(obj.getClass())) return false;
    
    UBytes otherRawAdvData = ((DefaultBtleAdvData) obj).rawAdvData;
    
    return this.rawAdvData.equals(otherRawAdvData);
  }
  
  /**
   * Returns the raw data string of the adv data
   */
  @Override
  public String toString()
  {
    return rawAdvData.toString();
  }
}
