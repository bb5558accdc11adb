/*
 * Asks the device, through the system command handler, for its maximum payload size and returns it
 * as the task result, boxed as an Integer.
 */
package com.valmerel.io.csr.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.ICsrClientTask;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;

public class DefaultCsrClientGetMaxPayloadSizeTask extends AbstractCsrClientTask<Integer> implements ICsrClientTask<Integer> {

  // --------------------------------------------------------------------------
  // INSTANCE FIELDS
  // --------------------------------------------------------------------------

  protected final ICsrClientSystemCmdHandler systemCmdHandler;

  // --------------------------------------------------------------------------
  // INSTANCE METHODS
  // --------------------------------------------------------------------------

  public DefaultCsrClientGetMaxPayloadSizeTask(ICsrClientSystemCmdHandler systemCmdHandler) throws IllegalArgumentException {
    // Rejected at construction so that doCall() can use the handler without a null check.
    ArgUtils.assertNotNull(systemCmdHandler);

    this.systemCmdHandler = systemCmdHandler;
  }

  @Override
  protected Integer doCall() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException, CsrClientTaskException {
    // A single query with no progress events; only the cancel check at the start of call() applies
    // to this task.
    return systemCmdHandler.getMaxPayloadSize();
  }

}
