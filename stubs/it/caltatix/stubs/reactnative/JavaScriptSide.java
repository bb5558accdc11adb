/*
 * Stand-in for the JavaScript side of the React Native app, whose runtime cannot run on this JVM.
 * It does what React Native does for JavaScript: makes the React context (with the recording
 * catalyst instance), takes the native modules from the packages the app's ReactNativeHost
 * returns, and calls their @ReactMethod methods by name, handing each a RecordingPromise.
 */
package it.caltatix.stubs.reactnative;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class JavaScriptSide {

    private final RecordingCatalystInstance catalyst = new RecordingCatalystInstance();
    private final ReactApplicationContext context;

    public JavaScriptSide(Application application) {
        context = new ReactApplicationContext(application);
        context.initializeWithInstance(catalyst.getInstance());
    }

    public ReactApplicationContext getContext() {
        return context;
    }

    /**
     * Records the events the native modules emit to JavaScript.
     */
    public RecordingCatalystInstance getCatalyst() {
        return catalyst;
    }

    /**
     * The packages that the host hands React Native (ReactNativeHost.getPackages is protected;
     * React Native calls it from its own package).
     */
    @SuppressWarnings("unchecked")
    public static List<ReactPackage> packagesOf(ReactNativeHost host) throws ReflectiveOperationException {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        return (List<ReactPackage>) getPackages.invoke(host);
    }

    /**
     * The native module with this JavaScript name from the host's packages, or null.
     */
    public NativeModule module(ReactNativeHost host, String name) throws ReflectiveOperationException {
        for (ReactPackage reactPackage : packagesOf(host)) {
            if (reactPackage instanceof TurboReactPackage) {
                NativeModule module = reactPackage.getModule(name, context);
                if (module != null) {
                    return module;
                }
                continue;
            }
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if (module.getName().equals(name)) {
                    return module;
                }
            }
        }
        return null;
    }

    /**
     * Calls the @ReactMethod method of this name as JavaScript would. When its last parameter is a
     * Promise, a new RecordingPromise is passed and returned; otherwise null is returned.
     */
    public RecordingPromise call(NativeModule module, String methodName, Object... args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            boolean withPromise = parameters.length > 0 && parameters[parameters.length - 1] == Promise.class;
            if (args.length != parameters.length - (withPromise ? 1 : 0)) {
                throw new IllegalArgumentException(methodName + " takes " + parameters.length + " arguments");
            }
            RecordingPromise promise = withPromise ? new RecordingPromise() : null;
            Object[] callArgs = Arrays.copyOf(args, parameters.length);
            if (withPromise) {
                callArgs[parameters.length - 1] = promise;
            }
            try {
                // The method runs on the calling thread, and the arguments go in as given. React
                // Native runs a non-synchronous @ReactMethod on its native modules thread and
                // converts each JavaScript value to the parameter's type. So here an int parameter
                // needs an Integer, not the Double that a JavaScript number arrives as.
                method.invoke(module, callArgs);
            } catch (InvocationTargetException e) {
                // React Native reports what a method throws as a native exception.
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
            return promise;
        }
        throw new NoSuchMethodException(module.getName() + " has no @ReactMethod " + methodName);
    }
}
