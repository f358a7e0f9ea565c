/*
 * Loads resources that sit beside a class, opening them as this library's Stream type, and fails
 * with an exception when a resource is missing.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.StringHelper;

import java.io.InputStream;

public class Resources
{
	public static InputStream openResourceStream(Class c, String fileName)
	{
		return c.getResourceAsStream(fileName);
	}
    public static Stream loadResource(Class c, String path)
    {
    	final String prefix = "/Aspose/Foundation/Resources/";
    	// Every occurrence of the fixed prefix is removed, so the rest resolves relative to the
    	// package of c.
    	path = path.replace(prefix, "");
    	
        InputStream stream = openResourceStream(c, path);

        // A missing resource throws, and the message names the path after the prefix was stripped.
        if (stream == null)
            throw new IllegalStateException(StringHelper.format("Cannot find resource '{0}'.", path));

        return Stream.fromInputStream(stream);
    }
}
