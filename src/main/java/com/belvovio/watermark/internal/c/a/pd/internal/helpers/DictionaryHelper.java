package com.belvovio.watermark.internal.c.a.pd.internal.helpers;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * Reads entries of PDF dictionaries.
 */
public final class DictionaryHelper
{
    private DictionaryHelper()
    {
    }

    /**
     * The text of the entry key: a name without its slash, or a string; null when the entry is
     * missing or is another kind of object.
     */
    public static String getProperty( PdfDictionary dictionary, String key )
    {
        PdfEntry entry = dictionary == null ? null : dictionary.get( key );
        if ( entry == null )
        {
            return null;
        }
        if ( entry.isName() )
        {
            return entry.getName();
        }
        if ( entry.isString() )
        {
            return entry.getString().toString();
        }
        return null;
    }
}
