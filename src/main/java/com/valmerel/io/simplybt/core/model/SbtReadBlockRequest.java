/*
 * Holds the window of a block read: where it starts and how many entries it asks for.
 */
package com.valmerel.io.simplybt.core.model;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Asks for a block of list entries (users, log entries, configuration parameters): the index of
 * the first entry and the number of entries, each an unsigned 16-bit value.
 */
public class SbtReadBlockRequest extends AbstractSimplePojo {

    private final int startIndex;

    private final int count;

    /**
     * Both values must fit 0 to 65535. A count of zero passes the check, and the start plus the
     * count is not bounded here.
     */
    public SbtReadBlockRequest(final int startIndex, final int count) throws IllegalArgumentException {
        super();

        ArgUtils.assertUInt16(startIndex);
        ArgUtils.assertUInt16(count);

        this.startIndex = startIndex;
        this.count = count;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getCount() {
        return count;
    }
}
