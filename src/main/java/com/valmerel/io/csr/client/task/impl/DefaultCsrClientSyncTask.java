/*
 * Pings the device repeatedly with a fixed three-byte pattern. It returns true once the echo
 * matches the pattern, or false once the sync timeout expires. A failed attempt, whether a
 * mismatched echo, a command timeout or another command error, is logged and followed by a
 * PAUSE_MS sleep before the next try. Each call restarts the timeout first, so one task instance
 * can be run again.
 */
package com.valmerel.io.csr.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdTimeoutException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCsrClientSyncTask extends AbstractCsrClientTask<Boolean> {

   private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCsrClientSyncTask.class);

   /**
    * This pattern is sent in every ping, and success requires the response to equal it byte for
    * byte.
    */
   protected static final UBytes PING_DATA = UBytes.createUnsafe(new byte[] { (byte) 0xC0, (byte) 0xFF, (byte) 0xEE });
   protected static final int PAUSE_MS = 100;

   protected final ITimeout syncTimeout;
   protected final ICsrClientSystemCmdHandler systemCmdHandler;

   public DefaultCsrClientSyncTask(final ITimeout syncTimeout, final ICsrClientSystemCmdHandler systemCmdHandler)
      throws IllegalArgumentException {
      super();

      ArgUtils.assertNotNull(syncTimeout);
      ArgUtils.assertNotNull(systemCmdHandler);

      this.syncTimeout = syncTimeout;
      this.systemCmdHandler = systemCmdHandler;
   }

   @Override
   protected Boolean doCall()
      throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException {

      // reset timeout - start sync process
      this.syncTimeout.reset();

      // try-ping device until timeout or interrupt
      while (true) {

         checkCancelled();

         // Expiry is checked only at the top of each pass, so a ping already in progress can
         // finish after the timeout. When sync never succeeds, the result is false rather than an
         // exception.
         if (this.syncTimeout.isExpired()) {
            return false;
         }

         try {
            final UBytes pingResultData = this.systemCmdHandler.ping(PING_DATA);

            if (pingResultData.equals(PING_DATA)) {
               return true;
            } else {
               LOGGER.debug("ping data mismatch - got: {}", pingResultData);
            }
         } catch (CsrClientCmdTimeoutException e) {
            LOGGER.debug("sync failed - TIMEOUT");
         } catch (CsrClientCmdException e) {
            // Other command errors are retried the same way as timeouts; the full stack trace is
            // logged only when trace level is on.
            if (LOGGER.isTraceEnabled()) {
               LOGGER.trace("sync failed", e);
            } else {
               LOGGER.debug("sync failed - {}", e.toString());
            }
         }

         // An interrupt during this pause ends the task with InterruptedException instead of
         // retrying.
         Thread.sleep(PAUSE_MS);
      }
   }
}
