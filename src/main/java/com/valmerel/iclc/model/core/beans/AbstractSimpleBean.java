package com.valmerel.iclc.model.core.beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Simple bean with default {@code equals/hashCode/toString}
 * implementations and {@code PropertyChangeListener} support.
 *
 */
public abstract class AbstractSimpleBean {

    /**
     * No getter exposes this field, so the introspection-based equals, hashCode and toString never
     * read it as a property.
     */
    private final transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    /**
     * Default constructor.
     */
    public AbstractSimpleBean() {
        // explicit default constructor
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares every readable property except class through its getter. Objects of different
        // runtime classes are never equal, and a getter that throws makes equals throw
        // IllegalStateException.
        return BeansUtils.defaultEquals(this, obj);
    }

    @Override
    public int hashCode() {
        // Built from the same getters as equals, so equal beans get equal hash codes. Changing a
        // property after the bean is put in a hash set or map changes its hash.
        return BeansUtils.defaultHashCode(this);
    }

    @Override
    public String toString() {
        // Format is e.g. "[class=Point,x=1,y=2]". A getter that throws makes this throw
        // IllegalStateException instead of returning text.
        return BeansUtils.toString(this);
    }

    /**
     * Adds a PropertyChangeListener.
     *
     * @param listener the PropertyChangeListener to be added.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        this.pcs.addPropertyChangeListener(listener);
    }

    /**
     * Adds a PropertyChangeListener for a specific property.
     *
     * @param propertyName the name of the property to listen on.
     * @param listener     the PropertyChangeListener to be added.
     */
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        this.pcs.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Removes a PropertyChangeListener.
     *
     * @param listener the PropertyChangeListener to be removed.
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        this.pcs.removePropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener for a specific property.
     *
     * @param propertyName the name of the property.
     * @param listener     the PropertyChangeListener to be removed.
     */
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        this.pcs.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Reports a bound property update to any registered listeners. No event is
     * fired if old and new are equal and non-null.
     *
     * @param propertyName the property name
     * @param oldValue     the old value
     * @param newValue     the new value
     */
    protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
        // Listeners registered for propertyName and those registered for all properties both
        // receive the event.
        this.pcs.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Reports a property change event.
     *
     * @param event the PropertyChangeEvent to be fired
     */
    protected void firePropertyChange(final PropertyChangeEvent event) {
        this.pcs.firePropertyChange(event);
    }

    /**
     * Reports a bound indexed property update to any registered listeners.
     * No event is fired if old and new are equal and non-null.
     *
     * @param propertyName the property name
     * @param index        the index to property
     * @param oldValue     the old value
     * @param newValue     the new value
     */
    protected void fireIndexedPropertyChange(final String propertyName, final int index, final Object oldValue,
                                             final Object newValue) {
        this.pcs.fireIndexedPropertyChange(propertyName, index, oldValue, newValue);
    }
}
