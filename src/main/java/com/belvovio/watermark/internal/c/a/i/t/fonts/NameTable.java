/*
 * Stores font name strings for name IDs 1, 2, 4 and 6, keeping one map per ID keyed by language
 * ID, and reads them back. Lookups prefer language ID 1033, US English, and otherwise take the
 * first stored entry. getNameEntries pairs each ID-4 name with the ID-1 family name of the same
 * language. Names for any other ID are dropped on write and read back as null.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class NameTable {

    /**
     * Each map goes from boxed language ID to name string; getRecordsFor picks the map for a name
     * ID.
     */
    private final com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap recordsKey1 = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap();
    private final com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap recordsKey2 = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap();
    private final com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap recordsKey4 = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap();
    private final com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap recordsKey6 = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap();

    public void setName(int key, int lcid, String value) {
        // Values without text, as StringUtil.hasText judges them, are ignored, so they never
        // replace a stored name.
        if (!com.belvovio.watermark.internal.util.StringUtil.hasText(value)) {
            return;
        }
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap records = getRecordsFor(key);
        // A null map means the ID is not one of the four kept, and the value is dropped without
        // notice.
        if (records != null) {
            records.put(com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(lcid)), value);
        }
    }

    /**
     * Unlike getEnglishName, an absent name is an error here: a FontException is thrown both for
     * an ID that is not kept and for an ID with no entries.
     */
    public String getName(int name) {
        String value = getEnglishName(name);
        if (value == null) {
            throw new com.belvovio.watermark.internal.c.a.s.internal.font.FontException("Requested a name string that is not present in the font.");
        }
        return value;
    }

    public String getEnglishName(int nameId) {
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap records = getRecordsFor(nameId);
        if (records == null || records.size() <= 0) {
            return null;
        }
        // 1033 is the Windows language ID for US English. When it is absent, the first entry in
        // the map's enumeration order is used.
        String name = (String) records.get(com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(1033)));
        if (name == null) {
            name = (String) getFirstValue(records);
        }
        return name;
    }

    /**
     * The English name of that ID, else the first one recorded; null when the font has none.
     */
    public String readName(int nameId) {
        return getEnglishName(nameId);
    }

    /**
     * Every name recorded under that ID, one per language; null for an ID that is not kept.
     */
    public String[] getNames(int key) {
        return getAllNames(key);
    }

    public String getNameForLanguage(int key, int lang) {
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap records = getRecordsFor(key);
        if (records == null || records.size() <= 0) {
            return null;
        }
        // Null when the ID is not kept, has no entries, or has none for this language.
        return com.belvovio.watermark.internal.util.TypeHelper.castAs(records.get(com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(lang))), String.class);
    }

    public String[] getAllNames(int key) {
        // An ID that is not kept gives null, but a kept ID with no entries gives an empty array.
        // Values come in the map's enumeration order.
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap records = getRecordsFor(key);
        if (records == null) {
            return null;
        }
        String[] result = new String[records.size()];
        int index = 0;
        for (Object value : records.getValues()) {
            result[index++] = (String) value;
        }
        return result;
    }

    FontNameEntry[] getNameEntries() {
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap entries = getRecordsFor(4);
        com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap families = getRecordsFor(1);
        // The maps for IDs 4 and 1 always exist, so only their emptiness is tested. When either is
        // empty the result is null rather than an empty array.
        if (entries.size() == 0 || families.size() == 0) {
            return null;
        }

        // One entry per ID-4 name. Its family name is the ID-1 name with the same language key,
        // else the US English one, else the first one stored.
        FontNameEntry[] result = new FontNameEntry[entries.size()];
        int index = 0;

        Iterator it = entries.entryIterator();
        try {
            while (it.hasNext()) {
                com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry entry = (com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry) it.next();
                String familyName = (String) families.get(entry.getKey());
                if (familyName == null) {
                    familyName = (String) families.get(com.belvovio.watermark.internal.util.TypeHelper.box(Integer.valueOf(1033)));
                }
                if (familyName == null) {
                    familyName = (String) getFirstValue(families);
                }
                result[index++] = new FontNameEntry(familyName, (String) entry.getValue());
            }
        } finally {
            // The iterator is disposed whether or not the loop completes, provided it implements
            // Disposable.
            if (com.belvovio.watermark.internal.util.TypeHelper.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
        return result;
    }

    private com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap getRecordsFor(int key) {
        // Only these four IDs have storage. Any other returns null, which each caller treats as
        // absent.
        switch (key) {
            case 1:
                return recordsKey1;
            case 2:
                return recordsKey2;
            case 4:
                return recordsKey4;
            case 6:
                return recordsKey6;
        }
        return null;
    }

    private static Object getFirstValue(com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap records) {
        // Returns the first value in enumeration order, or null for an empty map.
        Iterator it = records.getValues().getEnumerator();
        if (it.hasNext()) {
            return it.next();
        }
        return null;
    }
}
