/*
 * Runs Soap.validateUrl on the stored URL string as a Callable, so an executor can perform the
 * check and return its string result.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.soap.Soap;

import java.util.concurrent.Callable;

public class ValidateUrlTask implements Callable<String> {

	private String urlString;

	public ValidateUrlTask(String urlString) {

		this.urlString = urlString;
	}

	@Override
	public String call() throws Exception {
		return Soap.validateUrl(this.urlString);
	}
}
