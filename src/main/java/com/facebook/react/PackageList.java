/*
 * Supplies the React packages an app registers. Each getPackages call builds a new
 * MainReactPackage instance as well as a new list, so two calls never share package objects.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The package list that React Native's autolinking generates for an app with no autolinked
 * libraries: only React Native's own main package.
 */
public class PackageList {
  private final ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
  }

  /**
   * A new, modifiable list on each call, so the app can append its own packages.
   */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage()
    ));
  }
}
