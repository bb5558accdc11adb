/*
 * Holds four command timeouts, one for each ECsrCmdTimeoutLevel, starting at 100, 1000, 3000 and
 * 10000, and maps a level to its value through getCmdTimeout. doApply copies all four values from
 * another instance. Each setter checks its value with ArgUtils.assertUInt, not the NotZero variant
 * that the connector uses for its own settings.
 */
package com.valmerel.io.csr.client.context;

import com.valmerel.iclc.model.core.dto.AbstractDto;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;

public class CsrClientCmdIoSettingsDto extends AbstractDto<CsrClientCmdIoSettingsDto>{

    /**
     * Default for each level, used only as the initial value of the matching field.
     */
    public static final int DEFAULT_SHORT_CMD_TIMEOUT = 100;
    public static final int DEFAULT_NORMAL_CMD_TIMEOUT = 1000;
    public static final int DEFAULT_LONG_CMD_TIMEOUT = 3000;
    public static final int DEFAULT_VERY_LONG_CMD_TIMEOUT = 10000;

    private int shortCmdTimeout = DEFAULT_SHORT_CMD_TIMEOUT;
    private int normalCmdTimeout = DEFAULT_NORMAL_CMD_TIMEOUT;
    private int longCmdTimeout = DEFAULT_LONG_CMD_TIMEOUT;
    private int veryLongCmdTimeout = DEFAULT_VERY_LONG_CMD_TIMEOUT;

    public CsrClientCmdIoSettingsDto(){
        super();
        //nothing to do
    }

    @Override
    protected void doApply(CsrClientCmdIoSettingsDto source) {
        this.shortCmdTimeout = source.shortCmdTimeout;
        this.normalCmdTimeout = source.normalCmdTimeout;
        this.longCmdTimeout = source.longCmdTimeout;
        this.veryLongCmdTimeout = source.veryLongCmdTimeout;
    }

    public int getShortCmdTimeout() {
        return this.shortCmdTimeout;
    }

    public void setShortCmdTimeout(int timeout) throws IllegalArgumentException{
        ArgUtils.assertUInt(timeout);
        this.shortCmdTimeout = timeout;
    }

    public int getNormalCmdTimeout() {
        return this.normalCmdTimeout;
    }

    public void setNormalCmdTimeout(int timeout) throws IllegalArgumentException{
        ArgUtils.assertUInt(timeout);
        this.normalCmdTimeout = timeout;
    }

    public int getLongCmdTimeout() {
        return this.longCmdTimeout;
    }

    public void setLongCmdTimeout(int timeout) throws IllegalArgumentException{
        ArgUtils.assertUInt(timeout);
        this.longCmdTimeout = timeout;
    }

    public int getVeryLongCmdTimeout() {
        return this.veryLongCmdTimeout;
    }

    public void setVeryLongCmdTimeout(int timeout) throws IllegalArgumentException{
        ArgUtils.assertUInt(timeout);
        this.veryLongCmdTimeout = timeout;
    }

    /**
     * Example: with the default values, LONG returns 3000 and VERY_LONG returns 10000.
     */
    public int getCmdTimeout(ECsrCmdTimeoutLevel timeoutLevel) throws IllegalArgumentException{
        ArgUtils.assertNotNull(timeoutLevel);
        switch(timeoutLevel){
            case SHORT:
                return this.getShortCmdTimeout();
            case NORMAL:
                return this.getNormalCmdTimeout();
            case LONG:
                return this.getLongCmdTimeout();
            case VERY_LONG:
                return this.getVeryLongCmdTimeout();
            // Reached only by an enum constant that none of the four cases lists; such a level
            // falls back to the normal timeout instead of failing.
            default:
                return this.getNormalCmdTimeout();
        }
    }
}
