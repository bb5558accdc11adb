/*
 * Sends SOAP XML requests over HTTP(S) and chooses a URL scheme for a server address, logging each
 * step through the shared soap logger. validateUrl upgrades an address to https and calls isHttps
 * to probe it with a GET, going back to http only when the caller gave http. createSOAPRequest
 * posts a command's XML to urlString, which has to be set before the call. Each method logs a
 * request entry, then a response or error entry.
 */
package com.valmerel.soap;

import com.valmerel.soap.command.OFLACSRequest;
import com.valmerel.soap.logger.SoapLoggerFactory;
import com.valmerel.soap.logger.model.SoapError;
import com.valmerel.soap.logger.model.SoapRequestLog;
import com.valmerel.soap.logger.model.SoapResponseLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Soap
{
  /**
   * Source tag written into the log entries, except the non-200 error entry, which uses the
   * class's simple name.
   */
  private static String TAG = "Soap";
  
  /**
   * Left unset by the no-argument constructor, so it has to be assigned before createSOAPRequest
   * is called.
   */
  public String        urlString;

    
  public Soap() {}
  
  public Soap(String urlString){
    this.urlString = urlString;
  }
  
  /**
   * Returns the body of a 200 reply; the timeout, in milliseconds, bounds both the connect and
   * each read, where 0 means no limit. URL, protocol and I/O failures are logged and give null.
   */
  public String createSOAPRequest(OFLACSRequest command, int timeout) throws SoapException
  {
    String result="";
    try
    {
      SoapRequestLog log = new SoapRequestLog(TAG, "createSOAPRequest", "Url: " + urlString + " - Timeout: " + timeout + " - soapRequest: \n" + command.getXML());
      SoapLoggerFactory.getSoapLogger().addLog(log);

    // Creation d'un objet URL
      URL url = new URL(urlString);
      // Encoded once so that Content-Length matches exactly the bytes written below.
      byte ba[] = command.getXML().getBytes();
      // Create a connection
      HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();

      httpCon.setRequestMethod("POST");
      httpCon.setRequestProperty("Content-type", "text/xml; charset=utf-8");
      httpCon.setRequestProperty("SOAPAction", "");
      httpCon.setRequestProperty("Content-Length", Integer.toString(ba.length));
      httpCon.setDoOutput(true);
      httpCon.setConnectTimeout(timeout);
      httpCon.setReadTimeout(timeout);
      httpCon.getOutputStream().write(ba); 
      // Sends the request and blocks until the status line arrives or the read timeout expires.
      int code = httpCon.getResponseCode();
      if(code == 200){
		  BufferedReader in = new BufferedReader (new InputStreamReader(httpCon.getInputStream()) );
		  try {
		    String s;
		    // readLine drops line terminators, so the lines "<a>" and "</a>" come back joined as
		    // "<a></a>".
		    while((s = in.readLine() ) != null) {
		    	result += s;
		    }
		  } finally {
			in.close();
		  }
		  SoapResponseLog slog = new SoapResponseLog(TAG, "createSOAPRequest", result);
	      SoapLoggerFactory.getSoapLogger().addLog(slog);
	
		  return result;
      }else{
   	    SoapError log2 = new SoapError(this.getClass().getSimpleName(), "createSOAPRequest", "response code is " + code + " throw SoapException", Thread.currentThread().getStackTrace());
        SoapLoggerFactory.getSoapLogger().addLog(log2);
        // Any status other than 200, such as 500 for a SOAP fault, is logged and signalled with
        // its code.
        throw new SoapException(code);
      }
    }catch (MalformedURLException mue){
      SoapError log = new SoapError(TAG, "createSOAPRequest", mue.getMessage(), mue.getStackTrace());
      SoapLoggerFactory.getSoapLogger().addLog(log);
      System.out.println(mue.getMessage());
      return null;
    }catch (ProtocolException pe){
      SoapError log = new SoapError(TAG, "createSOAPRequest", pe.getMessage(), pe.getStackTrace());
      SoapLoggerFactory.getSoapLogger().addLog(log);
      System.out.println(pe.getMessage());
      return null;
    }catch (IOException ioe){
      SoapError log = new SoapError(TAG, "createSOAPRequest", ioe.getMessage(), ioe.getStackTrace());
      SoapLoggerFactory.getSoapLogger().addLog(log);
      System.out.println(ioe.getMessage());
      return null;
    }
  }

  public static boolean isHttps(String url){
	  boolean ret = false;
	  try{
		  // Création d'un objet URL
		  URL urlObj = new URL(url);
	      SoapRequestLog log = new SoapRequestLog(TAG, "isHttps", "Url: " + url + " - Timeout: " + 5000);
	      SoapLoggerFactory.getSoapLogger().addLog(log);
		  
		  // Create a connection
		  HttpsURLConnection httpCon = (HttpsURLConnection) urlObj.openConnection();
		  httpCon.setRequestMethod("GET");
		  httpCon.setRequestProperty("Content-type", "text/xml; charset=utf-8");
		  httpCon.setConnectTimeout(5000);
		  httpCon.setReadTimeout(5000);
		  int code = httpCon.getResponseCode();
		  SoapResponseLog slog = new SoapResponseLog(TAG, "isHttps", "isHttps = " + (code != -1) + " - response code: " + code);
	      SoapLoggerFactory.getSoapLogger().addLog(slog);
		  if(code != -1)
			  ret = true;
	  }catch (Exception pe){
		  SoapError log = new SoapError(TAG, "isHttps", pe.getMessage(), pe.getStackTrace());
		  SoapLoggerFactory.getSoapLogger().addLog(log);
		  System.out.println(pe.getMessage());
	  }
	return ret;
  }

  public static String validateUrl(String url) {
	try{
      SoapRequestLog log = new SoapRequestLog(TAG, "validateUrl", "Url: " + url);
      SoapLoggerFactory.getSoapLogger().addLog(log);
	  boolean plainHttpGiven = url.startsWith("http://");
	  if(url.startsWith("http"))
	  	url = url.replaceFirst("http://", "https://");
	  else 
	  	url = "https://" + url;
	  
	  if(!isHttps(url) && plainHttpGiven)
	  	url = url.replaceFirst("https://", "http://");
	  
      SoapResponseLog slog = new SoapResponseLog(TAG, "validateUrl", "url :" + url);
      SoapLoggerFactory.getSoapLogger().addLog(slog);
	  return url;
	  }catch (Exception e){
        SoapError log2 = new SoapError(TAG, "validateUrl", e.getMessage(), e.getStackTrace());
        SoapLoggerFactory.getSoapLogger().addLog(log2);
        System.out.println(e.getMessage());
        // Only unchecked exceptions reach this catch, such as a NullPointerException for a null
        // url, so rethrowing needs no throws clause.
        throw e;
	  } 
  }
}
