/*
 * React Native package that registers one native module, a JagoModule built on the application
 * context, and no view managers.
 */
package it.caltatix.evverel;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands React Native the lock module, "EvveRelModule". It has no views.
 */
public class JagoPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A fresh mutable list holding a new JagoModule on each call.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new JagoModule(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // An immutable empty list, because this package contributes no UI components.
    return Collections.emptyList();
  }
}
