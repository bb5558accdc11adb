/*
 * Refreshes the smart-lock credentials of the signed-in user and keeps the latest list on the
 * device. refreshCredentials first asks the REST client for mobile credential info. If that yields
 * a URL, it points the lock service at it and blocks until the lock-side refresh ends. It then
 * pages through the credentials endpoint, saves the merged list under one preferences key and
 * returns it. getSavedCredentials reads that list back with no network call, and the lock helpers
 * wait on a FutureJagoCallback and report failures as JagoLockException.
 */
package it.evverel.modules.jagosdk.service.credentials.impl;

import com.google.gson.reflect.TypeToken;

import it.evverel.modules.jagosdk.exception.JagoLockException;
import it.evverel.modules.jagosdk.exception.JagoRestException;
import it.evverel.modules.jagosdk.service.credentials.IJagoCredentialService;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialsResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.MobileCredentialInfoResponseDTO;
import it.evverel.modules.jagosdk.service.rest.impl.RestServiceGenerator;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceV364;
import it.evverel.modules.jagosdk.service.smartlock.util.FutureJagoCallback;
import it.evverel.modules.jagosdk.service.smartlock.util.RestRequest;
import it.evverel.modules.jagosdk.service.storage.ISharedPreferecesService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;

public class JagoCredentialService implements IJagoCredentialService {

    /**
     * Shared by the save in refreshCredentials and the read in getSavedCredentials; changing it
     * leaves lists saved under the old key unread.
     */
    private final String SHARED_PREFERENCES_CREDENTIAL_KEY = "it.evverel.modules.jagosdk.credentials";

    private final ISmartLockServiceV364 smartLockServiceV364;
    private final RestServiceGenerator restServiceGenerator;
    private final ISharedPreferecesService sharedPreferecesService;

    public JagoCredentialService(ISmartLockServiceV364 smartLockServiceV364,
                                 RestServiceGenerator restServiceGenerator,
                                 ISharedPreferecesService sharedPreferecesService) {

        this.smartLockServiceV364 = smartLockServiceV364;
        this.restServiceGenerator = restServiceGenerator;
        this.sharedPreferecesService = sharedPreferecesService;
    }

    @Override
    public List<CredentialResponseDTO> refreshCredentials() throws JagoLockException, JagoRestException {
        // Stays null when the info request fails, because any exception there is swallowed; the
        // lock refresh is then skipped but the credential download below still runs.
        String vegaMasterUrl = null;

        try {
            vegaMasterUrl = getMobileCredentialsInfo().getVegaMasterUrl();
        } catch (Exception ignored) {}

        if(vegaMasterUrl != null && !vegaMasterUrl.equals("")) {
            smartLockServiceV364.setV364DomainUrl(vegaMasterUrl);
            
			String domain = vegaMasterUrl.replace(".lockservice.example", "").replace("https://domainhost.", "").replace("/", "");      	
            // A JagoLockException from here ends the method, so in that case nothing is downloaded
            // or saved.
            refreshLockCredentials(domain);
        }

        List<CredentialResponseDTO> allCredentials = getAllCredentials();
        // Replaces whatever list was saved before, even when the new one is empty.
        sharedPreferecesService.setData(SHARED_PREFERENCES_CREDENTIAL_KEY, allCredentials);
        return allCredentials;
    }

    @Override
    public List<CredentialResponseDTO> getSavedCredentials() {
    	// A Gson TypeToken keeps the generic element type that erasure would drop, so the stored
    	// items can be rebuilt as CredentialResponseDTO; the empty list is passed as the fallback.
    	Type type = new TypeToken<List<CredentialResponseDTO>>(){}.getType();
        return sharedPreferecesService.getDataOrDefault(SHARED_PREFERENCES_CREDENTIAL_KEY, type, new ArrayList<>());
    }

    //### private section ###
    private CredentialsResponseDTO getCredentials(int page, int size, String username, String credentialState ) throws JagoRestException {
        try {
            Call<CredentialsResponseDTO> call = restServiceGenerator.getClient().getCredentials(page, size, username, credentialState);
            return new RestRequest<>(call).execute();
        } catch (Exception e) {
            throw e;
        }
    }

    private List<CredentialResponseDTO> getAllCredentials() throws JagoRestException {
    	// Built once per run, so every page request of one download sends the same value.
    	String credentialState = String.valueOf(System.currentTimeMillis());
        List < CredentialResponseDTO > finalResponse = new ArrayList<>();

        // Page size; e.g. if the server holds 1200 credentials and flags the last page, pages 0, 1
        // and 2 come back with 500, 500 and 200 items.
        int size = 500;

        try {
            CredentialsResponseDTO response = getCredentials(0, size, "SMART", credentialState);
            finalResponse.addAll(response.getContent());

            while (!response.isLast()) {
                // The next index comes from the page number the server returned, not a local
                // counter; the loop stops only when the server marks a page as last.
                response = getCredentials(response.getNumber() + 1, size, "SMART", credentialState);
                finalResponse.addAll(response.getContent());
            }
        } catch (Exception e) {
            throw e;
        }

        return finalResponse;
    }

    private MobileCredentialInfoResponseDTO getMobileCredentialsInfo() throws JagoRestException {
        try {
            Call<MobileCredentialInfoResponseDTO> call = restServiceGenerator.getClient().getMobileCredentialsInfo();
            return new RestRequest<>(call).execute();
        } catch (Exception e) {
            throw e;
        }
    }

    private void refreshCredentials(String domain, FutureJagoCallback<Void> callback) throws JagoLockException {
        try {
            smartLockServiceV364.refreshCredentials(domain, callback);
            // Blocks until the lock service completes the callback; an ExecutionException carries
            // the real failure as its cause, rethrown as is when already a JagoLockException and
            // wrapped otherwise.
            callback.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof JagoLockException) throw (JagoLockException) e.getCause();
            else throw new JagoLockException(e.getCause());
        } catch (Exception e) {
            throw new JagoLockException(e);
        }
    }

    private void deleteCredentials() throws JagoLockException {
        try {
            FutureJagoCallback<Void> callback = new FutureJagoCallback<>();
            smartLockServiceV364.deleteCredentials(callback);
            callback.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof JagoLockException) throw (JagoLockException) e.getCause();
            else throw new JagoLockException(e.getCause());
        } catch (Exception e) {
            throw new JagoLockException(e);
        }
    }

    private void deleteCredentialsAndRefreshAgain(String domain) throws JagoLockException {
        // The deletion is awaited before the refresh starts, and the refresh gets its own new
        // callback.
        deleteCredentials();
        refreshCredentials(domain, new FutureJagoCallback<>());
    }

    private void refreshLockCredentials(String domain) throws JagoLockException {
        FutureJagoCallback<Void> refreshVegaMasterCredentialsCallback = new FutureJagoCallback<>();

        try {
            refreshCredentials(domain, refreshVegaMasterCredentialsCallback);
        } catch (Exception e) {
            // When the callback itself recorded a JagoLockException, that one is thrown instead of
            // the caught exception.
            if (refreshVegaMasterCredentialsCallback.getException() instanceof JagoLockException)
                throw (JagoLockException) refreshVegaMasterCredentialsCallback.getException();
            else throw e;
        }
    }

}
