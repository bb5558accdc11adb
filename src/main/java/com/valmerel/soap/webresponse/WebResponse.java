/*
 * Parses a reply XML string with SAX inside the constructor and exposes its ResCode, Description
 * and ApiVersion values. Subclasses extend setStatusNode, storeValue and endNode to pick out their
 * own elements. Each start tag clears currentValue and raises a flag, character data is appended,
 * and each end tag stores the text under the raised flags before lowering them. These hooks run
 * before any subclass field initializer, so such initializers overwrite parsed values.
 */
package com.valmerel.soap.webresponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WebResponse {
	
	protected int resCode = -1;
	protected String message = "";
	protected int apiVersion = 0;
	protected String xmlString = "";
	protected String currentValue = "";
	
	private boolean mTagResCode = false;
	private boolean mTagMessage = false;
	private boolean mTagApi = false;
	
	public WebResponse() {
		
	}
	
	public WebResponse(String xmlString) {
		this.xmlString = xmlString;
		// Any failure, including a NumberFormatException from storeValue, is printed and resets
		// resCode to -1 and message to empty. Fields stored before the failure keep their values.
		try {
			InputStream inputStream = new ByteArrayInputStream(this.xmlString.getBytes(Charset.forName("UTF-8")));
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// Disabling external entities stops the parser from fetching outside content named
				// in the document.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// parser does not support these features; it keeps its defaults
			}
		    SAXParser saxParser = factory.newSAXParser();
		    DefaultHandler dh = new DefaultHandler() {
		    	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		    		startNode(qName);
		    	}
		    	
		    	public void endElement(String uri, String localName, String qName) throws SAXException {
		    		endNode(qName);
		    	}
		    	
		    	public void characters(char[] ch, int start, int length) throws SAXException {
		    		readValue(ch, start, length);
		    	}
			};
			
			saxParser.parse(inputStream, dh);
		} catch (final Exception e) {
			System.out.println(e.getMessage());
			resCode = -1;
			message = "";
		}
	}
	
	public int getResCode() {
		return resCode;
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getApiVersion() {
		return apiVersion;
	}
	
	public String getXmlString() {
		return xmlString;
	}
	
	protected void setStatusNode(String tagName, boolean isStart) {
		if (tagName.equalsIgnoreCase("ns:ResCode")) {
			mTagResCode = isStart;
		} else if (tagName.equalsIgnoreCase("ns:Description")) {
			mTagMessage = isStart;
		} else if (tagName.equalsIgnoreCase("ns:ApiVersion")) {
			mTagApi = isStart;
		}
	}
	
	protected void startNode(String tagName) {
		currentValue = "";
		setStatusNode(tagName, true);
	}
	
	protected void endNode(String tagName) {
		storeValue();
		setStatusNode(tagName, false);
	}
	
	protected void readValue(char[] ch, int start, int length) {
		String text = new String(ch, start, length);
		// SAX may split one text node across several calls, so the chunks are concatenated; for
		// example, "12" then "3" give "123".
		currentValue = currentValue.concat(text);
	}
	
	protected void storeValue() {
		if (mTagResCode) {
			resCode = Integer.parseInt(currentValue);
		}
		if (mTagMessage) {
			message = currentValue;
		}
		if (mTagApi) {
			apiVersion = Integer.parseInt(currentValue);
		}
	}
}
