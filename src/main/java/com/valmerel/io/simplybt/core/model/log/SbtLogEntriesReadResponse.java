package com.valmerel.io.simplybt.core.model.log;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Represents the response to a log entries read request.
 */
public class SbtLogEntriesReadResponse extends AbstractComplexPojo {

    /**
     * Set once here and never changed afterwards. The flag is kept as given and is not checked
     * against the number of entries.
     */
    private final boolean moreAvailable;
    private final SbtLogEntry[] entries;

	/**
     * Creates a new instance
     *
	 * @param entries the log entries contained in the response
     * @param moreAvailable <i>true</i> if more log entries are available (i.e. not all the requested entries
     *                      were returned), <i>false</i> otherwise.
     *
     * @throws java.lang.IllegalArgumentException if {@code entries} is not accepted by {@code ArgUtils.assertArrayNotNull}
     */
    public SbtLogEntriesReadResponse(SbtLogEntry[] entries, boolean moreAvailable) throws IllegalArgumentException {
        ArgUtils.assertArrayNotNull(entries);

    	this.moreAvailable = moreAvailable;
        // The array is copied so that later changes to the caller's array do not reach this
        // response. The copy is shallow: the entry objects themselves are shared.
        this.entries = entries.clone();
    }

    /**
     * @return <i>true</i> if more log entries are available (i.e. not all the requested entries
     *         were returned), <i>false</i> otherwise
     */
    public boolean isMoreAvailable() {
        return this.moreAvailable;
    }

    /**
     * @return the number of returned log entries
     */
    public int getEntriesCount() {
        // Gives the count without making the copy that getEntries makes.
        return this.entries.length;
    }

    /**
     * @return a copy of the returned log entries as an array
     */
    public SbtLogEntry[] getEntries() {
        // Each call returns a new array, so callers cannot change this response's contents.
        return this.entries.clone();
    }
}
