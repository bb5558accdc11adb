/*
 * Exposes one method per server operation. Each method builds a request command, sends it through
 * a new Soap object for the current base URL, and wraps the raw reply in the matching response
 * type. A shared instance is available from getInstance, but the public constructor also allows
 * separate instances, each with its own URL, context and timeout. setUrl must be called before any
 * request, and any operation that puts the device UUID into its request also needs setIV364Context
 * first. Each reply string goes to the response constructor unchanged, including the null that
 * Soap.createSOAPRequest returns after an I/O failure.
 */
package com.valmerel.soap;

import com.valmerel.soap.command.CredentialMobileKeyRequest;
import com.valmerel.soap.command.LogAppendMobileAccess;
import com.valmerel.soap.command.LogAppendMobileMaintenance;
import com.valmerel.soap.command.SystemGetFirmwareFile;
import com.valmerel.soap.command.SystemGetPackageInfo;
import com.valmerel.soap.command.SystemGetPackageName;
import com.valmerel.soap.command.SystemGetVersion;
import com.valmerel.soap.command.SystemPolling;
import com.valmerel.soap.command.SystemRemoteInit;
import com.valmerel.soap.command.SystemRemoteRequest;
import com.valmerel.soap.model.LogMaintenance;
import com.valmerel.soap.model.LogRecord;
import com.valmerel.soap.webresponse.CredentialMobileKeyResponse;
import com.valmerel.soap.webresponse.RemoteRequestResponse;
import com.valmerel.soap.webresponse.SystemGetFirmwareFileResponse;
import com.valmerel.soap.webresponse.SystemGetPackageInfoResponse;
import com.valmerel.soap.webresponse.SystemGetPackageNameResponse;
import com.valmerel.soap.webresponse.SystemGetVersionResponse;
import com.valmerel.soap.webresponse.SystemPollingResponse;
import com.valmerel.soap.webresponse.WebResponse;

public class V364WebService
{		
	/**
	 * Created when the class loads with its URL and context unset, so users of the shared instance
	 * must set them before making requests.
	 */
	private static final V364WebService Instance = new V364WebService();
	private IV364Context iV364Context;
	
	private String urlString;
	
	/**
	 * Milliseconds used for connect and read on every request except polling, which computes its
	 * own timeout.
	 */
	private int timeout = 5000;

	public static V364WebService getInstance(){
		return Instance;
	}

	public V364WebService(){
	}
	
	public IV364Context getIV364Context() {
		return iV364Context;
	}

	public void setIV364Context(IV364Context iV364Context) {
		this.iV364Context = iV364Context;
	}

	/**
	 * Throws NullPointerException if no context has been set.
	 */
	public String getUUID() {
		return getIV364Context().getUUID();
	}
	
	public void setUrl(String url){
		if(url.endsWith("/"))
			url = url.substring(0, url.length() - 1);
		urlString = url + "/api";
	}
	
	/**
	 * Each call creates a new Soap that captures the URL at that moment, so a later setUrl affects
	 * only later requests.
	 */
	public Soap getSoap(){
		return new Soap(urlString);
	}
	
	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public SystemGetVersionResponse getSystemVersion() throws SoapException{
		Soap soapObj = getSoap();
		SystemGetVersion request = new SystemGetVersion();
    // No UUID is needed here, so this request works once a URL is set, even without a context.
    String result = soapObj.createSOAPRequest(request, timeout);
		SystemGetVersionResponse response = new SystemGetVersionResponse(result);
		return response;
	}

  public SystemGetPackageNameResponse systemGetPackageName() throws SoapException
  {
    Soap soapObj = getSoap();
    SystemGetPackageName request = new SystemGetPackageName();
    String result = soapObj.createSOAPRequest(request, timeout);
    SystemGetPackageNameResponse response = new SystemGetPackageNameResponse(result);
    return response;
  }

	public WebResponse getSystemRemoteInit(String param, String serverHost) throws SoapException{
		Soap soapObj = getSoap();
		// The UUID is read from the context field directly, so a missing context fails with
		// NullPointerException before anything is sent.
		SystemRemoteInit request = new SystemRemoteInit(iV364Context.getUUID(), param, serverHost);
    String result = soapObj.createSOAPRequest(request, timeout);
		WebResponse response = new WebResponse(result);
		return response;
	}	
	
	public WebResponse getSystemRemoteInit(String param) throws SoapException{
		Soap soapObj = getSoap();
		SystemRemoteInit request = new SystemRemoteInit(iV364Context.getUUID(), param);
    String result = soapObj.createSOAPRequest(request, timeout);
		WebResponse response = new WebResponse(result);
		return response;
	}
	
	public SystemPollingResponse getSystemPolling(short duration) throws SoapException{
		String result;
		Soap soapObj = getSoap();
		if(duration >= 0){
			SystemPolling request = new SystemPolling(iV364Context.getUUID(), duration);
			// The timeout covers the requested duration in seconds plus the normal timeout; for
			// example, duration 10 with timeout 5000 gives 15000 ms. The short is widened to int
			// first, so even 32767 * 1000 does not overflow.
			result = soapObj.createSOAPRequest(request, duration * 1000 + timeout);
		}else{		
			// A negative duration sends the request without a duration and uses a fixed 11000 ms
			// timeout, whatever the timeout field holds.
			SystemPolling request = new SystemPolling(iV364Context.getUUID());
			result = soapObj.createSOAPRequest(request, 11000);
		}
		SystemPollingResponse response = new SystemPollingResponse(result);
		return response;
	}
	
