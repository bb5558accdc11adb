/*
 * Registers the mobile UUID from the smart lock service on the user's account over REST, then
 * polls the server until that UUID is listed and no longer TO_BE_SYNCED. The sync runs only when
 * the mobile credentials info has a non-empty master URL. Otherwise the UUID is read but nothing
 * is sent. Every REST call runs to completion before the next step starts, and a failure in any
 * step ends the whole sync with its exception.
 */
package it.evverel.modules.jagosdk.service.user.impl;

import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.exception.JagoRestException;
import it.evverel.modules.jagosdk.service.rest.dto.MobileCredentialInfoResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.MobileV364UUIDStatusResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.UpdateUserMeRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.UserResponseDTO;
import it.evverel.modules.jagosdk.service.rest.impl.RestServiceGenerator;
import it.evverel.modules.jagosdk.service.rest.util.CredentialStatus;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceV364;
import it.evverel.modules.jagosdk.service.smartlock.util.RestRequest;
import it.evverel.modules.jagosdk.service.user.IJagoUserService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class JagoUserService implements IJagoUserService {

  /**
   * Base delay unit of the status poll, in milliseconds.
   */
  private int BASE_RETRY_MS = 500;
  /**
   * Number of consecutive poll attempts that share the same delay before it grows by another
   * BASE_RETRY_MS.
   */
  private int BACKOFF_THRESHOLD_ITERATIONS = 5;

  private RestServiceGenerator restServiceGenerator;
  private ISmartLockServiceV364 smartLockServiceV364;

  public JagoUserService(ISmartLockServiceV364 smartLockServiceV364,
                         RestServiceGenerator restServiceGenerator) {
    this.smartLockServiceV364 = smartLockServiceV364;
    this.restServiceGenerator = restServiceGenerator;
  }

  @Override
  public void syncUserV364MobileUUID() throws JagoException, InterruptedException {
    try {
      // The UUID is read before any REST call, so a failure here stops the sync before the server
      // is contacted.
      String mobileUUID = smartLockServiceV364.getV364MobileUUID();
      MobileCredentialInfoResponseDTO mobileCredentialInfoResponseDTO = getMobileCredentialsInfo();
      String vegaMasterUrl = mobileCredentialInfoResponseDTO.getVegaMasterUrl();
      // A null or empty URL skips both the update and the polling, and the method returns
      // normally.
      if(vegaMasterUrl != null && !vegaMasterUrl.equals("")) {
        updateUserV364UUID(mobileUUID);
        checkV364UUIDStatus(mobileUUID);
      }
    } catch (Exception e) {
      throw e;
    }
  }

  private UserResponseDTO updateUserV364UUID(String mobileUUID) throws JagoRestException {
    try {
      UpdateUserMeRequestDTO updateUserMeRequestDTO = new UpdateUserMeRequestDTO();
      updateUserMeRequestDTO.setMobileV364Uuid(mobileUUID);
      Call<UserResponseDTO> call = restServiceGenerator.getClient().updateMe(updateUserMeRequestDTO);
      RestRequest<UserResponseDTO> restRequest = new RestRequest<>(call);
      // Runs the call before returning, and errors come out as the declared JagoRestException.
      UserResponseDTO userResponseDTO = restRequest.execute();
      return userResponseDTO;
    } catch (Exception e) {
      throw e;
    }
  }

  private void checkV364UUIDStatus(String mobileUUID) throws JagoRestException, InterruptedException {
    // A fixed one-second wait before the first status read, and later reads follow the backoff
    // below.
    TimeUnit.MILLISECONDS.sleep(1000);
    List<MobileV364UUIDStatusResponseDTO> mobileV364UUIDStatusResponseDTOList = getV364UUIDStatus();
    MobileV364UUIDStatusResponseDTO mobileV364UUidRequest = findStatusByUUID(mobileV364UUIDStatusResponseDTOList, mobileUUID);
    // i counts retries and drives the backoff. A UUID absent from the returned list is treated the
    // same as TO_BE_SYNCED, so polling goes on.
    int i = 1;
    // poll until the UUID is no longer pending, growing the delay every BACKOFF_THRESHOLD_ITERATIONS attempts
    while (mobileV364UUidRequest == null
            || mobileV364UUidRequest.getStatus().equals(CredentialStatus.TO_BE_SYNCED)) {
      // Delay is BASE_RETRY_MS times ceil(i / 5): retries 1 to 5 wait 500 ms, retries 6 to 10 wait
      // 1000 ms, and retry 11 waits 1500 ms.
      TimeUnit.MILLISECONDS.sleep((long)(BASE_RETRY_MS * Math.ceil((double)i / BACKOFF_THRESHOLD_ITERATIONS)));
      mobileV364UUIDStatusResponseDTOList = getV364UUIDStatus();
      mobileV364UUidRequest = findStatusByUUID(mobileV364UUIDStatusResponseDTOList, mobileUUID);
      i++;
    }
  }

  private List<MobileV364UUIDStatusResponseDTO> getV364UUIDStatus() throws JagoRestException {
    Call<List<MobileV364UUIDStatusResponseDTO>> callV364UUIDStatus = restServiceGenerator.getClient().getMobileV364UuidStatus();
    RestRequest<List<MobileV364UUIDStatusResponseDTO>> restV364UUIDStatus = new RestRequest<>(callV364UUIDStatus);
    return restV364UUIDStatus.execute();
  }

  /**
   * Linear scan that returns the first entry whose uuid equals the given one, or null when no
   * entry matches or the list is empty.
   */
  private MobileV364UUIDStatusResponseDTO findStatusByUUID(List<MobileV364UUIDStatusResponseDTO> responseDTOList, String mobileV364UUID) {
    for (MobileV364UUIDStatusResponseDTO mobileV364UUIDStatusResponseDTO : responseDTOList) {
      if (mobileV364UUIDStatusResponseDTO.getUuid().equals(mobileV364UUID)) {
        return mobileV364UUIDStatusResponseDTO;
      }
    }
    return null;
  }

  /**
   * Its master URL decides whether syncUserV364MobileUUID sends anything at all.
   */
  private MobileCredentialInfoResponseDTO getMobileCredentialsInfo() throws JagoRestException {
    try{
      Call<MobileCredentialInfoResponseDTO> call = restServiceGenerator.getClient().getMobileCredentialsInfo();
      RestRequest<MobileCredentialInfoResponseDTO> restRequest = new RestRequest<>(call);
      return restRequest.execute();
    } catch (Exception e) {
      throw e;
    }
  }
}
