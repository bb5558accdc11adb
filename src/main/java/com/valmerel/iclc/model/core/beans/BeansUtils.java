package com.valmerel.iclc.model.core.beans;

import com.valmerel.iclc.model.core.beans.exception.BeanPropertyReadException;
import com.valmerel.iclc.model.core.beans.exception.BeanPropertyWriteException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.iclc.utils.lang.HashCodeUtils;
import com.valmerel.iclc.utils.lang.string.StringUtils;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean utilities.
 *
 */
public final class BeansUtils {

    /** Initial value of the reflection based hash codes. */
    private static final int INITIAL_HASH_CODE = 21;

    /** Class name property name. */
    public static final String PROPERTY_CLASS_NAME = "class"; //$NON-NLS-1$

    /** Standard {@code PropertyDescriptor} name class value. */
    public static final String PD_NAME_CLASS = "class";

    /** The object string prefix string. Used by {@code toString} methods. */
    public static final String OBJECT_STRING_PREFIX = "["; //$NON-NLS-1$
    /** The object string suffix string. Used by {@code toString} methods. */
    public static final String OBJECT_STRING_SUFFIX = "]"; //$NON-NLS-1$

    public static final String OBJECT_STRING_PROPERTY_SEPARATOR = ","; //$NON-NLS-1$
    public static final String OBJECT_STRING_PROPERTY_NAME_VALUE_SEPARATOR = "="; //$NON-NLS-1$

    /**
     * Keyed by class and never evicted, so each class and its methods stay referenced for the life
     * of this class. Access is guarded by locking the map itself.
     */
    private static final Map<Class<?>, Method[]> readMethodsCache = new HashMap<Class<?>, java.lang.reflect.Method[]>();

    /**
     * Creates and initializes toString string builder with the class entry.
     *
     * @param clazz the class
     * @return the object string prefix string builder for requested class
     */
    private static StringBuilder initToStringSb(final Class<?> clazz) {
        // For a class Point this yields "[class=Point". The property entries and the closing "]"
        // are appended later.
        return new StringBuilder(OBJECT_STRING_PREFIX).append(PROPERTY_CLASS_NAME).append(
                OBJECT_STRING_PROPERTY_NAME_VALUE_SEPARATOR).append(
                clazz.getSimpleName());
    }

    private static String concludeToStringSb(final StringBuilder sb) {
        sb.append(OBJECT_STRING_SUFFIX);
        return sb.toString();
    }

