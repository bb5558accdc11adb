/*
 * One-way conversion contract; the battery percentage decoder is one implementation of it.
 */
package it.evverel.modules.argosdk.commons.lockservice.codec;

/**
 * Turns an input {@code I} into an output {@code O}.
 *
 * @param <I> the encoded input, such as a scan result
 * @param <O> the decoded output
 */
public interface ISimpleDecoder<I, O> {

    O decode(I input);
}
