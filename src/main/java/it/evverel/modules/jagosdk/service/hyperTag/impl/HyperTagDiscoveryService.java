/*
 * Reads a hyper tag id from the Activity's launching intent, either an NFC NDEF tag or a VIEW link
 * such as a scanned QR code, and looks up the matching smart lock over REST. The intent is checked
 * when the service is built, on ON_RESUME and on readInitialHyperTagSmartLockInfo. Once an NFC or
 * VIEW intent is handled it is cleared from the activity, so the same tag is not reported twice.
 * Outcomes go to the one HyperTagReadCallback held in a field, which addHyperTagReadCallback
 * replaces.
 */
package it.evverel.modules.jagosdk.service.hyperTag.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import it.evverel.modules.jagosdk.callback.HyperTagReadCallback;
import it.evverel.modules.jagosdk.dto.RestErrorDTO;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.exception.JagoRestException;
import it.evverel.modules.jagosdk.service.hyperTag.IHyperTagDiscoveryService;
import it.evverel.modules.jagosdk.service.rest.dto.SmartLockResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SmartLocksResponseDTO;
import it.evverel.modules.jagosdk.service.rest.impl.RestServiceGenerator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HyperTagDiscoveryService implements IHyperTagDiscoveryService {

	/**
	 * Log tag used when an NFC intent holds more than one NDEF message.
	 */
	private String HYPERTAG_DISCOVERY_SERVICE = "HyperTagDiscoveryService";

	private final RestServiceGenerator restServiceGenerator;
	private HyperTagReadCallback hyperTagReadCallback;
	private final Activity activity;
	
	public HyperTagDiscoveryService( Activity activity,
			RestServiceGenerator restServiceGenerator, 
			HyperTagReadCallback hyperTagReadCallback) {

		this.restServiceGenerator = restServiceGenerator;
		this.hyperTagReadCallback = hyperTagReadCallback;
		this.activity = activity;
		
		Intent intent = activity.getIntent();

		if(intent != null)
			handleReceivedIntent(intent);
	}

	/**
	 * Called on ON_RESUME once this object observes a lifecycle, and re-checks the activity's
	 * current intent.
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
	void onResume() {
		
		if(activity != null) {
			Intent intent = activity.getIntent();
			
			if(intent != null)
				handleReceivedIntent(intent);
		}
	}
	
	@Override
	public void addHyperTagReadCallback(HyperTagReadCallback hyperTagReadCallback) {
		this.hyperTagReadCallback = hyperTagReadCallback;
	}

	@Override
	public void readInitialHyperTagSmartLockInfo() {
		Intent intent = activity.getIntent();
		
		if(intent != null)
			handleReceivedIntent(intent);
	}

	private void handleReceivedIntent(Intent intent){
		String action = intent.getAction();

		// Intents with no action, and any intent while no callback is set, stay on the activity,
		// so a later check can still handle them.
		if (action == null) return;
		if (hyperTagReadCallback == null) return;

		// Other actions are ignored and their intent is kept.
		switch (action) {
			case NfcAdapter.ACTION_NDEF_DISCOVERED:
				handleNfcIntent(intent);
				// Clearing the intent right after the lookup starts stops onResume and
				// readInitialHyperTagSmartLockInfo from handling the same tag again; the lookup
				// result arrives later.
				activity.setIntent(null);
				break;
			case Intent.ACTION_VIEW:
				handleQrCodeReadIntent(intent);
				activity.setIntent(null);
				break;
		}
	}

	private void handleNfcIntent(Intent intent) {
		// With no callback set this returns. The caller leaves the intent in place, so this tag
		// can be read later.
		if(hyperTagReadCallback == null) return;

		String hyperTagId = null;
		Parcelable[] ndefMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

		if (ndefMessages.length > 0) {
			NdefMessage ndefMessage = (NdefMessage) ndefMessages[0];
			// Only the first record of the first message is used; its payload bytes become text in
			// the platform default charset and are parsed as a URI, e.g. a query of hyperTagId=42
			// gives the id 42.
			String stringUri = new String(ndefMessage.getRecords()[0].getPayload());
			Uri uri = Uri.parse(stringUri);
			hyperTagId = uri.getQueryParameter("hyperTagId");
		}

		if (ndefMessages.length > 1) {
			Log.d(HYPERTAG_DISCOVERY_SERVICE, "Expected one ndefMessage but found " + ndefMessages.length);
		}

		// A null id, from an empty message array or a URI without that parameter, is reported as a
		// failure by readSmartLockInfo.
		readSmartLockInfo(hyperTagId);
	}

	private void handleQrCodeReadIntent(Intent intent) {
		if(hyperTagReadCallback == null) return;

		Uri uri = intent.getData();

		if (uri != null) {
			String hyperTagId = uri.getQueryParameter("hyperTagId");
			readSmartLockInfo(hyperTagId);
		} else {
			hyperTagReadCallback.onFailure(new JagoException("No data available"));
		}
	}

	private void readSmartLockInfo(String hyperTagId) {
		if( hyperTagId == null ) {
			hyperTagReadCallback.onFailure(new JagoException("No hyperTagId found"));
			return;
		}

		try {
			// The request is queued asynchronously, so this catch only sees errors raised while
			// building or queuing it; server and network outcomes arrive through the Retrofit
			// callback.
			getSmartLockInfoByHyperTagId(hyperTagId);
		} catch (Exception e) {
			hyperTagReadCallback.onFailure(new JagoException(e));
		}
	}

	private void getSmartLockInfoByHyperTagId(String hyperTagId) {

		Call<SmartLocksResponseDTO> call = restServiceGenerator.getClient().getLockByHyperTagId(hyperTagId);

		call.enqueue(new Callback<SmartLocksResponseDTO>() {
			@Override
			public void onResponse(Call<SmartLocksResponseDTO> call, Response<SmartLocksResponseDTO> response) {
				handleSmartlockResponse(response);
			}

			@Override
			public void onFailure(Call<SmartLocksResponseDTO> call, Throwable t) {
				// Network-level failures are reported with code 0 and no body; the Throwable
				// itself is not passed on.
				RestErrorDTO restErrorDTO = new RestErrorDTO(0, null);
				hyperTagReadCallback.onFailure(new JagoRestException(restErrorDTO));
			}
		});

	}

	private void handleSmartlockResponse(Response<SmartLocksResponseDTO> response) {
		// An empty content list is reported as 404 and a missing body as 500. A non-2xx response
		// keeps its own code and error body. Otherwise the first lock is returned, even when
		// several match.
		if(response.isSuccessful()) {
			if(hyperTagReadCallback != null) {
				if (response.body() != null) {
					List<SmartLockResponseDTO> smartLockResponseDTOList = response.body().getContent();

					if (smartLockResponseDTOList.size() == 0) {
						RestErrorDTO restErrorDTO = new RestErrorDTO(404, null);
						hyperTagReadCallback.onFailure(new JagoRestException(restErrorDTO));
					} else {
						hyperTagReadCallback.onResponse(smartLockResponseDTOList.get(0));
					}
				} else {
					RestErrorDTO restErrorDTO = new RestErrorDTO(500, null);
					hyperTagReadCallback.onFailure(new JagoRestException(restErrorDTO));
				}
			}
		} else {
			RestErrorDTO restErrorDTO = new RestErrorDTO(response.code(), response.errorBody());

			if(hyperTagReadCallback != null) hyperTagReadCallback.onFailure(new JagoRestException(restErrorDTO));
		}
	}
}
