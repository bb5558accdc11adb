/*
 * Holds an OEM login password as at most 32 bytes. The constructor rejects null data and anything
 * longer than DATA_SIZE_MAX. EMPTY wraps zero bytes, which is allowed, and isEmpty reports true
 * for it.
 */
package com.valmerel.io.simplybt.core.model.login;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtOemLoginPwd extends AbstractSimplePojo
{
  public static final SbtOemLoginPwd EMPTY = new SbtOemLoginPwd( UBytes.EMPTY );

  public static final int DATA_SIZE_MAX = 32;

  private final UBytes data;

  public SbtOemLoginPwd( final UBytes data ) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull( data );
    // A length of 0 passes, so EMPTY is valid; 33 or more bytes fail.
    ArgUtils.assertInRange( data.length(), 0, DATA_SIZE_MAX );
    this.data = data;
  }

  public boolean isEmpty()
  {
    return data.length() == 0;
  }

  public UBytes getData()
  {
    return data;
  }

}
