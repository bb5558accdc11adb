package com.valmerel.io.csr.core.cmd.core;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * Provides generic utility methods for working with standard CSR error codes (EC-X).
 */
public final class CsrCmdCoreEcUtils
{
	/**
	 * Returns whether the specified EC-X value refers to the "not permitted" error code.
	 *
	 * @param ec
	 * 			a standard CSR error code (EC-X value). May not be {@code null}.
	 *
	 * @return {@code true} if the specified error code is equal to {@link CsrCoreClassConstants#EC_NOT_PERMITTED}.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isCmdNotPermitted( CsrErrorCode ec ) throws IllegalArgumentException
	{
		// Each constant is the receiver of equals, so a null argument would just yield false. This
		// assertion is what turns null into an exception in every method of this class.
		ArgUtils.assertNotNull( ec );

		return CsrCoreClassConstants.EC_NOT_PERMITTED.equals( ec );
	}

	/**
	 * Returns whether the specified EC-X value refers to an "unsupported command or class" error code.
	 *
	 * @param ec
	 * 			a CSR error code. May not be {@code null}.
	 *
	 * @return {@code true} if the specified error code is the "unsupported class" or the "unsupported command"
	 * 				error code.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isCmdNotSupported( CsrErrorCode ec ) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( ec );

		// Either code counts, so callers cannot tell an unknown class apart from an unknown
		// command within a known class.
		return CsrCoreClassConstants.EC_UNSUP_CLASS.equals( ec ) || CsrCoreClassConstants.EC_UNSUP_CMD.equals( ec );
	}

	/**
	 * Returns whether the specified EC-X value indicates an I/O buffer that is too small.
	 *
	 * @param ec
	 * 			a standard CSR error code (EC-X value). May not be {@code null}.
	 *
	 * @return {@code true} if the specified EC-X value is the "request payload is too large" or the
	 * 				"response payload is too large" error code.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isIoBufferToSmall( CsrErrorCode ec ) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( ec );

		// A request that is too large and a response that is too large are both reported as the
		// same condition.
		return CsrCoreClassConstants.EC_REQU_TOO_LARGE.equals( ec )
				|| CsrCoreClassConstants.EC_RESP_TOO_LARGE.equals( ec );
	}

	/**
	 * Returns whether the specified EC-X value indicates an error that has occurred on the CSR I/O level.
	 *
	 * @param ec
	 * 			a standard CSR error code (EC-X value). May not be {@code null}.
	 *
	 * @return {@code true} if the specified EC-X value is the "payload checksum error" error code.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isIoError( CsrErrorCode ec ) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( ec );

		// Only the payload checksum error counts as an I/O error. Every other code returns false
		// here.
		return CsrCoreClassConstants.EC_PL_CHK_ERR.equals( ec );
	}

	/**
	 * Returns whether the specified EC-X value indicates an invalid request parameter.
	 *
	 * @param ec
	 * 			a CSR error code. May not be {@code null}.
	 *
	 * @return {@code true} if the specified error code is one of the invalid parameter, type, size, offset or
	 * 				handle error codes.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isParameterError( CsrErrorCode ec ) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( ec );

		// Any of these five codes counts as a parameter error. A code not listed here returns
		// false even if it relates to the request content.
		return CsrCoreClassConstants.EC_INVALID_PARAM.equals( ec )
				|| CsrCoreClassConstants.EC_INVALID_TYPE.equals( ec )
				|| CsrCoreClassConstants.EC_INVALID_SIZE.equals( ec )
				|| CsrCoreClassConstants.EC_INVALID_OFFSET.equals( ec )
				|| CsrCoreClassConstants.EC_INVALID_HANDLE.equals( ec );
	}

	/**
	 * Returns whether the specified EC-X value indicates an error that has occurred within the device.
	 *
	 * @param ec
	 * 			a CSR error code. May not be {@code null}.
	 *
	 * @return {@code true} if the specified error code is the "subsystem error" or the "command error" error code.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isServerError( CsrErrorCode ec ) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( ec );

		// Both the subsystem error and the command error are treated as failures inside the
		// device.
		return CsrCoreClassConstants.EC_SUBSYSTEM_ERROR.equals( ec )
				|| CsrCoreClassConstants.EC_ERR_COMMAND.equals( ec );
	}

	/**
	 * Returns whether the specified EC-X value indicates a command that has been rejected by the CSR device.
	 *
	 * @param ec
	 * 			a CSR error code. May not be {@code null}.
	 *
	 * @return {@code true} if the specified error code is the "input queue full" error code.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isCmdRejected( CsrErrorCode ec ) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( ec );

		// A full input queue is reported as a rejection, which is separate from the
		// device-internal errors checked in isServerError.
		return CsrCoreClassConstants.EC_INPUT_QUEUE_FULL.equals( ec );
	}

	/**
	 * Returns whether the specified EC-X value indicates that the requested data is not available.
	 *
	 * @param ec
	 * 			a CSR error code. May not be {@code null}.
	 *
	 * @return {@code true} if the specified error code is the "requested data is not available" error code.
	 *
	 * @throws IllegalArgumentException
	 * 			if the specified argument is {@code null}.
	 */
	public static boolean isRequestedValueNotAvailable( CsrErrorCode ec ) throws IllegalArgumentException
	{
		ArgUtils.assertNotNull( ec );

		return CsrCoreClassConstants.EC_REQ_DATA_NOT_AVAILABLE.equals( ec );
	}


	/**
	 * Private constructor for utility class.
	 */
	private CsrCmdCoreEcUtils()
	{
		// nothing to do here
	}
}
