/*
 * Converts between BtleIseoAdvServiceData and the 16-bit-UUID service data entry of an
 * advertisement, using one fixed-size codec. createAdvEntry encodes the value and pairs the bytes
 * with DEFAULT_SERVICE_DATA_UUID16; it turns a codec failure into IllegalArgumentException. The
 * parse methods go the other way and return null on any decode failure. The IBtleAdvData overload
 * pulls the service data entry, checks its UUID, and hands the bytes to the UBytes overload.
 */
package com.valmerel.io.btle.driver.core.adv.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.iclc.utils.lang.kvp.ImmutableKeyValuePair;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleIseoAdvServiceDataCodec;

public class DefaultBtleIseoAdvServiceDataUtils implements IBtleIseoAdvServiceDataUtils
{
  private final IFixedSizeDataCodec<BtleIseoAdvServiceData> codec;
  
  public DefaultBtleIseoAdvServiceDataUtils()
  {
    // Falls back to DefaultBtleIseoAdvServiceDataCodec when no codec is supplied.
    this(new DefaultBtleIseoAdvServiceDataCodec());
  }
  
  public DefaultBtleIseoAdvServiceDataUtils(IFixedSizeDataCodec<BtleIseoAdvServiceData> codec) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull(codec);

    this.codec = codec;
  }
  
  @Override
  public IKeyValuePair<BtUuid, UBytes> createAdvEntry(BtleIseoAdvServiceData serviceData) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull(serviceData);
    
    try
    {
      UBytes serviceDataBytes = UBytes.createUnsafe(codec.encode(serviceData));
      return new ImmutableKeyValuePair<>(BtleIseoAdvServiceData.DEFAULT_SERVICE_DATA_UUID16, serviceDataBytes);
    }
    catch (CodecException e)
    {
      throw new IllegalArgumentException(e);
    }
  }

  @Override
  public BtleIseoAdvServiceData safeParseAdvEntry(UBytes serviceDataEntryBytes) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull(serviceDataEntryBytes);
    
    try
    {
      return codec.decode(serviceDataEntryBytes);
    }
    catch (CodecException e)
    {
      // A decode failure is swallowed and nothing is recorded; callers see only the null.
      return null;
    }
  }
  
  @Override
  public BtleIseoAdvServiceData safeParseAdvEntry(IBtleAdvData advData) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull(advData);

    // If the entry exists but fails to decode, the advertisement records the error on itself, and
    // this method returns null.
    IKeyValuePair<BtUuid, UBytes> serviceDataEntry = advData.getServiceDataUuid16();
    if (serviceDataEntry == null) return null;
    // An entry keyed by any other UUID yields null without any attempt to decode its bytes.
    if (!BtleIseoAdvServiceData.DEFAULT_SERVICE_DATA_UUID16.equals(serviceDataEntry.getKey())) return null;
    
    return safeParseAdvEntry(serviceDataEntry.getValue());
  }
}
