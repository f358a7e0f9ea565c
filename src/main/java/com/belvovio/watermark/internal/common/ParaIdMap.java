package com.belvovio.watermark.internal.common;

import java.util.IdentityHashMap;

/**
 * The w14:paraId of the paragraphs of a part being written (MS-DOCX 2.6.2.3, ST_LongHexNumber):
 * each paragraph gets its own id, eight hexadecimal digits less than 0x80000000, the first time it
 * is asked for, and the same one after that.
 */
public class ParaIdMap {
    private final IdentityHashMap<Object, String> ids = new IdentityHashMap<Object, String>();
    private int next = 1;

    /** The id of the paragraph; null for no paragraph. */
    public String getParaId(Object paragraph) {
        if (paragraph == null) {
            return null;
        }
        String id = ids.get(paragraph);
        if (id == null) {
            id = String.format("%08X", next & 0x7FFFFFFF);
            next++;
            ids.put(paragraph, id);
        }
        return id;
    }
}
