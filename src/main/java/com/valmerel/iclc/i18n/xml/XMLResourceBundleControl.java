package com.valmerel.iclc.i18n.xml;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Properties resource bundle control providing support for {@code .xml} properties SOURCE files.
 */
public class XMLResourceBundleControl extends ResourceBundle.Control
{
    //=================================================================================================================
    // members
    
    /** {@link #getFormats(String)}: format name for XML properties bundles */
    public static final String FORMAT_XML = "xml";
    
    //=================================================================================================================
    // methods

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getFormats(final String baseName)
    {
        // Only XML bundles are looked up; class and .properties bundles for the same base name are
        // never tried.
        return Collections.singletonList(FORMAT_XML);
    } // !getFormats()
    

    /**
     * {@inheritDoc}
     */
    @Override
    public ResourceBundle newBundle(final String baseName, final Locale locale, final String format, final ClassLoader loader, final boolean reload) throws IllegalAccessException, IllegalArgumentException, InstantiationException, IOException
    {
        ArgUtils.assertNotNull(baseName);
        ArgUtils.assertNotNull(locale);
        ArgUtils.assertNotNull(format);
        ArgUtils.assertNotNull(loader);
        
        // we only know how to handle XML formats, so check for this first
        if (format.equals(FORMAT_XML) == false)
            return null;
        
        // build the resource name for the bundle for the specific locale
        final String bundleName = toBundleName(baseName, locale);
        
        // assemble resource name for the bundle file (we only support XML format)
        final String resourceName = toResourceName(bundleName, FORMAT_XML);
        
        // look up URL for the bundle file (give up if not found)
        final URL url = loader.getResource(resourceName);
        
        // A null result makes ResourceBundle try the next candidate locale instead of failing.
        if (url == null)
            return null;
        
        // open connection to the bundle resource URL (give up if that fails)
        final URLConnection connection = url.openConnection();
        
        if (connection == null)
            return null;
        
        // On reload, bypass the URL connection cache so an edited file is read again.
        if (reload == true)
            connection.setUseCaches(false);
        
        // get input stream for the resource (do not check for null - we trust that input stream is never null)
        final InputStream urlInputStream = connection.getInputStream();
        final BufferedInputStream inputStream = new BufferedInputStream(urlInputStream);
        
        try
        {
            // parse resource file into new bundle
            return new XMLPropertiesResourceBundle(inputStream);
        }
        catch (final Exception e)
        {
            // Any failure, including XML parse errors, surfaces as IOException naming the resource
            // and its URL.
            throw new IOException("failed to load resource bundle: " + resourceName + " (" + url + ")", e);
        }
        finally
        {
            // Closing the buffered stream also closes urlInputStream, so the next close repeats
            // it.
            inputStream.close();
            urlInputStream.close();
        }
    } // !newBundle()
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Locale getFallbackLocale(final String baseName, final Locale locale)
    {
        // Returning null means no default-locale fallback: only the candidates for the requested
        // locale, down to the root bundle, are searched.
        return null;
    } // !getFallbackLocale()
    
} // !class XMLResourceBundleControl
