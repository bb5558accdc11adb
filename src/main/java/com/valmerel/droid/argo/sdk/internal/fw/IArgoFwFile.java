/*
 * A loaded firmware file: its description, its raw bytes and its comment lines.
 */
package com.valmerel.droid.argo.sdk.internal.fw;

import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A loaded firmware file.
 */
public interface IArgoFwFile {

    IArgoFwFileInfo getInfo();

    UBytes getData();

    String[] getComments();
}
