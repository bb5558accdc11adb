package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ISbtClientFl2MasterCmdHandler#readUsers(int, int) readUsers(..)} may return only a part of the users per
 * request, so several requests may have to be made. This task keeps requesting until no users remain and
 * returns all read users together with the summed up number of unsupported users.
 */
public class SbtClientFl2ReadUsersTask extends AbstractSbtClientTask<SbtUsersReadResponse> {
    protected final ISbtClientFl2MasterCmdHandler masterCmdHandler;

    public SbtClientFl2ReadUsersTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        this.masterCmdHandler = masterCmdHandler;
    }

    @Override
    protected SbtUsersReadResponse doCall() throws InterruptedException, SbtClientNotConnectedException,
            SbtClientCmdException, SbtClientTaskException {

        final List<SbtUser[]> userArrList = new ArrayList<>();
        int progress = 0;
        // 65535 only seeds the first request. After that, the remaining count reported by the
        // device drives the loop.
        int remaining = 65535;
        int unsupported = 0;
        int userCount = 0;

        while (remaining > 0) {
            checkCancelled();
            final SbtUsersReadResponse userBlock = masterCmdHandler.readUsers(progress, remaining);
            // The next request starts at the summed transferred count, which is tracked apart from
            // userCount, the summed length of the returned arrays.
            progress += userBlock.getTransferred();
            final SbtUser[] userArr = userBlock.getUsers();
            userCount += userArr.length;
            userArrList.add(userArr);
            unsupported += userBlock.getUnsupported();
            remaining = userBlock.getRemaining();

            // No transfer while users remain would repeat the same request forever.
            if (remaining > 0 && userBlock.getTransferred() == 0) {
                throw new SbtClientTaskException("got unexpected response: " + userBlock);
            }
            // notify task listeners
            fireTaskProgress(progress, progress + remaining);
        }

        // make array out of list
        final SbtUser[] userArr = new SbtUser[userCount];
        int dstPos = 0;
        for (final SbtUser[] arr2 : userArrList) {
            System.arraycopy(arr2, 0, userArr, dstPos, arr2.length);
            dstPos += arr2.length;
        }
        // The remaining count is 0 because the loop only ends once the device reports none left.
        return new SbtUsersReadResponse(userArr, unsupported, 0);
    }
}
