package it.evverel.modules.jagosdk.service.credentials;

import it.evverel.modules.jagosdk.exception.JagoLockException;
import it.evverel.modules.jagosdk.exception.JagoRestException;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialResponseDTO;

import java.util.List;

/**
 * The user's credentials: fetched from the backend and kept on the device.
 */
public interface IJagoCredentialService {

    /**
     * Blocks while the credentials are fetched, saves them and returns them.
     */
    List<CredentialResponseDTO> refreshCredentials() throws JagoLockException, JagoRestException;

    /**
     * The credentials saved by the last refresh, empty before any.
     */
    List<CredentialResponseDTO> getSavedCredentials();
}
