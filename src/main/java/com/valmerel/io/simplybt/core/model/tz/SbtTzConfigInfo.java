/*
 * Pairs a time zone name with its sync mode in final fields, and the constructor checks that the
 * name is not empty and the mode is set before storing them.
 */
package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtTzConfigInfo
                extends AbstractSimplePojo
{
    private final String zoneName;
    private final SbtTzSyncMode syncMode;
    
    
    public SbtTzConfigInfo(String zoneName, SbtTzSyncMode syncMode)
                    throws IllegalArgumentException
    {
        ArgUtils.assertStringNotEmpty(zoneName);
        // The sync mode is required here, whereas SbtTzConfig accepts null for it.
        ArgUtils.assertNotNull(syncMode);
        
        this.zoneName = zoneName;
        this.syncMode = syncMode;
    }
    
    public String getZoneName()
    {
        return zoneName;
    }
    
    public SbtTzSyncMode getSyncMode()
    {
        return syncMode;
    }
}
