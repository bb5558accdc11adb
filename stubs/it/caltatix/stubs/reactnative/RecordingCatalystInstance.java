/*
 * Stand-in for React Native's catalyst instance, the bridge to the JavaScript runtime, which cannot
 * run on this JVM. It hands out JavaScript modules whose calls, such as
 * RCTDeviceEventEmitter.emit(name, data), are recorded instead of sent to JavaScript. Everything
 * else a catalyst instance does needs the runtime and throws UnsupportedOperationException.
 */
package it.caltatix.stubs.reactnative;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordingCatalystInstance {

    /**
     * One call of a JavaScript module method, for example RCTDeviceEventEmitter.emit with the event
     * name and its payload as args.
     */
    public static final class JsCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JsCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            return module + "." + method + Arrays.toString(args);
        }
    }

    private final List<JsCall> jsCalls = new ArrayList<>();

    private ReactQueueConfiguration queueConfiguration;

    private final CatalystInstance instance = proxy(CatalystInstance.class, (proxy, method, args) -> {
        switch (method.getName()) {
            case "getJSModule":
                return jsModule((Class<?>) args[0]);
            case "getReactQueueConfiguration":
                return queueConfiguration();
            case "isDestroyed":
            // Both always answer false here. A real instance reports hasRunJSBundle as true once
            // its bundle has loaded, and isDestroyed as true after it is destroyed.
            case "hasRunJSBundle":
                return false;
            default:
                return objectMethod(proxy, method, args,
                        new UnsupportedOperationException(method.getName() + " needs React Native's JavaScript runtime"));
        }
    });

    /**
     * The instance to give ReactContext.initializeWithInstance.
     */
    public CatalystInstance getInstance() {
        return instance;
    }

    /**
     * The JavaScript module calls made so far, oldest first.
     */
    public List<JsCall> getJsCalls() {
        synchronized (jsCalls) {
            return new ArrayList<>(jsCalls);
        }
    }

    /**
     * React Native's own UI, native modules and JS queue threads, made on first use.
     */
    private synchronized ReactQueueConfiguration queueConfiguration() {
        if (queueConfiguration == null) {
            queueConfiguration = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault(), e -> {
                throw new RuntimeException(e);
            });
        }
        return queueConfiguration;
    }

    private Object jsModule(Class<?> moduleInterface) {
        return proxy(moduleInterface, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return objectMethod(proxy, method, args, null);
            }
            synchronized (jsCalls) {
                jsCalls.add(new JsCall(moduleInterface.getSimpleName(), method.getName(), args));
            }
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /**
     * Answers toString, hashCode and equals as an identity object; any other method throws
     * otherwise, or returns null when otherwise is null.
     */
    private static Object objectMethod(Object proxy, Method method, Object[] args, RuntimeException otherwise) {
        switch (method.getName()) {
            case "toString":
                return "stand-in " + proxy.getClass().getInterfaces()[0].getSimpleName();
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                if (otherwise != null) {
                    throw otherwise;
                }
                return null;
        }
    }
}
