/*
 * Holds one tag/value pair whose tag and value length must each fit in an unsigned byte. Instances
 * order by tag first and then by value, so sorting groups equal tags together.
 */
package com.valmerel.io.simplybt.core.model.tlv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class SbtTlv extends AbstractSimplePojo implements Comparable<SbtTlv> {

	public static final int VALUE_SIZE_MAX=255;
	
	private final int tag;
	
	private final UBytes value;
	
	
	public SbtTlv(int tag, UBytes value) throws IllegalArgumentException {
		super();
		
		ArgUtils.assertUInt8(tag);
		ArgUtils.assertNotNull(value);
		// The value length is capped at VALUE_SIZE_MAX because the codec writes it as a single
		// byte.
		ArgUtils.assertUInt8(value.length());
		
		this.tag=tag;
		this.value=value;
	}
	
	
	public int getTag() {
		return tag;
	}
	
	
	public UBytes getValue() {
		return value;
	}

	@Override
	public int compareTo(SbtTlv other) {
		// A null other sorts before this instance.
		if (other==null) return 1;
		
		if (tag<other.tag) return -1;
		else if (tag>other.tag) return 1;
		else {
			return value.compareTo(other.value);
		}
	}
	
	
}
