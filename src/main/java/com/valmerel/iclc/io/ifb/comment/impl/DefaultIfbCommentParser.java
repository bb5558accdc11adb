/*
 * Reads metadata out of IFB comment strings in two ways: a firmware string quoted after a
 * "firmware" prefix, and "[key: value]" pairs gathered once into a cached map. The frame count
 * ("F"), type code ("T") and memory map ("M") getters all read that cached map. Malformed input
 * gives null rather than an exception.
 */
package com.valmerel.iclc.io.ifb.comment.impl;

import com.valmerel.iclc.io.ifb.IfbContentTypeCode;
import com.valmerel.iclc.io.ifb.comment.IIfbCommentParser;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.HashMap;
import java.util.Map;

public class DefaultIfbCommentParser implements IIfbCommentParser {

	/**
	 * Filled lazily by parseKvMap on the first call to any key/value getter; kvParsed then stops
	 * it from being rebuilt.
	 */
	private final Map<String, String> kvMap = new HashMap<String, String>();
	private boolean kvParsed = false;

	private final String[] comments;

	/**
	 * Create new IFB comment parser instance.
	 * 
	 * @param comments Array of IFB file comment strings
	 * @throws IllegalArgumentException If comments argument is null
	 */
	public DefaultIfbCommentParser(final String[] comments) throws IllegalArgumentException {
		ArgUtils.assertArrayNotNull(comments);
		// The clone keeps later changes to the caller's array from altering the parsed results.
		this.comments = comments.clone();
	}

	@Override
	public String parseFirmwareString() {
		for (String cmt : comments) {
			// Any RuntimeException, such as from a null element, skips only that comment.
			try {
				if (cmt.startsWith("firmware")) {

					// Example: "firmware 'v1.2'" gives "v1.2"; a comment with a single quote but
					// no closing quote is ignored.
					int idxStart = cmt.indexOf('\'');
					if (idxStart >= 0) {
						idxStart++;

						final int idxEnd = cmt.indexOf('\'', idxStart);
						if (idxEnd >= 0) {
							return cmt.substring(idxStart, idxEnd);
						}
					}
				} 
			} catch (RuntimeException e) { }
		}

		return null;
	}

	@Override
	public Map<String, String> getKeyValueMap() {
		parseKvMap();
		return new HashMap<String, String>(kvMap);
	}

	@Override
	public Integer parseFrameCount() {
		parseKvMap();

		// The frame count is parsed as decimal.
		final String val = kvMap.get("F");
		if (val == null) {
			return null;
		}
		try {
			return Integer.parseInt(val);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public IfbContentTypeCode parseTypeCode() {
		parseKvMap();

		final String val = kvMap.get("T");
		if (val == null) {
			return null;
		}
		try {
			// Strips every "0x" and reads the rest as hex, so "0x1A" gives 26.
			final int intVal = Integer.parseInt(val.replaceAll("0x", ""), 16);
			return new IfbContentTypeCode(intVal);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public Long parseMemMapSegmentStart() {
		return doGetMemMapValue(0);
	}
	@Override
	public Long parseMemMapSegmentSize() {
		return doGetMemMapValue(1);
	}
	@Override
	public Long parseMemMapPageSize() {
		return doGetMemMapValue(2);
	}
	@Override
	public Boolean parseMemMapUseSwapFlag() {
		final Long l = doGetMemMapValue(3);
		// Any non-zero fourth value means true.
		return (l == null ? null : (l != 0));
	}
	private Long doGetMemMapValue(final int index) {
		ArgUtils.assertUInt(index);

		final Long[] arr = parseMemMapValues();
		// Example: "M" = "8000:4000" has two parts, so index 2 (page size) and index 3 (swap flag)
		// give null.
		if (arr == null || arr.length < ((long)index)+1) {
			return null;
		}

		return arr[index];
	}
	@Override
	public Long[] parseMemMapValues() {
		parseKvMap();

		final String val = kvMap.get("M");
		if (val == null) {
			return null;
		}
		try {
			// Example: "8000:4000:100:1" gives 32768, 16384, 256, 1. A single bad part, including
			// an empty one from "::", makes the whole result null.
			final String[] parts = val.split(":");
			final Long[] result = new Long[parts.length];

			for (int i = 0; i < parts.length; i++) {
				result[i] = Long.parseLong(parts[i], 16);
			}

			return result;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private void parseKvMap() {
		if (kvParsed) {
			return;
		}

		for (String cmt : comments) {
			try {
				final int idxStart = cmt.indexOf('[');
				if (idxStart >= 0) {
					// If ']' comes before '[', substring throws and the comment is skipped.
					final int idxEnd = cmt.indexOf(']');
					if (idxEnd >= 0) {
						final String keyVal = cmt.substring(idxStart+1, idxEnd);
						// Only the first ':' splits the pair, so values may contain colons, as "M"
						// does.
						final int kviDiv = keyVal.indexOf(':');
						if (kviDiv >= 0) {
							final String key = keyVal.substring(0, kviDiv).trim();
							final String val = keyVal.substring(kviDiv+1, keyVal.length()).trim();

							// A key that appears again overwrites the earlier value.
							kvMap.put(key, val);
						}
					}
				} 
			} catch (RuntimeException e) { }
		}

		kvParsed = true;
	}
}
