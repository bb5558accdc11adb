/*
 * Exception for a failure tied to one configuration parameter, which keeps the parameter key and
 * builds its message as "key: <key>", followed by " - <detail>" when a detail is given. The two
 * shorter constructors delegate to the three-argument one, which composes the message before
 * passing it and the cause to the parent I/O exception.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

public class SbtClientCfgParamException extends SbtClientIoException
{
    private static final long serialVersionUID = 1L;
    
    
    private final SbtCfgParamKey paramKey;
    
    
    public SbtClientCfgParamException(SbtCfgParamKey key, Throwable e)
    {
        this(key, null, e);
    }
    
    
    public SbtClientCfgParamException(SbtCfgParamKey key, String detail)
    {
        this(key, detail, null);
    }
    
    
    public SbtClientCfgParamException(SbtCfgParamKey paramKey, String detail, Throwable e)
    {
        super(createDetailedMessage(paramKey, detail), e);
        this.paramKey = paramKey;
    }
    
    
    public SbtCfgParamKey getParamKey()
    {
        return paramKey;
    }
    
    
    /**
     * If appending throws a RuntimeException, for instance from the key's toString, the bare
     * detail (possibly null) becomes the message, so building the exception never fails.
     */
    protected static String createDetailedMessage(SbtCfgParamKey key, String detail)
    {
        try
        {
            StringBuilder builder = new StringBuilder();
            builder.append("key: ");
            builder.append(key);
            if( null != detail )
            {
                builder.append(" - ");
                builder.append(detail);
            }
            return builder.toString();
        }
        catch( RuntimeException e )
        {
            // ignored
        }
        return detail;
    }

}
