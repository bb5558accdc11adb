/*
 * Base for API objects that hold a lower-layer entity. The constructor rejects null once, so
 * equals, hashCode and toString can use the entity without further checks. hashCode delegates to
 * the entity, which keeps it consistent with the class-and-entity equality rule.
 */
package com.valmerel.droid.argo.sdk.internal.model.core;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Base class of the API model implementations that wrap an entity of a lower layer
 * (SimplyBT, gateway configuration, BTLE).
 *
 * <p>The wrapped entity is never {@code null}. Two wrappers of the same class are equal
 * when their wrapped entities are equal.
 *
 * @param <S> the wrapped (foreign) entity type.
 *
 * @see ArgoModelWrapUtils#unwrapForeignEntity(Object, Class)
 */
public abstract class AbstractArgoModelForeignEntityWrapper<S> {

    /** The wrapped entity, never {@code null}. */
    protected final S wrappedEntity;

    /**
     * @param wrappedEntity the entity to wrap.
     * @throws IllegalArgumentException if the entity is {@code null}.
     */
    protected AbstractArgoModelForeignEntityWrapper(final S wrappedEntity) throws IllegalArgumentException {
        // This check is what lets every other member dereference wrappedEntity without a null
        // test.
        ArgUtils.assertNotNull(wrappedEntity);

        this.wrappedEntity = wrappedEntity;
    }

    /**
     * Provides the wrapped entity.
     */
    public S getWrappedEntity() {
        return this.wrappedEntity;
    }

    @Override
    public int hashCode() {
        // Equal wrappers have equal entities and therefore equal hashes. Wrappers of different
        // classes around the same entity share a hash, which the hashCode contract allows.
        return this.wrappedEntity.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // The identity shortcut skips the entity comparison.
        if (this == obj) {
            return true;
        }
        // A wrapper never equals a wrapper of another class, even around an equal entity.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        // The class check above guarantees this cast succeeds; the entity's own equals then
        // decides.
        return this.wrappedEntity.equals(((AbstractArgoModelForeignEntityWrapper<?>) obj).wrappedEntity);
    }

    @Override
    public String toString() {
        // For example, a subclass named Foo wrapping an entity whose toString is 42 yields
        // Foo[42].
        return getClass().getSimpleName() + "[" + this.wrappedEntity + "]";
    }
}
