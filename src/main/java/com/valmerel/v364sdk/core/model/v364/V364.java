/*
 * Extends IV364 with getters for the server's platform API client and platform service client.
 */
package com.valmerel.v364sdk.core.model.v364;

import com.valmerel.v364sdk.core.platformservice.IPlatformApi;
import com.valmerel.v364sdk.core.platformservice.IPlatformService;
import com.valmerel.v364sdk.services.validationservice.model.IV364;

/**
 * A V364 server with the operations the SDK calls on it.
 */
public interface V364 extends IV364 {

    IPlatformApi getiPlarformApi();

    IPlatformService getiPlatformService();
}
