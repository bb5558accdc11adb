/*
 * Bridges a lock SDK to React Native: init builds the SDK from a server URL and bearer token, and
 * scanning, opening, token updates and credential reads are then forwarded to it, each answering
 * JS through a promise. Discoveries flow the other way, from the SDK into onSmartLockFound and out
 * to JS as events. init must resolve first, because every other bridge method except stopScan uses
 * the SDK instance it stores.
 */
package it.caltatix.evverel;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import it.caltatix.evverel.decoders.CredentialResponseDecoder;
import it.caltatix.evverel.decoders.SmartLockIseoDecoder;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.jagosdk.JagoIseoSDK;
import it.evverel.modules.jagosdk.JagoSDK;
import it.evverel.modules.jagosdk.callback.DeviceFoundCallback;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.dto.SmartLockIseo;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.exception.JagoLockException;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategy;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialResponseDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * React Native bridge module, exposed to JS as "EvveRelModule". It also receives lock
 * discoveries, because init registers this instance as the SDK's device-found callback.
 */
public class JagoModule extends ReactContextBaseJavaModule implements DeviceFoundCallback {

  /**
   * Replaced by each init call; open, updateAccessToken, getCredentials and refreshCredentials
   * dereference it without a check.
   */
  private JagoSDK jagoSdk;
  /**
   * Vendors passed to startEnabledLocksScan on every scan.
   */
  private List<IseoDeviceVendor> devicesList = new ArrayList<>(Arrays.asList(IseoDeviceVendor.ISEO_VEGA,IseoDeviceVendor.ISEO_ARGO));
  /**
   * Null until the first successful refreshCredentials; getCredentials never writes it.
   */
  private List<CredentialResponseDTO> credentials;

  JagoModule(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Builds the SDK with the current activity and registers this module as its discovery callback;
   * the promise resolves with null, or rejects with the JagoException thrown by build.
   */
  @ReactMethod
  public void init(String domainUrl, String bearerToken,Promise promise){
    try {
      jagoSdk = new JagoIseoSDK.Builder()
              .setActivity(this.getCurrentActivity())
              .setDomainUrl(domainUrl)
              .setBearerToken(bearerToken)
              .setDeviceFoundCallback(this)
              .build();
      promise.resolve(null);
      Log.d("EvveRel","Jago SDK initialized");

    } catch (JagoException e) {
      e.printStackTrace();
      promise.reject(e);
    }
  }

  /**
   * Each discovered lock is emitted to JS as "EvveRel_SmartLockFound", whether or not it
   * matches a cached credential.
   */
  @Override
  public void onSmartLockFound(SmartLockIseo smartLock) {
    if (credentials != null) {
      for(CredentialResponseDTO credentialResponseDTO : credentials){
        if(credentialResponseDTO.getSmartLock().getSerialNumber().equals(smartLock.getName())){
          credentialResponseDTO.getSmartLock();
          break;
        }
      }
    }
    // The payload comes from SmartLockIseoDecoder, and RCTDeviceEventEmitter delivers it to JS
    // listeners registered for that event name.
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("EvveRel_SmartLockFound",SmartLockIseoDecoder.decode(smartLock));
  }

  /**
   * The promise settles when the SDK reports the scan finished, not when scanning starts; a throw
   * from the SDK call itself, including one from an uninitialised jagoSdk, also becomes a
   * rejection.
   */
  @ReactMethod
  public void startScan(final Promise promise){
    try {
      jagoSdk.startEnabledLocksScan(devicesList, new JagoCallback<Void>() {

        @Override
        public void onResponse(Void ignore) {

          Log.d("EvveRel","SCAN COMPLETED");
          promise.resolve(null);
        }
        @Override
        public void onFailure(JagoException throwable) {
          // A lock error rejects with its code as text, so code 5 gives the promise code "5"; any
          // other failure rejects with its message.
          if (throwable instanceof JagoLockException){
           JagoLockException jagoLockException= (JagoLockException) throwable;
           Log.d("EvveRelErrorCode",jagoLockException.getCode()+"");
           promise.reject(jagoLockException.getCode()+"");
          }
          else {
            Log.d("EvveRelErrorMessage",throwable.getMessage());
            promise.reject(throwable.getMessage());
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("EvveRel",e.toString());
      promise.reject(e);
    }
  }

  /**
   * Returns nothing to JS, and does nothing before init.
   */
  @ReactMethod
  public void stopScan(){
    if(jagoSdk != null)
      jagoSdk.stopScan();
  }

  /**
   * serviceName must be an exact IseoDeviceVendor constant name such as "ISEO_ARGO", or valueOf
   * throws IllegalArgumentException before any strategy exists; lockId is boxed to a Long for the
   * SDK.
   */
  @ReactMethod
  public void open(int lockId, String serialNumber, String accessLevelBytes, String serviceName,final Promise promise){
    final JagoOpenStrategy strategy = jagoSdk.getOpenFactory().createIseoOpen(new Long(lockId),serialNumber,accessLevelBytes, IseoDeviceVendor.valueOf(serviceName),"Opening Lock", new JagoCallback<Void>() {

      @Override
      public void onResponse(Void RFU) {
       promise.resolve(null);
      }
      @Override
      public void onFailure(JagoException throwable) {
        // Unlike startScan, the lock error is looked for in the cause; when found, the promise
        // code is that code as text, otherwise the whole exception is the rejection.
        if (throwable.getCause() instanceof  JagoLockException){
          JagoLockException jagoLockException= (JagoLockException) throwable.getCause();
          promise.reject(jagoLockException.getCode()+"");
        }
        else {
          promise.reject(throwable);
        }
      }
    });

    jagoSdk.open(strategy);
  }

  @ReactMethod
  public void updateAccessToken(String accessToken, Promise promise){
    jagoSdk.updateAccessToken(accessToken);
    promise.resolve(null);
  }

  /**
   * Synchronous read of the SDK's list; the cached credentials field stays as it was.
   */
  @ReactMethod
  public void getCredentials(Promise promise){
    List<CredentialResponseDTO> credentials = jagoSdk.getCredentials();
    ReadableArray res = CredentialResponseDecoder.decode(credentials);
    promise.resolve(res);
  }

  /**
   * Fetches a fresh list through the SDK, keeps it in the credentials field and resolves with it
   * as a JS array; failures reject with the JagoException.
   */
  @ReactMethod
  public void refreshCredentials(final Promise promise){
    jagoSdk.refreshCredentials(new JagoCallback<List<CredentialResponseDTO>>() {
      @Override
      public void onResponse(List<CredentialResponseDTO> credentialResponseDTOList) {
        credentials = credentialResponseDTOList;
        ReadableArray res = CredentialResponseDecoder.decode(credentials);
        promise.resolve(res);
      }

      @Override
      public void onFailure(JagoException throwable) {
        promise.reject(throwable);
      }
    });
  }


  @Override
  public String getName() {
    return "EvveRelModule";
  }
}
