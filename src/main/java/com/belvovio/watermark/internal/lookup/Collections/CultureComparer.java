/*
 * A Comparator that orders two strings with a culture's CompareInfo using option flag 1L, and
 * hands any other pair to CultureComparer2.Invariant. The no-argument constructor captures the
 * current culture once, at construction. getInvariant builds a new instance on each call.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.calendars.CompareInfo;
import com.belvovio.watermark.internal.calendars.Culture;

import java.util.Comparator;

public class CultureComparer implements Comparator
{
    private CompareInfo compareInfo;
    
    public CultureComparer()
    {
        this.compareInfo = Culture.getCurrentCulture().getCompareInfo();
    }

    public CultureComparer(Culture culture)
    {
        if (culture == null) throw new ArgumentNullException("culture");

        this.compareInfo = culture.getCompareInfo();
    }

    public static CultureComparer getInvariant()
    {
        return new CultureComparer(Culture.getInvariantCulture());
    }


    public int compare(Object a, Object b)
    {
        // Only a pair of strings uses the culture; a string compared with a non-string goes to the
        // invariant comparer.
        if (a instanceof String && b instanceof String) return compareInfo.compareWithOptions((String)a, (String)b, 1L);
        else return CultureComparer2.Invariant.compare(a, b);
    }
}
