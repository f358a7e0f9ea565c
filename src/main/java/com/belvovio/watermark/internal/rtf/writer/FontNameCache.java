/*
 * Maps font-table indexes to font names and charsets, and also registers each entry with the index
 * mapper. A lookup for an unknown index falls back to the default font index. If that is also
 * missing, a Times New Roman entry is created and stored under the requested index.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.IntMap;
import com.belvovio.watermark.internal.util.StringUtil;

final class FontNameCache {
    private IntMap fontNames;
    private IntMap fontCharsets;
    private IndexMapper fontTable;
    private int defaultFontIndex;

    FontNameCache(IndexMapper indexmapper, int i) {
        fontNames = new IntMap();
        fontCharsets = new IntMap();
        fontTable = indexmapper;
        defaultFontIndex = i;
    }

    final void addFont(int i, RtfFontEntry rtffontentry) {
        if (i >= 0 && rtffontentry != null)
            StringUtil.hasContent(rtffontentry.getName());
        // The entry is registered with the mapper before its name and charset are stored by index.
        fontTable.register(rtffontentry);
        fontNames.set(i, rtffontentry.getName());
        fontCharsets.set(i, rtffontentry.getCharset());
    }

    final String getFontNameAt(int i) {
        Object obj;
        // For example, if index 7 is missing and the default index 0 is present, the name of font
        // 0 is returned, and nothing is stored under 7.
        if ((obj = fontNames.get(i)) == null)
            obj = fontNames.get(defaultFontIndex);
        if (obj == null) {
            // After this call, later lookups of i find the new entry directly.
            addFont(i, new RtfFontEntry("Times New Roman"));
            obj = fontNames.get(i);
        }
        return (String) obj;
    }

    final int getCharsetAt(int i) {
        Object obj;
        if ((obj = fontCharsets.get(i)) == null)
            return Integer.MIN_VALUE;
        return ((Integer) obj).intValue();
    }
}
