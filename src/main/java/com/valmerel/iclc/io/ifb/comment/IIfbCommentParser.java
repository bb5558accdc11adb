/*
 * Lets callers read named settings and memory-map values from the comment lines of an IFB file, so
 * they never parse raw comment text themselves.
 */
package com.valmerel.iclc.io.ifb.comment;

import com.valmerel.iclc.io.ifb.IfbContentTypeCode;
import java.util.Map;

/**
 * Reads the settings that the comment lines of an IFB file hold.
 */
public interface IIfbCommentParser {

	String parseFirmwareString();

	/**
	 * Gives all key/value pairs read from the comments, for settings that have no typed getter.
	 */
	Map<String, String> getKeyValueMap();

	Integer parseFrameCount();

	IfbContentTypeCode parseTypeCode();

	Long parseMemMapSegmentStart();

	Long parseMemMapSegmentSize();

	Long parseMemMapPageSize();

	Boolean parseMemMapUseSwapFlag();

	Long[] parseMemMapValues();
}

