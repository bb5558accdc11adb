/*
 * Declares the backend calls as Retrofit methods, each returning a Call that does nothing until it
 * is executed or enqueued. RestRequest wraps one to wait for its result. The calls cover opening a
 * lock, syncing card and PIN credentials with a lock, and paging the user's credentials. They also
 * cover the account's V364 set-up and its mobile UUID. Path and query values come from the
 * parameters, and bodies are serialized from the DTOs.
 */
package it.evverel.modules.jagosdk.service.rest;

import it.evverel.modules.jagosdk.service.rest.dto.AcsOpenRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.AcsOpenResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialsResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.MobileCredentialInfoResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.MobileV364UUIDStatusResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SmartLockAdditionalInfoRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SmartLocksResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SyncCredentialRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SyncCredentialResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.UpdateUserMeRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.UserResponseDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's REST API, relative to the domain URL given to the SDK. Every request carries the
 * user's bearer token; bodies are JSON.
 */
public interface RestService {

    /**
     * Authorizes opening the lock and returns its password.
     */
    @POST("api/v1/acs/open")
    Call<AcsOpenResponseDTO> open(@Body AcsOpenRequestDTO request);

    /**
     * Sends data read from the lock, such as its battery, for the backend lock with this id; a
     * success has no body, so RestRequest returns null.
     */
    @PUT("api/v1/smartlocks/{smartLockId}/additionalInfo")
    Call<Void> updateSmartLockAdditionalInfo(@Path("smartLockId") long smartLockId,
                                             @Body SmartLockAdditionalInfoRequestDTO request);

    /**
     * Card and PIN credentials that the lock with this serial number must store or erase.
     */
    @GET("api/v1/credentials/sync")
    Call<SyncCredentialResponseDTO> getCredentialsToSync(@Query("serialNumber") String serialNumber);

    /**
     * Reports the credential ids actually stored in or erased from a lock.
     */
    @PUT("api/v1/credentials/sync")
    Call<Void> updateCredentialsSyncedStatus(@Body SyncCredentialRequestDTO request);

    /**
     * One page of the user's credentials; page numbers start at 0.
     */
    @GET("api/v1/credentials")
    Call<CredentialsResponseDTO> getCredentials(@Query("page") int page,
                                                @Query("size") int size,
                                                @Query("username") String username,
                                                @Query("credentialState") String credentialState);

    /**
     * Read before any V364 work; MobileCredentialInfoResponseDTO tells how an account without a
     * V364 master shows.
     */
    @GET("api/v1/users/me/mobileCredentialsInfo")
    Call<MobileCredentialInfoResponseDTO> getMobileCredentialsInfo();

    /**
     * Looks locks up by the id a hyper tag carries; the answer is a list, not a single lock.
     */
    @GET("api/v1/smartlocks")
    Call<SmartLocksResponseDTO> getLockByHyperTagId(@Query("hyperTagId") String hyperTagId);

    @PUT("api/v1/users/me")
    Call<UserResponseDTO> updateMe(@Body UpdateUserMeRequestDTO request);

    /**
     * Answers with a bare JSON array rather than a paged wrapper like getCredentials.
     */
    @GET("api/v1/users/me/mobileV364Uuid/status")
    Call<List<MobileV364UUIDStatusResponseDTO>> getMobileV364UuidStatus();
}
