package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Map;

/**
 * Represents the req payload for a GwCfg command.
 */
public class GwCfgCmdRequest extends AbstractSimplePojo {
    private final String cmdName;
    private final Map<String, Object> cmdParams;

    /**
     * @param cmdName mandatory
     * @param cmdParams optional, pass {@code null} if absent
     * @throws IllegalArgumentException if a property fails validation
     */
    public GwCfgCmdRequest(final String cmdName, final Map<String, Object> cmdParams)
            throws IllegalArgumentException
    {
        ArgUtils.assertStringNotEmpty(cmdName);

        this.cmdName = cmdName;
        // The map is stored by reference, not copied, so later changes by the caller show through
        // getCmdParams.
        this.cmdParams = cmdParams;
    }

    /**
     * Returns the mandatory command name.
     *
     * @return the current value
     */
    public String getCmdName() {
        return cmdName;
    }

    /**
     * Checks if this {@code GwCfgCmdRequest} has associated parameters.
     *
     * @return {@code true} if associated
     */
    public boolean hasCmdParams() {
        // Only null counts as absent; an empty map returns true, unlike GwCfgCmdError.hasErrorMsg,
        // which also treats empty as absent.
        return cmdParams != null;
    }

    /**
     * Returns the optional command parameters.
     *
     * @return {@code null} if there are no associated parameters
     */
    public Map<String, Object> getCmdParams() {
        return cmdParams;
    }
}
