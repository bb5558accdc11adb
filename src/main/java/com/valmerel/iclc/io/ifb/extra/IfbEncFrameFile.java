package com.valmerel.iclc.io.ifb.extra;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Encrypted IFB file with its frames in file order and its comment lines. Both arrays are cloned
 * on the way in and out, so callers cannot change them through shared references.
 */
public class IfbEncFrameFile extends AbstractComplexPojo {

	/** Encrypted IFB frame records */
	private final IfbEncFrame[] encFrames;

	/** Comments read in original file */
	private final String[] comments;

	/**
	 * Create new IFB enc. frame file instance.
	 * 
	 * @param encFrames Encrypted frame records included in IFB file
	 * 
	 * @throws IllegalArgumentException If specified encrypted frame array is null
	 */
	public IfbEncFrameFile(final IfbEncFrame[] encFrames) throws IllegalArgumentException {
		// An empty array instead of null lets hasComments and getComments work without null
		// checks.
		this(encFrames, new String[0]);
	}
	/**
	 * Create new IFB enc. frame file instance.
	 * 
	 * @param encFrames Encrypted frame records included in IFB file
	 * @param comments File comment strings
	 * 
	 * @throws IllegalArgumentException If any of arguments is null
	 */
	public IfbEncFrameFile(final IfbEncFrame[] encFrames, final String[] comments) throws IllegalArgumentException {
		ArgUtils.assertArrayNotNull(encFrames);
		ArgUtils.assertArrayNotNull(comments);

		// The clone is shallow: only the array is private, and the frame objects are shared.
		this.encFrames = encFrames.clone();
		this.comments = comments.clone();
	}

	/**
	 * @return <code>true</code> if IFB file had any comments, <code>false</code> otherwise
	 */
	public boolean hasComments() {
		return comments.length > 0;
	}
	/**
	 * @return IFB file comments (may be empty)
	 */
	public String[] getComments() {
		return comments.clone();
	}

	/**
	 * @return Number of encrypted IFB frames included in the encrypted file
	 */
	public int getEncFrameCount() {
		return encFrames.length;
	}
	/**
	 * @return Encrypted IFB frames included in the encrypted file
	 */
	public IfbEncFrame[] getEncFrames() {
		return encFrames.clone();
	}
}
