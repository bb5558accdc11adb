/*
 * Carries an undecoded notification payload: the notification ID, how many items the payload
 * holds, how many remain, and the encoded item bytes. Codecs such as
 * SbtNotificationFingerprintUserIdDataCodec fill it on encode and read sentItems to know how many
 * items to parse from itemsData.
 */
package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Model for raw/non-decoded notification data.
 */
public class SbtNotificationRawData extends AbstractSimplePojo
{
  private final SbtNotificationId notificationId;

  /**
   * Number of items encoded in itemsData. Decoders loop this many times, so it has to match the
   * bytes.
   */
  private final int sentItems;

  private final int remainingItems;

  private final UBytes itemsData;

  public SbtNotificationRawData(
    final SbtNotificationId notificationId,
    final int sentItems,
    final int remainingItems,
    final UBytes itemsData )
    throws IllegalArgumentException
  {
    ArgUtils.assertNotNull( notificationId );
    ArgUtils.assertUInt16( remainingItems );
    ArgUtils.assertUInt16( sentItems);
    ArgUtils.assertNotNull( itemsData );

    this.notificationId = notificationId;
    this.sentItems = sentItems;
    this.remainingItems = remainingItems;
    // Stored by reference, with no copy made.
    this.itemsData = itemsData;
  }

  public SbtNotificationId getNotificationId()
  {
    return notificationId;
  }

  public int getSentItems()
  {
    return sentItems;
  }

  public int getRemainingItems()
  {
    return remainingItems;
  }

  public UBytes getItemsData()
  {
    return itemsData;
  }

}
