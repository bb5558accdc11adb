package com.valmerel.iclc.model.core.pojo;

import com.valmerel.iclc.model.core.beans.AbstractSimpleBean;

/**
 * Plain value object: equality, hash code and text come from its readable properties (its getters),
 * compared with {@code equals}, as {@link AbstractSimpleBean} gives them.
 */
public abstract class AbstractSimplePojo extends AbstractSimpleBean {
}