	public SystemPollingResponse getSystemPolling() throws SoapException{
		// -1 selects the no-duration branch of the overload above.
		return getSystemPolling((short) -1);
	}
	
	public RemoteRequestResponse getSystemRemoteRequest(String sysData) throws SoapException{
		Soap soapObj = getSoap();
		SystemRemoteRequest request = new SystemRemoteRequest(iV364Context.getUUID(), sysData);
    	String result = soapObj.createSOAPRequest(request, timeout);
		RemoteRequestResponse response = new RemoteRequestResponse(result);
		return response;
	}	
	
	public RemoteRequestResponse getSystemRemoteRequest(String sysData, boolean encoding) throws SoapException{
		Soap soapObj = getSoap();
		SystemRemoteRequest request = new SystemRemoteRequest(iV364Context.getUUID(), sysData, encoding);
    	String result = soapObj.createSOAPRequest(request, timeout);
		RemoteRequestResponse response = new RemoteRequestResponse(result);
		return response;
	}	
	
	public RemoteRequestResponse getSystemRemoteRequest(String sysData, String userEmail) throws SoapException{
		Soap soapObj = getSoap();
		SystemRemoteRequest request = new SystemRemoteRequest(iV364Context.getUUID(), sysData, userEmail);
    	String result = soapObj.createSOAPRequest(request, timeout);
		RemoteRequestResponse response = new RemoteRequestResponse(result);
		return response;
	}
	
	public CredentialMobileKeyResponse getMobileKeyCredentials( String macAddress) throws SoapException{
		CredentialMobileKeyRequest request = new CredentialMobileKeyRequest(macAddress);
		Soap soapObj = getSoap();
		String result2 = soapObj.createSOAPRequest(request, timeout);
		// The response gets the signature held by the request object rather than a value from the
		// caller, who supplies none in this overload.
		CredentialMobileKeyResponse response = new CredentialMobileKeyResponse(result2, request.getMobileKeySignature());
		return response;
	}
	
	public CredentialMobileKeyResponse getMobileKeyCredentials(String macAddress, String channelToken) throws SoapException{
		CredentialMobileKeyRequest request = new CredentialMobileKeyRequest(macAddress, channelToken);
		Soap soapObj = getSoap();
		String result2 = soapObj.createSOAPRequest(request, timeout);
		CredentialMobileKeyResponse response = new CredentialMobileKeyResponse(result2, request.getMobileKeySignature());
		return response;
	}
	
	public CredentialMobileKeyResponse getMobileKeyCredentials(String macAddress, String channelToken, String mobileKeySignature) throws SoapException{
		CredentialMobileKeyRequest request = new CredentialMobileKeyRequest(macAddress, channelToken, mobileKeySignature);
		Soap soapObj = getSoap();
		String result2 = soapObj.createSOAPRequest(request, timeout);
		// The signature given to the response is read back from the request, not taken from the
		// argument directly.
		CredentialMobileKeyResponse response = new CredentialMobileKeyResponse(result2, request.getMobileKeySignature());
		return response;
	}
	
	/**
	 * The log array is passed to the request unchanged; nothing here splits it into batches or
	 * checks whether it is empty.
	 */
	public WebResponse logAppendMobileAccess(LogRecord logs[]) throws SoapException{
		Soap soapObj = getSoap();
		LogAppendMobileAccess request = new LogAppendMobileAccess(logs);
    	String result = soapObj.createSOAPRequest(request, timeout);
		WebResponse response = new WebResponse(result);
		return response;
	}	
	
	public WebResponse logAppendMobileMaintenance(LogMaintenance logs[]) throws SoapException{
		Soap soapObj = getSoap();
		LogAppendMobileMaintenance request = new LogAppendMobileMaintenance(logs);
    	String result = soapObj.createSOAPRequest(request, timeout);
		WebResponse response = new WebResponse(result);
		return response;
	}
	
    /**
     * Request for firmware file
     */
    public SystemGetFirmwareFileResponse getFirmwareFile(String commandString) throws SoapException{
		SystemGetFirmwareFile request = new SystemGetFirmwareFile(commandString);
    	// Uses the instance timeout like the other calls, and Soap reads the whole reply into one
    	// String before the response parses it.
    	String result = getSoap().createSOAPRequest(request, timeout);
		SystemGetFirmwareFileResponse response = new SystemGetFirmwareFileResponse(result);
		return response;
    }

    public SystemGetPackageInfoResponse getSystemGetPackageInfo() throws SoapException{
      SystemGetPackageInfo request = new SystemGetPackageInfo();
      String result = getSoap().createSOAPRequest(request, timeout);
      SystemGetPackageInfoResponse response = new SystemGetPackageInfoResponse(result);
      return response;
    }

}
