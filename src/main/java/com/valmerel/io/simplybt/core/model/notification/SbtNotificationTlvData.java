/*
 * Holds a notification whose items are TLV records, together with the notification ID and a count
 * of remaining items. The array is copied both on the way in and on the way out, so callers cannot
 * change the stored items after construction.
 */
package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Model for TLV-based notification data.
 */
public class SbtNotificationTlvData extends AbstractComplexPojo
{
  /**
   * A shared zero-length array that encoders pass in when there are no items; the constructor
   * clones it like any other input.
   */
  public static final SbtTlv[] EMPTY_TLV_ITEMS = new SbtTlv[0];

  private final SbtNotificationId notificationId;

  private final int remainingItems;

  private final SbtTlv[] tlvItems;

  public SbtNotificationTlvData(
    final SbtNotificationId notificationId,
    final int remainingItems,
    final SbtTlv[] tlvItems )
    throws IllegalArgumentException
  {
    ArgUtils.assertNotNull( notificationId );
    ArgUtils.assertUInt16( remainingItems );
    ArgUtils.assertArrayNotNull( tlvItems );

    this.notificationId = notificationId;
    this.remainingItems = remainingItems;
    this.tlvItems = tlvItems.clone();
  }

  public SbtNotificationId getNotificationId()
  {
    return notificationId;
  }

  public int getRemainingItems()
  {
    return remainingItems;
  }

  /**
   * Reads the length directly, without the copy that getTlvItems makes.
   */
  public int getTlvItemsCount()
  {
    return tlvItems.length;
  }

  public SbtTlv[] getTlvItems()
  {
    return tlvItems.clone();
  }

}
