package it.evverel.modules.jagosdk.callback;

import it.evverel.modules.jagosdk.service.rest.dto.SmartLockResponseDTO;

/**
 * Receives the lock that a hyper tag (NFC tag or link) names, or the reason it could not be found.
 */
public interface HyperTagReadCallback extends JagoCallback<SmartLockResponseDTO> {
}
