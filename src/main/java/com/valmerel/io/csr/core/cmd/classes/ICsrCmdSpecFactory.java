/*
 * Pairs a class description with a lookup from command id to command specification. createCmdSpec
 * returns wildcard request and response types, so a caller must know the concrete types to use the
 * result, or must use the typed create methods of the class-specific subinterfaces.
 */
package com.valmerel.io.csr.core.cmd.classes;

import com.valmerel.io.csr.core.cmd.core.CsrClassSpec;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Creates the command specifications of one CSR class.
 */
public interface ICsrCmdSpecFactory {

    CsrClassSpec getClassSpec();

    /**
     * @throws IllegalArgumentException if the class has no command with that id
     */
    ICsrCmdSpec<?, ?> createCmdSpec(CsrCmdId cmdId) throws IllegalArgumentException;
}
