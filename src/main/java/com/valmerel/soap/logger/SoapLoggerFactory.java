/*
 * Holds a single SoapLogger created at class load; the private constructor keeps the class from
 * being instantiated.
 */
package com.valmerel.soap.logger;

/**
 * Gives access to the one SOAP logger shared by the web service and the SDK.
 */
public class SoapLoggerFactory
{
	private static final SoapLogger SOAP_LOGGER = new SoapLogger();

	private SoapLoggerFactory() {
	}

	public static SoapLogger getSoapLogger() {
		return SOAP_LOGGER;
	}
}
