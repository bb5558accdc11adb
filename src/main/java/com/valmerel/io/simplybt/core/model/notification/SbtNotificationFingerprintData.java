/*
 * Holds fingerprint enrollment notifications together with their notification ID and the count of
 * items still to come. The constructor validates its arguments and stores a copy of the array, and
 * getFpEnrollNotifs hands out another copy. Neither the caller's array nor a returned array can
 * therefore change the stored list, although the notification objects themselves are shared.
 */
package com.valmerel.io.simplybt.core.model.notification;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;

/**
 * Model for fingerprint enrollment notification data.
 */
public class SbtNotificationFingerprintData extends AbstractComplexPojo
{
  private final SbtNotificationId notificationId;

  /**
   * Must pass the unsigned 16-bit check in the constructor.
   */
  private final int remainingItems;

  private final SbtFpEnrollNotification[] fpEnrollNotifs;

  public SbtNotificationFingerprintData(
    final SbtNotificationId notificationId,
    final int remainingItems,
    final SbtFpEnrollNotification[] fpEnrollNotifs )
    throws IllegalArgumentException
  {
    ArgUtils.assertNotNull( notificationId );
    ArgUtils.assertUInt16( remainingItems );
    ArgUtils.assertArrayNotNull( fpEnrollNotifs );

    this.notificationId = notificationId;
    this.remainingItems = remainingItems;
    // A shallow copy: later writes to the caller's array are not seen, but the elements are the
    // same objects.
    this.fpEnrollNotifs = fpEnrollNotifs.clone();
  }

  public SbtNotificationId getNotificationId()
  {
    return notificationId;
  }

  public int getRemainingItems()
  {
    return remainingItems;
  }

  public int getFpEnrollNotifsCount()
  {
    return fpEnrollNotifs.length;
  }

  public SbtFpEnrollNotification[] getFpEnrollNotifs()
  {
    return fpEnrollNotifs.clone();
  }

}
