/*
 * Holds the user IDs carried by a notification, plus the notification ID and the number of items
 * still remaining. The constructor copies the array after checking that it is not null, and
 * getUserIds hands out a further copy. getUserIdsCount reads the length without copying.
 */
package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Model for notifications with data in simple {@link SbtUserId} format.
 */
public class SbtNotificationUserIdData extends AbstractComplexPojo
{
  private final SbtNotificationId notificationId;

  private final int remainingItems;

  private final SbtUserId[] userIds;

  public SbtNotificationUserIdData(
    final SbtNotificationId notificationId,
    final int remainingItems,
    final SbtUserId[] userIds )
    throws IllegalArgumentException
  {
    ArgUtils.assertNotNull( notificationId );
    ArgUtils.assertUInt16( remainingItems );
    ArgUtils.assertNotNull( userIds );

    this.notificationId = notificationId;
    this.remainingItems = remainingItems;
    // A shallow copy: the SbtUserId objects are shared with the caller.
    this.userIds = userIds.clone();
  }

  public SbtNotificationId getNotificationId()
  {
    return notificationId;
  }

  public int getRemainingItems()
  {
    return remainingItems;
  }

  public int getUserIdsCount()
  {
    return userIds.length;
  }

  public SbtUserId[] getUserIds()
  {
    return userIds.clone();
  }

}
