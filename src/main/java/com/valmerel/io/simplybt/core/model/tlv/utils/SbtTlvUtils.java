/*
 * Splits a sequence of TLVs into blocks whose encoded size stays within a maximum. Each block that
 * fills up is closed with an optional first suffix TLV, and the final block is closed with the
 * second suffix, or with the first when no second is given. Sizes come from the injected
 * single-TLV codec, and every list and short overload funnels into the array form of
 * composeBlocks.
 */
package com.valmerel.io.simplybt.core.model.tlv.utils;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

import java.util.ArrayList;
import java.util.List;

public class SbtTlvUtils {

	/**
	 * Supplies per-TLV encoded sizes; the default counts a 2-byte header plus the value.
	 */
	private final ISbtTlvCodec tlvCodec;
	
	
	public SbtTlvUtils() {
		this(new SbtTlvCodec());
	}
	
	
	public SbtTlvUtils(ISbtTlvCodec tlvCodec) throws IllegalArgumentException {
		super();
		
		ArgUtils.assertNotNull(tlvCodec);
		
		this.tlvCodec=tlvCodec;
	}


	public List<SbtTlv[]> composeBlocks(List<SbtTlv> tlvList, int maxDataSize) throws IllegalArgumentException {
		return composeBlocks(tlvList, maxDataSize, null, null);
	}
	
	
	public List<SbtTlv[]> composeBlocks(List<SbtTlv> tlvList, int maxDataSize, SbtTlv suffixTlv) throws IllegalArgumentException {
		return composeBlocks(tlvList, maxDataSize, suffixTlv, null);
	}
	
	
	public List<SbtTlv[]> composeBlocks(List<SbtTlv> tlvList, int maxDataSize, SbtTlv suffixTlv1, SbtTlv suffixTlv2) throws IllegalArgumentException {
		ArgUtils.assertNotNull(tlvList);
		
		return composeBlocks(listToArray(tlvList), maxDataSize, suffixTlv1, suffixTlv2);
	}
	
	
	public List<SbtTlv[]> composeBlocks(SbtTlv[] tlvArr, int maxDataSize) throws IllegalArgumentException {
		return composeBlocks(tlvArr, maxDataSize, null, null);
	}
	
	
	public List<SbtTlv[]> composeBlocks(SbtTlv[] tlvArr, int maxDataSize, SbtTlv suffixTlv) throws IllegalArgumentException {
		return composeBlocks(tlvArr, maxDataSize, suffixTlv, null);
	}
	
	public List<SbtTlv[]> composeBlocks(SbtTlv[] tlvArr, int maxDataSize, SbtTlv suffixTlv1, SbtTlv suffixTlv2) throws IllegalArgumentException {
		
		ArgUtils.assertArrayNotNull(tlvArr);
		ArgUtils.assertUIntNotZero(maxDataSize);
		
		int dataSizeSuffix1=0;
		if (suffixTlv1!=null) {
			dataSizeSuffix1=tlvCodec.calcEncodedDataSize(suffixTlv1);
		}
		
		// A suffix that cannot fit even on its own would make every block impossible.
		if (dataSizeSuffix1>maxDataSize) {
			throw new IllegalArgumentException("max data size too small (1): "+maxDataSize+" < "+dataSizeSuffix1);
		}

		int dataSizeSuffix2=0;
		if (suffixTlv2!=null) {
			dataSizeSuffix2=tlvCodec.calcEncodedDataSize(suffixTlv2);
		}
		
		if (dataSizeSuffix2>maxDataSize) {
			throw new IllegalArgumentException("max data size too small (2): "+maxDataSize+" < "+dataSizeSuffix2);
		}
		
		// Empty input gives no blocks, not one block holding only suffixes.
		if (tlvArr.length==0) return new ArrayList<SbtTlv[]>();
		
		List<SbtTlv[]> blockList=new ArrayList<SbtTlv[]>();
		List<SbtTlv> currentBlock=new ArrayList<SbtTlv>();
		
		// dataSize tracks the current block including the room reserved for suffix1, and
		// blockDataSize is that reserved amount, which is where each new block starts.
		int dataSize=dataSizeSuffix1;
		int blockDataSize=dataSizeSuffix1;
		
		for (int i=0; i<tlvArr.length; i++) {
			
			SbtTlv tlvObject=tlvArr[i];
			
			int tlvDataSize=tlvCodec.calcEncodedDataSize(tlvObject);
			dataSize+=tlvDataSize;
			
			// Example: with maxDataSize 10, a 2-byte suffix1 and TLVs of 4, 4 and 3 bytes, the
			// sizes run 6, then 10 (fits), then 13 (overflow). The first block becomes
			// [4,4,suffix1], and the next block restarts at 2+3=5.
			if (dataSize>maxDataSize) {
				
				if (suffixTlv1!=null) {
					currentBlock.add(suffixTlv1);
				}
				blockList.add(listToArray(currentBlock));
				currentBlock.clear();
				// The overflowing TLV opens the new block, and if it does not fit there either, no
				// split can help.
				dataSize=blockDataSize+tlvDataSize;
				
				if (dataSize>maxDataSize) {
					throw new IllegalArgumentException("max data size too small (3): "+maxDataSize+" < "+dataSize);
				}
			}
			
			currentBlock.add(tlvObject);
		}
				
		
		if (suffixTlv2!=null) {
			// suffix2 takes the place of suffix1's reserved room in the last block. If it does not
			// fit, the current block is closed with suffix1, and suffix2 goes alone into one extra
			// block.
			if (dataSize-dataSizeSuffix1+dataSizeSuffix2>maxDataSize) {
				if (suffixTlv1!=null) currentBlock.add(suffixTlv1);
				blockList.add(listToArray(currentBlock));
				currentBlock.clear();
			}
			currentBlock.add(suffixTlv2);
		} else {
			if (suffixTlv1!=null) {
				currentBlock.add(suffixTlv1);
			}
		}
		blockList.add(listToArray(currentBlock));
		
		return blockList;
	}
	
	
	public int calcEncodedDataSize(SbtTlv tlvObject) throws IllegalArgumentException {
		return tlvCodec.calcEncodedDataSize(tlvObject);
	}
	
	
	public int calcEncodedDataSize(SbtTlv[] tlvArr) throws IllegalArgumentException {
		ArgUtils.assertNotNull(tlvArr);
		
		int dataSize=0;
		
		for (int i=0; i<tlvArr.length; i++) {
			dataSize+=tlvCodec.calcEncodedDataSize(tlvArr[i]);
		}
		
		return dataSize;
	}
	
	
	public int calcEncodedDataSize(List<SbtTlv> tlvList) throws IllegalArgumentException {
		ArgUtils.assertNotNull(tlvList);
		
		int dataSize=0;
		
		for (SbtTlv tlvObject : tlvList) {
			dataSize+=tlvCodec.calcEncodedDataSize(tlvObject);
		}
		
		return dataSize;
	}
	
	
	public SbtTlv[] listToArray(List<SbtTlv> tlvList) throws IllegalArgumentException {
		ArgUtils.assertNotNull(tlvList);
		
		// Fills a new array of exact size, so later changes to the list do not affect it.
		return tlvList.toArray(new SbtTlv[tlvList.size()]);
	}
	
	
}
