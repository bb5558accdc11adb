package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Default implementation of {@link IArgoFwFile}.
 */
class DefaultArgoFwFile extends AbstractSimplePojo implements IArgoFwFile {

  private static final String[] NO_COMMENTS = new String[0];

  private final IArgoFwFileInfo info;
  private final UBytes data;
  private final String[] comments;

  /**
   * Constructor with default comments (no comments).
   *
   * @param info {@link IArgoFwFileInfo}
   * @param data {@link UBytes}
   * @throws IllegalArgumentException if any argument is {@code null}
   */
  DefaultArgoFwFile(final IArgoFwFileInfo info, final UBytes data)
      throws IllegalArgumentException {

    // A zero-length array has no elements to change, so one instance is shared by every file
    // without comments.
    this(info, data, NO_COMMENTS);
  }

  /**
   * Constructor.
   *
   * @param info     {@link IArgoFwFileInfo}
   * @param data     {@link UBytes}
   * @param comments {@link String[]}
   * @throws IllegalArgumentException if {@code info} or {@code data} is {@code null}
   */
  DefaultArgoFwFile(final IArgoFwFileInfo info, final UBytes data, final String[] comments)
      throws IllegalArgumentException {

    ArgUtils.assertNotNull(info);
    ArgUtils.assertNotNull(data);
    this.info = info;
    this.data = data;

    // Null and empty are both stored as NO_COMMENTS, so getComments never returns null.
    if ((comments == null) || (comments.length == 0)) {
      this.comments = NO_COMMENTS;
    } else {
      // Copied here and again in getComments, so neither the caller's array nor a returned array
      // can change the stored one.
      this.comments = comments.clone();
    }
  }

  @Override
  public IArgoFwFileInfo getInfo() {

    return this.info;
  }

  @Override
  public UBytes getData() {

    // Returned as stored, without a copy, unlike the comments.
    return this.data;
  }

  @Override
  public String[] getComments() {

    return this.comments.clone();
  }
}
