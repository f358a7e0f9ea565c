/*
 * Stores font metrics in a map keyed by each metrics object's ascender value. put adds entries,
 * and find resolves an integer key, trying nearby keys only when greedy is false.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.util.TypeHelper;
import java.util.Iterator;

class FontCache
{
    private final String name;
    private final AttributeMap entries;

    FontCache(String name)
    {
        this.name = name;
        entries = new AttributeMap();
    }

    /**
     * The key is the ascender, so find only gets an exact hit when its key equals some stored
     * ascender.
     */
    void put(FontMetrics2 metrics)
    {
        entries.put(TypeHelper.box(Integer.valueOf(metrics.getAscender())), metrics);
    }

    // Falls back to keys with single flag bits cleared, then key 0, then any entry.
    FontMetrics2 find(int key, boolean greedy)
    {
        FontMetrics2 result = (FontMetrics2)entries.get(TypeHelper.box(Integer.valueOf(key)));
        if (result != null)
        {
            return result;
        }

        // When greedy is true, only an exact match counts, and a miss returns null.
        if (greedy)
        {
            return null;
        }

        // Each step clears one bit from the original key, not from the previous try. For key 13
        // the tries are 9, 5, 13 (bit 2 is already clear) and 12.
        result = (FontMetrics2)entries.get(TypeHelper.box(Integer.valueOf(key & ~4)));
        if (result != null)
        {
            return result;
        }

        result = (FontMetrics2)entries.get(TypeHelper.box(Integer.valueOf(key & ~8)));
        if (result != null)
        {
            return result;
        }

        result = (FontMetrics2)entries.get(TypeHelper.box(Integer.valueOf(key & ~2)));
        if (result != null)
        {
            return result;
        }

        result = (FontMetrics2)entries.get(TypeHelper.box(Integer.valueOf(key & ~1)));
        if (result != null)
        {
            return result;
        }

        result = (FontMetrics2)entries.get(TypeHelper.box(Integer.valueOf(0)));
        if (result != null)
        {
            return result;
        }

        // As a last resort this returns the first value in the map's iteration order. It returns
        // null only when the map is empty.
        Iterator en = entries.getValues().iterator();
        if (!en.hasNext())
        {
            return null;
        }

        return (FontMetrics2)en.next();
    }
}
