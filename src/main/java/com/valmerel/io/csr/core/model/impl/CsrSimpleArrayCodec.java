package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.lang.reflect.Array;

/**
 * Codec for encoding/ decoding arrays of fixed-size elements.
 *
 * @param <E> The element type.
 */
public class CsrSimpleArrayCodec<E> extends AbstractSimpleDataCodec<E[]> {
	
	// section: Fields
	
	/** The element class. */
	protected final Class<E> elementClazz;
	/** The elements codec. */
	protected final IFixedSizeDataCodec<E> elementCodec;
	
	
	// section: Constructors
	
	/**
	 * Basic constructor.
	 * 
	 * @param elementClazz The element class.
	 * @param elementCodec The codec to be used to encode/ decode the array elements.
	 * @throws IllegalArgumentException If any of the arguments is {@code null}.
	 */
	public CsrSimpleArrayCodec(Class<E> elementClazz, IFixedSizeDataCodec<E> elementCodec) throws IllegalArgumentException {
		ArgUtils.assertNotNull(elementClazz);
		ArgUtils.assertNotNull(elementCodec);
		
		this.elementClazz = elementClazz;
		this.elementCodec = elementCodec;
	}


	// section: Methods - Overridden from AbstractSimpleDataCodec
	
	@SuppressWarnings("unchecked")
	@Override
	protected E[] doDecode(IByteArrDecoder decoder) throws CodecException {
		// 0 - check overall data size
		if (decoder.getTotal() == 0) {
			// Empty input returns an empty array before the element size is checked, so zero bytes
			// decode even when the element codec reports a bad size.
			return (E[])Array.newInstance(elementClazz, 0);
		}
		
		int elementSize = elementCodec.getEncodedSize();
		// A positive size is required because the checks below divide by it.
		if (elementSize <= 0) {
			throw new CodecException("internal error: invalid element size: " + elementSize);
		}
		
		// The input must hold a whole number of elements. For example, 10 bytes with 4-byte
		// elements leaves 2 bytes over and is rejected.
		if (decoder.getTotal() % elementSize != 0) {
			throw new IncompleteInputException("failed to split list elements - data size: " + decoder.getTotal() + "; element size: " + elementSize);
		}
		
		// 1 - allocate
		int elementCount = decoder.getTotal() / elementSize;
		
		// Array.newInstance is needed because a generic E[] cannot be created directly.
		E[] elements = (E[])Array.newInstance(elementClazz, elementCount);
		
		// 2 - process the elements
		for(int i = 0; i < elements.length; i++) {
			byte[] elementData = decoder.readByteArr(elementSize);
			
			try {
				elements[i] = elementCodec.decode(elementData);
			} catch (CodecException | RuntimeException e) {
				// The processed count already includes this element, so subtracting its size gives
				// the offset where it starts. For example, the third 4-byte element reports offset
				// 8.
				throw new InvalidInputException("failed to decode element at offset: " + (decoder.getProcessed() - elementSize), e);
			}
		}
		
		return elements;
	}

	/**
	 * Elements are written back to back with no count or length prefix. Decoding therefore
	 * recovers the count from the total size alone.
	 */
	@Override
	protected void doEncode(E[] elements, IByteArrEncoder encoder)
			throws IllegalArgumentException, CodecException {
		// 1 - process the elements
		for(int i = 0; i < elements.length; i++) {
			
			try {
				encoder.addByteArr(elementCodec.encode(elements[i]));
			} catch (CodecException | RuntimeException e) {
				throw new InvalidInputException("failed to encode element at index: " + i, e);
			}
		}
	}

}
