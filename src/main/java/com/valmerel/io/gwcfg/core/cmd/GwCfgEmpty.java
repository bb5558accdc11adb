package com.valmerel.io.gwcfg.core.cmd;

/**
 * Represents a GwCfg command payload used to indicate an empty or unavailable payload
 * in the sense of an {@code Optional} such as {@link java.util.Optional}.
 *
 * Note that this class already differs from Optional in that no Optional
 * like functionality is implemented and it also deviates from the pure Optional
 * semantic by not only being used as a wrapper for {@code null}. Instead this
 * class is solely used as a semantic placeholder to indicate nothing and hence
 * may be used in addition to check if an available payload exists or is even
 * permitted by the corresponding {@link IGwCfgCmdSpec}.
 */
public final class GwCfgEmpty {
    /**
     * Sole instance; the private constructor prevents others, so payloads can be compared to
     * INSTANCE by reference.
     */
    public static final GwCfgEmpty INSTANCE = new GwCfgEmpty();

    private GwCfgEmpty() {
    }

    @Override
    public String toString() {
        // Prints only the simple class name, "GwCfgEmpty", since the class has no state.
        final StringBuilder sb =
            new StringBuilder().append(this.getClass().getSimpleName());

        return sb.toString();
    }
}
