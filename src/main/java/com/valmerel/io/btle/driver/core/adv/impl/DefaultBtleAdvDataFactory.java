/*
 * Creates DefaultBtleAdvData objects that all share the one codec provider passed to the
 * constructor. It also exposes a single DefaultBtleIseoAdvServiceDataUtils built with its default
 * codec. createAdvData does no parsing; decoding happens lazily inside the returned object, and a
 * null raw array is rejected by that object's constructor.
 */
package com.valmerel.io.btle.driver.core.adv.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.driver.core.adv.IBtleAdvDataFactory;
import com.valmerel.io.btle.driver.core.adv.codec.IBtleAdvDataCodecProvider;

public class DefaultBtleAdvDataFactory implements IBtleAdvDataFactory
{
  protected final IBtleAdvDataCodecProvider advDataCodecProvider;
  protected final IBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils;
  
  public DefaultBtleAdvDataFactory(IBtleAdvDataCodecProvider advDataCodecProvider) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull(advDataCodecProvider);
    this.advDataCodecProvider = advDataCodecProvider;
    // Built here rather than injected, so this helper always uses
    // DefaultBtleIseoAdvServiceDataCodec and not the injected codec provider.
    this.iseoAdvServiceDataUtils = new DefaultBtleIseoAdvServiceDataUtils();
  }

  @Override
  public IBtleAdvDataCodecProvider getAdvDataCodecProvider()
  {
    return advDataCodecProvider;
  }

  @Override
  public IBtleIseoAdvServiceDataUtils getIseoAdvServiceDataUtils()
  {
    return iseoAdvServiceDataUtils;
  }
  
  @Override
  public IBtleAdvData createAdvData(UBytes rawBytes) throws IllegalArgumentException
  {
    return new DefaultBtleAdvData(rawBytes, advDataCodecProvider);
  }
}
