/*
 * Android application class that hosts React Native. It owns a single ReactNativeHost, returns it
 * from getReactNativeHost, and sets up SoLoader when the process starts.
 */
package it.caltatix.smartcity;

import android.app.Application;
import android.util.Log;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;

import it.caltatix.evverel.JagoPackage;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private static final String LOGTAG = "PlanetApp";

  /**
   * The host takes the autolinked packages from PackageList and adds JagoPackage to them. It loads
   * the JavaScript entry module named index. Developer support follows BuildConfig.DEBUG, which is
   * false in this release build.
   */
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          List<ReactPackage> packages = new PackageList(this).getPackages();
          packages.add(new JagoPackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    Log.i(LOGTAG, "MainApplication create");
    // SoLoader.init runs at process start, after the base Application setup, so it is ready before
    // React Native code loads its native libraries.
    super.onCreate();
    SoLoader.init(this, false);
  }//fine onCreate
}//fine MainApplication
