/*
 * Holds a frame's header fields: the busy, error and response flags, the class and command ids,
 * and the payload length. A header has no setters, so values are set only through the nested
 * Builder. The builder writes into a private scratch header and copies it into a new header on
 * build. Defaults are all flags false, the default ids and a payload length of 0.
 */
package com.valmerel.io.csr.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public class CsrHeader extends AbstractSimplePojo {
    //cnst
    public static final int PAYLOAD_LENGTH_MIN = 0;
    /**
     * Largest value an unsigned 16-bit length holds, 65535. setPayloadLength rejects anything
     * outside 0 to this value.
     */
    public static final int PAYLOAD_LENGTH_MAX = 0xFFFF;

    //ivz
    private boolean busy = false;
    private boolean error = false;
    private boolean response = false;
    private CsrClassId classId = CsrClassId.DEFAULT_CLASS_ID;
    private CsrCmdId cmdId = CsrCmdId.DEFAULT_CMD_ID;
    private int payloadLength = PAYLOAD_LENGTH_MIN;


    //ctor
    private CsrHeader(){
        super();
    }

    //helper
    private void apply(CsrHeader h){
        // Copies every field. It is used both to seed a builder from an existing header and to
        // move the builder's state into a new header.
        this.busy = h.busy;
        this.classId = h.classId;
        this.cmdId = h.cmdId;
        this.error = h.error;
        this.payloadLength = h.payloadLength;
        this.response = h.response;
    }

    //chk

    public boolean isBusy() {
        return busy;
    }

    public boolean isError() {
        return error;
    }

    public boolean isResponse() {
        return response;
    }

    //get

    public CsrClassId getClassId() {
        return classId;
    }

    public CsrCmdId getCmdId() {
        return cmdId;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    //builder

    public static class Builder{

        //ivz
        private final CsrHeader tmp = new CsrHeader();

        //ctor
        public Builder(){
            super();
        }

        public Builder(CsrHeader orig) throws IllegalArgumentException{
            super();
            // Null is rejected before copying. The builder then starts from all of orig's values,
            // so only fields set afterwards differ.
            ArgUtils.assertNotNull(orig);
            this.tmp.apply(orig);
        }

        //set

        public Builder setBusy(boolean b){
            tmp.busy = b;
            return this;
        }

        public Builder setResponse(boolean b){
            tmp.response = b;
            return this;
        }

        public Builder setError(boolean b){
            tmp.error = b;
            return this;
        }

        public Builder setClassId(CsrClassId classId) throws IllegalArgumentException{
            ArgUtils.assertNotNull(classId);
            tmp.classId = classId;
            return this;
        }

        public Builder setCmdId(CsrCmdId cmdId) throws IllegalArgumentException{
            ArgUtils.assertNotNull(cmdId);
            tmp.cmdId = cmdId;
            return this;
        }

        public Builder setPayloadLength(int length) throws IllegalArgumentException{
            ArgUtils.assertInRange(length, PAYLOAD_LENGTH_MIN, PAYLOAD_LENGTH_MAX);
            tmp.payloadLength = length;
            return this;
        }

        //get
        public CsrHeader build(){
            // Copying into a fresh instance means later setter calls on this builder leave headers
            // already built unchanged. It also lets one builder produce many headers.
            CsrHeader res = new CsrHeader();
            res.apply(this.tmp);
            return res;
        }
    }
}