    /**
     * <p>
     * Creates and returns a string representation of the passed object. This method
     * uses reflection API for fetching object's properties.
     * </p>
     *
     * <p>
     * The format of the returned string is:
     * </p>
     *
     * <p>
     * <strong>[class=SimpleClassName,property_name1=value1,property_name2=value2,...]</strong>
     * </p>
     *
     * <p>
     * If a value cannot be appended, an {@code 'N/A - internal error: ...'} text is
     * appended instead of it.
     * </p>
     *
     * @param obj the object the details of which are to be fetched
     * @return formatted string representation of the passed object, {@code "null"} for null
     * @throws IllegalStateException if the properties cannot be fetched or read
     */
    public static String toString(final Object obj) throws IllegalStateException {
        // The four-character string "null", not a null reference.
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = initToStringSb(obj.getClass());

        try {
            final java.beans.BeanInfo info = Introspector.getBeanInfo(obj.getClass());
            PropertyDescriptor[] pds = info.getPropertyDescriptors();
            for (PropertyDescriptor pd : pds) {
                final String name = pd.getName();
                // Introspector reports getClass() as a property named "class". It is skipped
                // because the simple class name is already written by the prefix.
                if (name.equals(PROPERTY_CLASS_NAME)) {
                    continue;
                }
                // A failing or missing getter raises BeanPropertyReadException. The outer catch
                // turns it into IllegalStateException, so a single bad getter aborts the whole
                // string.
                final Object value = readProperty(obj, pd);

                sb.append(OBJECT_STRING_PROPERTY_SEPARATOR);
                sb.append(name);
                sb.append(OBJECT_STRING_PROPERTY_NAME_VALUE_SEPARATOR);
                try {
                    // This calls value.toString(). A RuntimeException from it replaces only this
                    // entry's value with the error marker; the remaining properties are still
                    // appended.
                    sb.append(value);
                } catch (RuntimeException e) {
                    sb.append("'N/A - internal error: " + e.toString() + "'");
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("failed to fetch properties", ex);
        }

        return concludeToStringSb(sb);
    }

    /**
     * <p>
     * Unlike {@code toString(..)} method this method appends the property values
     * using {@code StringUtils.sbAppend(..)}.
     * </p>
     *
     * <p>
     * For information on formatting refer {@link #toString(Object)} javadoc.
     * </p>
     *
     * @param obj the object
     * @return deep string representation
     * @throws IllegalStateException if the properties cannot be fetched or read
     */
    public static String deepToString(final Object obj) throws IllegalStateException {
        if (obj == null) {
            return "null";
        }
        final StringBuilder sb = initToStringSb(obj.getClass());
        try {
            final BeanInfo info = Introspector.getBeanInfo(obj.getClass());
            final PropertyDescriptor[] pds = info.getPropertyDescriptors();
            for (PropertyDescriptor pd : pds) {
                final String name = pd.getName();
                if (name.equals(PROPERTY_CLASS_NAME)) {
                    continue;
                }
                final Object value = readProperty(obj, pd);

                sb.append(OBJECT_STRING_PROPERTY_SEPARATOR);
                sb.append(name);
                sb.append(OBJECT_STRING_PROPERTY_NAME_VALUE_SEPARATOR);
                try {
                    // Same layout as toString; only the value formatting is delegated to
                    // StringUtils.sbAppend.
                    StringUtils.sbAppend(sb, value);
                } catch (RuntimeException e) {
                    sb.append("'N/A - internal error: " + e.toString() + "'");
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("failed to fetch properties", ex);
        }

        return concludeToStringSb(sb);
    }

    /**
     * Safe deep toString implementation: skips read methods declaring exceptions
     * and, instead of throwing, appends an error marker if the properties cannot be evaluated.
     *
     * @param obj the object
     * @return the string
     */
    public static String safeDeepToString(final Object obj) {
        if (obj == null) {
            return "null";
        }
        final StringBuilder sb = initToStringSb(obj.getClass());
        try {
            final BeanInfo info = Introspector.getBeanInfo(obj.getClass());
            final PropertyDescriptor[] pds = info.getPropertyDescriptors();
            for (PropertyDescriptor pd : pds) {
                final String name = pd.getName();
                if (name.equals(PROPERTY_CLASS_NAME)) {
                    continue;
                }

                // Write-only properties have no read method and are silently left out.
                final Method rm = pd.getReadMethod();
                if (rm != null) {
                    final Class<?>[] excs = rm.getExceptionTypes();
                    // Getters that declare any checked exception are skipped entirely, not even
                    // listed by name.
                    if (excs.length == 0) {
                        // An exception from the getter ends the loop. The marker below follows
                        // whatever was already written, e.g. "[class=Foo,a=1{{ERROR: failed to
                        // evaluate properties}}]".
                        final Object value = rm.invoke(obj);

                        sb.append(OBJECT_STRING_PROPERTY_SEPARATOR);
                        sb.append(name);
                        sb.append(OBJECT_STRING_PROPERTY_NAME_VALUE_SEPARATOR);
                        try {
                            StringUtils.sbAppend(sb, value);
                        } catch (RuntimeException e) {
                            sb.append("'N/A - internal error: " + e.toString() + "'");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The suffix is still appended afterwards, so the result is always closed with "]".
            sb.append("{{ERROR: failed to evaluate properties}}");
        }

        return concludeToStringSb(sb);
    }

    /**
     * <p>
     * Creates a default equals implementation based on reflection of specified
     * bean properties.
     * </p>
     *
     * <p>
     * This method uses reflection API for fetching object's properties.
     * The property values are compared with {@code EqualsUtils.areEqual(..)}. If all of them
     * are equal, true is returned, false otherwise. Self- and back-references are skipped.
     * </p>
     *
     * <p>
     * Reference equality of the passed arguments is tested in advance,
     * then equality of their classes.
     * </p>
     *
     * @param obj1 the first object
     * @param obj2 the second object
     * @return true, if objects are equal, false otherwise
     * @throws IllegalStateException if the properties cannot be read
     */
    public static boolean defaultEquals(final Object obj1, final Object obj2) throws IllegalStateException {
        // Identity first: this also makes two null arguments equal.
        if (obj1 == obj2) {
            return true;
        }

        if (obj1 == null || obj2 == null) {
            return false;
        } else if (!obj1.getClass().equals(obj2.getClass())) {
            return false;
        }

        try {
            // Cached read methods, excluding the class property.
            final Method[] methods = internalGetReadMethods(obj1.getClass());
            for (Method method : methods) {
                final Object value1 = method.invoke(obj1);
                final Object value2 = method.invoke(obj2);
                // Skipped when both values point to their own owner (a.getSelf()==a,
                // b.getSelf()==b) or to each other (a.getPeer()==b, b.getPeer()==a). Comparing
                // those would recurse back into this equals without end.
                if ((value1 != obj1 || value2 != obj2) && // not self-reference
                    (value2 != obj1 || value1 != obj2)) { // not back-reference
                    if (!EqualsUtils.areEqual(value1, value2)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Wraps getter exceptions as well as introspection failures from the cache lookup.
            throw new IllegalStateException("internal error", e);
        }

        return true;
    }

    /**
     * <p>
     * Based on <i>defaultEquals (Object,Object)</i> method.
     * </p>
     *
     * <p>
     * The property values are compared with {@code EqualsUtils.areEqualDeep(..)}.
     * </p>
     *
     * @param obj1 the obj1
     * @param obj2 the obj2
     * @return true, if successful
     * @throws IllegalStateException if the properties cannot be read
     */
    public static boolean deepEquals(final Object obj1, final Object obj2) throws IllegalStateException {
        if (obj1 == obj2) {
            return true;
        }

        if (obj1 == null || obj2 == null) {
            return false;
        } else if (!obj1.getClass().equals(obj2.getClass())) {
            return false;
        }

        try {
            final Method[] methods = internalGetReadMethods(obj1.getClass());
            for (Method method : methods) {
                final Object value1 = method.invoke(obj1);
                final Object value2 = method.invoke(obj2);

                if ((value1 != obj1 || value2 != obj2) && // not self-reference
                    (value2 != obj1 || value1 != obj2)) { // not back-reference
                    // Same skipping rules as defaultEquals; only the value comparison differs.
                    if (!EqualsUtils.areEqualDeep(value1, value2)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("internal error", e);
        }

        return true;
    }

    /**
     * Creates and returns a hash code for specified object. This method uses reflection
     * to fetch object's properties.
     *
     * @param obj the object
     * @return the object's default hash code
     * @throws IllegalStateException if the properties cannot be read
     */
    public static int defaultHashCode(final Object obj) throws IllegalStateException {
        // Matches the "null" handling elsewhere: a null object hashes to 0.
        if (obj == null) {
            return 0;
        }

        try {
            int result = INITIAL_HASH_CODE;
            final Method[] methods = internalGetReadMethods(obj.getClass());
            for (Method method : methods) {
                final Object value = method.invoke(obj);
                // A property returning the object itself adds 1 instead of hashing the value,
                // which would call this hashCode again.
                if (value == obj) {
                    ++result; // avoiding self-reference recursion
                } else {
                    result = HashCodeUtils.addHashCode(result, value);
                }
            }
            return result;
        } catch (Exception ex) {
            throw new IllegalStateException("internal error", ex);
        }
    }

    /**
     * Deep hash code implementation.
     *
     * @param obj the obj
     * @return the int
     * @throws IllegalStateException the illegal state exception
     */
    public static int deepHashCode(final Object obj) throws IllegalStateException {
        if (obj == null) {
            return 0;
        }

        try {
            int result = INITIAL_HASH_CODE;
            final Method[] methods = internalGetReadMethods(obj.getClass());
            for (Method method : methods) {
                final Object value = method.invoke(obj);
                if (value == obj) {
                    ++result; // avoiding self-reference recursion
                } else {
                    result = HashCodeUtils.addDeepHashCode(result, value);
                }
            }
            return result;
        } catch (Exception ex) {
            throw new IllegalStateException("internal error", ex);
        }
    }

    /**
     * Write the specified property to the specified bean with the specified value.
     *
     * @param bean      bean whose property is to be modified
     * @param pd        descriptor for the property to be modified
     * @param value     value to which the property is to be set
     * @throws IllegalStateException     if the write method itself threw an exception.
     * @throws IllegalArgumentException  thrown in case of null as method parameter
     * @throws BeanPropertyWriteException if the write method is missing or cannot be invoked.
     */
    public static void writeProperty(final Object bean,
                                     final PropertyDescriptor pd, final Object value) throws IllegalArgumentException,
                                                                                             BeanPropertyWriteException,
                                                                                             IllegalStateException {
        ArgUtils.assertNotNull(bean);
        ArgUtils.assertNotNull(pd);

        try {
            Method wMethod = pd.getWriteMethod();
            if (wMethod == null) {
                // Thrown inside the try, so callers receive it as BeanPropertyWriteException, not
                // as IllegalArgumentException.
                throw new IllegalArgumentException(pd.getName() + " property does not have a write method.");
            }

            if (!wMethod.isAccessible()) {
                // Lets a public setter declared in a non-public class be invoked. Without it,
                // invoke would fail with IllegalAccessException.
                wMethod.setAccessible(true);
            }

            // A null value reaches the setter as is. For a primitive setter, invoke rejects it and
            // this surfaces as BeanPropertyWriteException.
            wMethod.invoke(bean, new Object[] { value });

        } catch (InvocationTargetException e) {
            // Only the setter's own exception is kept as the cause. This catch must stay before
            // the general one, which would otherwise report it as a write failure.
            throw new IllegalStateException(e.getCause());
        } catch (Exception ex) {
            throw new BeanPropertyWriteException(pd.getName(), ex);
        }
    }

    /**
     * Read the specified property from the specified bean and return the result.
     *
     * @param bean      bean whose property is to be read
     * @param pd        descriptor for the property to be read
     * @return the value of the property
     * @throws IllegalArgumentException thrown in case of null as method parameter
     * @throws BeanPropertyReadException if the read method is missing, cannot be invoked
     *         or threw an exception.
     */
    public static Object readProperty(final Object bean,
                                      final PropertyDescriptor pd) throws IllegalArgumentException,
                                                                          BeanPropertyReadException {
        ArgUtils.assertNotNull(bean);
        ArgUtils.assertNotNull(pd);

        try {
            final Method rMethod = pd.getReadMethod();
            if (rMethod == null) {
                // Caught below and surfaced as BeanPropertyReadException, like any other read
                // failure.
                throw new IllegalArgumentException(pd.getName() + " property does not have a read method.");
            }

            if (!rMethod.isAccessible()) {
                // Same reason as in writeProperty: allows public getters of non-public classes.
                rMethod.setAccessible(true);
            }

            // A null argument array is accepted for a zero-parameter method.
            final Object ret = rMethod.invoke(bean, (Object[]) null); // method has no parameters
            return ret;
        } catch (InvocationTargetException ex) {
            // Unwraps the getter's exception so the read exception carries the real cause.
            throw new BeanPropertyReadException(pd.getName(), ex.getCause());
        } catch (Exception ex) {
            throw new BeanPropertyReadException(pd.getName(), ex);
        }
    }

    /**
     * Returns property read methods of passed bean class. Methods are retrieved using
     * Java introspection.
     * Effectively wraps {@code Introspector.getBeanInfo(clazz)}
     * and {@code PropertyDescriptor.getReadMethod()}.
     *
     * @param clazz          the class the property read methods are to be called for
     * @param ignoreClassProp whether to ignore {@code class} property (true value
     *                    results {@code class} property to be ignored)
     * @return the array of the read methods
     * @throws IllegalArgumentException         thrown in case of null as method parameter or an interface class
     * @throws IllegalStateException      if any exception was thrown during getting {@code PropertyDescriptors}
     */
    public static Method[] getPropertiesReadMethods(final Class<?> clazz, final boolean ignoreClassProp) throws
                                                                                                          IllegalArgumentException,
                                                                                                          IllegalStateException {
        ArgUtils.assertNotNull(clazz);
        if (clazz.isInterface()) {
            // TODO currently not implemented
            throw new IllegalArgumentException("interfaces not supported");
        }

        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
            PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

            final List<Method> methods = new ArrayList<Method>();
            for (int i = 0; i < descriptors.length; i++) {
                // With ignoreClassProp false, getClass() is included in the result like any other
                // getter.
                if (ignoreClassProp && descriptors[i].getName().equals(PROPERTY_CLASS_NAME)) {
                    continue;
                }
                final Method rm = descriptors[i].getReadMethod();
                // Write-only properties contribute no method, so the array can be shorter than the
                // descriptor list.
                if (rm != null) {
                    methods.add(rm);
                }
            }
            return methods.toArray(new Method[methods.size()]);
        } catch (IntrospectionException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Returns the read method of the first property of passed bean class whose name
     * the specified name ends with.
     * Methods are retrieved using Java introspection.
     * Method actually wraps {@code Introspector.getBeanInfo(clazz)}
     * and {@code PropertyDescriptor.getReadMethod()}.
     *
     * @param clazz        the class the property read method is to be called for
     * @param propertyName the property name to be read
     * @return the {@code Method} instance, or null if no property matches
     * @throws IllegalStateException      if any exception was thrown during getting {@code PropertyDescriptors}
     * @throws IllegalArgumentException         thrown in case of:
     *              <ul>
     *              <li>
     *              null as method parameter
     *              </li>
     *              <li>
     *              passed class is an interface class
     *              </li>
     *              </ul>
     */
    public static Method getPropertyReadMethod(final Class<?> clazz,
                                               final String propertyName) throws IllegalArgumentException, IllegalStateException {
        ArgUtils.assertNotNull(clazz);
        ArgUtils.assertNotNull(propertyName);
        if (clazz.isInterface()) {
            // TODO currently not implemented
            throw new IllegalArgumentException("interfaces not supported");
        }

        try {
            final BeanInfo beanInfo = java.beans.Introspector.getBeanInfo(clazz);
            final PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
            for (int i = 0; i < descriptors.length; i++) {
                // Suffix match, not equality: "parent.name" matches a property "name", and any
                // name ending in "class" can match the class property. The first descriptor in
                // Introspector order wins.
                if (propertyName.endsWith(descriptors[i].getName())) {
                    // May return null even on a match when the matched property has no getter.
                    return descriptors[i].getReadMethod();
                }

            }
            return null; // no such read method
        } catch (IntrospectionException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Returns {@code PropertyDescriptor} array of specified class,
     * including the properties of the class inheritance.
     * Method actually wraps {@code Introspector.getBeanInfo(clazz)}
     * and {@code BeanInfo.getPropertyDescriptors()} methods.
     *
     * @param clazz class the property descriptors to be retrieved for
     * @return {@code PropertyDescriptor} array
     * @throws IllegalArgumentException  thrown if null or an interface class is passed as parameter
     * @throws IllegalStateException      if any exception was thrown during getting {@code PropertyDescriptors}
     */
    public static PropertyDescriptor[] getPropertyDescriptors(final Class<?> clazz) throws IllegalArgumentException,
                                                                                           IllegalStateException {
        ArgUtils.assertNotNull(clazz);
        if (clazz.isInterface()) {
            // TODO currently not implemented
            throw new IllegalArgumentException("interfaces not supported");
        }

        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
            return beanInfo.getPropertyDescriptors();
        } catch (IntrospectionException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Returns {@code PropertyDescriptor} for specified class and property name.
     * For interfaces the properties of the super-interfaces are searched as well.
     *
     * @param clazz class to get {@code PropertyDescriptor} for
     * @param propertyName the name of the property
     * @return the {@code PropertyDescriptor} corresponding to requested properrty,
     *         null if a class cannot be introspected
     * @throws IllegalArgumentException exception if there is no such property or parameters are null
     */
    public static PropertyDescriptor getPropertyDescriptor(final Class<?> clazz,
                                                           final String propertyName) throws IllegalArgumentException {
        ArgUtils.assertNotNull(clazz);
        ArgUtils.assertNotNull(propertyName);

        // For classes, Introspector already includes inherited properties. For interfaces,
        // super-interfaces are walked explicitly below.
        if (!clazz.isInterface()) {
            final PropertyDescriptor[] pds;
            try {
                final BeanInfo info = java.beans.Introspector.getBeanInfo(clazz);
                pds = info.getPropertyDescriptors();
            } catch (IntrospectionException ex) {
                // Unlike a failed interface lookup, which ends in IllegalArgumentException, a
                // failed class introspection returns null.
                return null;
            }
            for (PropertyDescriptor pd : pds) {
                if (pd.getName().equals(propertyName)) {
                    return pd;
                }
            }
        } else {
            PropertyDescriptor[] pds;
            try {
                final List<PropertyDescriptor> pdlist = new ArrayList<PropertyDescriptor>();
                getInterfacePropertyDescriptors(pdlist, clazz);
                final int size = pdlist.size();
                if (size > 0) {
                    pds = pdlist.toArray(new PropertyDescriptor[size]);
                } else {
                    // An interface with no properties is treated like a failed introspection and
                    // ends in IllegalArgumentException.
                    pds = null;
                }
            } catch (IntrospectionException ex) {
                pds = null;
                // silently ignored - no property descriptors
            }
            if (pds != null) {
                // The interface's own descriptors come before those of its super-interfaces, so a
                // property redeclared lower down resolves to the most specific one.
                for (PropertyDescriptor pd : pds) {
                    if (pd.getName().equals(propertyName)) {
                        return pd;
                    }
                }
            }
        }
        // Reached from both branches whenever no descriptor has exactly this name.
        throw new IllegalArgumentException("Could not find property with name " + propertyName + " in class " + clazz);
    }

    /**
     * Returns properties read methods for specified class. This method should be used
     * for internal purposes only as caching policy governs all returned methods.
     * Public read methods retrieval should use {@code getPropertiesReadMethods}.
     *
     * @param clazz class for which property read methods are to be retrieved
     * @return the {@code Method[]} containing read property methods
     */
    private static Method[] internalGetReadMethods(final Class<?> clazz) {
        // The whole check-and-fill runs under the lock, so each class is introspected once. Other
        // callers wait while a new class is being introspected.
        synchronized (readMethodsCache) {
            Method[] methods = readMethodsCache.get(clazz);
            if (methods == null) {
                // On failure (e.g. an interface) nothing is cached and the exception propagates,
                // so the next call retries. The cached array is shared by all callers and must not
                // be modified.
                methods = getPropertiesReadMethods(clazz, true);
                readMethodsCache.put(clazz, methods);
            }
            return methods;
        }
    }

    /**
     * Gets the interface property descriptors.
     *
     * @param descriptorsList the descriptors list
     * @param iface the interface
     * @throws IntrospectionException the introspection exception
     */
    private static void getInterfacePropertyDescriptors(final List<PropertyDescriptor> descriptorsList,
                                                        final Class<?> iface) throws IntrospectionException {
        // An interface reachable through several paths is collected once per path. The duplicates
        // are harmless because lookups take the first match.
        BeanInfo info = java.beans.Introspector.getBeanInfo(iface);
        PropertyDescriptor[] pds = info.getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            descriptorsList.add(pds[i]);
        }

        // recursively super-interfaces
        Class<?>[] superIfaces = iface.getInterfaces();
        for (int i = 0; i < superIfaces.length; ++i) {
            getInterfacePropertyDescriptors(descriptorsList, superIfaces[i]);
        }
    }

    /**
     * Private constructor.
     */
    private BeansUtils() {
        // explicitly hidden
    }
}
