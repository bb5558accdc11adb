/*
 * Two-way conversion contract; only encode may throw, while decode declares no checked exceptions.
 */
package it.evverel.modules.jagosdk.codec;

/**
 * Both ways between a value {@code D} and its source form {@code E}.
 *
 * @param <D> the decoded value, such as an SDK DTO
 * @param <E> the source form, such as a lock SDK's model
 */
public interface ISimpleCodec<D, E> {

    D decode(E encoded);

    E encode(D decoded) throws Exception;
}
