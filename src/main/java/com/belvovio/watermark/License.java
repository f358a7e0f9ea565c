/*
 * Loads a license from a file path or an input stream through LicenseLoader with a
 * LicenseListener, and reports licensing state by inverting LicenseChecker twice.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.ms.d.io.f;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.io.InputStream;

public final class License
{
	public final void setLicense(String filePath)
    {
        Stream stream = null;
        try
        {
        	stream = f.mK(filePath);
        	new LicenseLoader().load(stream, new LicenseListener());
        }
        finally
        {
        	// The file stream is opened by this method and is disposed here even when loading
        	// throws.
        	if (stream != null) stream.dispose();
        }
    }

    public final void setLicense(InputStream stream)
    {
    	new LicenseLoader().load(LicenseStreamReader.fromInputStream(stream), new LicenseListener());
    }

    public static boolean isLicensed()
    {
    	return !isUnlicensed();
    }

    static boolean isUnlicensed()
    {
    	return !LicenseChecker.isLicensed();
    }

    public final void applyBelvoVioTextLicense()
    {
    	if (isLicensed())
    	{
    		ClassLoader.getSystemResourceAsStream("BelvoVio.Text.lic");
    	}
    }
}
