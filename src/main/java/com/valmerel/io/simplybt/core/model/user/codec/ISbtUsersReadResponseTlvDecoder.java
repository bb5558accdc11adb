package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

/**
 * Decodes the users of a TLV user block read response.
 */
public interface ISbtUsersReadResponseTlvDecoder extends ISimpleDecoder<SbtUsersReadResponse, SbtUsersReadTlvResponse> {
}
