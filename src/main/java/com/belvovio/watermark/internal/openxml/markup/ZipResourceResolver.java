/*
 * Resolves XML resources from an in-memory table of byte arrays keyed by URI string. resolve looks
 * the base URI up in that table and wraps the bytes in a ByteArrayStream, returning null when
 * nothing is found.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlResourceResolver;

public class ZipResourceResolver extends XmlResourceResolver
{
    private SortedList<String, byte[]> entries = new  SortedList<String, byte[]>();
    private static Callback zipBaseUri = new Callback("http://zip/");

    public ZipResourceResolver(SortedList<String, byte[]> entries)
    {
        this.entries = new SortedList<String, byte[]>(entries);
    }

    @Override
    public Object resolve(Callback baseUri, String relPath, ClassType type)
    {
        Object oReturn;
        // Only the string of baseUri selects the entry; relPath and type do not affect the result.
        if(baseUri != null && this.entries.containsKey(baseUri.getUri()))
        {
            try
            {
                oReturn = new ByteArrayStream(TypeUtils.<byte[]>cast(this.entries.get_Item(baseUri.getUri()), byte[].class), false);
            }
            catch(RuntimeException exception)
            {
                // A runtime failure while casting or wrapping the bytes is swallowed and reported
                // as null, the same as a missing entry.
                CoreUtils.ignoreException(exception);
                oReturn = null;
            }
        }
        else
            oReturn = null;
        return oReturn;
    }
}
