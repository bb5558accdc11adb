package com.valmerel.iclc.i18n.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Properties resource bundle containing XML properties data.
 */
public class XMLPropertiesResourceBundle extends ResourceBundle
{
    //=================================================================================================================
    // members
    
    /** Properties data loaded from XML input stream */
    protected final Properties properties = new Properties();
    
    //=================================================================================================================
    // methods

    /**
     * Constructor.
     * 
     * @param inputStream   bundle properties data input stream (never {@code null})
     * 
     * @throws IOException in case input stream reading fails
     * @throws NullPointerException in case an argument is {@code null}
     */
    public XMLPropertiesResourceBundle(final InputStream inputStream) throws IOException
    {
        // Properties.loadFromXML closes the stream before returning, so the caller's own close
        // calls repeat it.
        properties.loadFromXML(inputStream);
    } // !constructor
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object handleGetObject(final String key)
    {
        // A missing key yields null, which makes ResourceBundle go on to the parent bundle.
        return properties.getProperty(key);
    } // !handleGetObject()

    
    /**
     * {@inheritDoc}
     */
    @Override
    public Enumeration<String> getKeys()
    {
        final Vector<String> vector = new Vector<String>();
        
        // Only this bundle's own keys are listed, not those of a parent bundle; loadFromXML stores
        // only String keys, so the cast holds.
        final Enumeration keyEnum = properties.keys();
        
        while (keyEnum.hasMoreElements() == true)
            vector.add((String) keyEnum.nextElement());
        
        return vector.elements();
    } // !getKeys()
    
} // !class XMLPropertiesResourceBundle
