package com.belvovio.watermark.internal.pdf.internal.util;

import com.belvovio.watermark.internal.pdf.internal.forms.FormFields;
import com.belvovio.watermark.internal.pdf.internal.maps.EntryMap;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

import java.security.SecureRandom;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Random numbers for identifiers and initialization vectors.
 */
public final class RandomNumbers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomNumbers() {
    }

    /**
     * A number from min (inclusive) to max (exclusive), as .NET's Random.Next(min, max).
     */
    public static int nextInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }

    public static void nextBytes(byte[] bytes) {
        RANDOM.nextBytes(bytes);
    }

    /**
     * Puts each terminal field under fields (ISO 32000-1, 12.7.3.1: a field with no kids that are
     * fields) into map under its fully qualified name (12.7.3.2: the partial names T of its
     * ancestors and its own joined by periods), and returns map.
     */
    public static EntryMap parseFields(FormFields fields, EntryMap map) {
        Map<PdfDictionary, Boolean> seen = new IdentityHashMap<PdfDictionary, Boolean>();
        for (PdfDictionary field : fields.getFieldNodes()) {
            addField(field, null, map, seen);
        }
        return map;
    }

    private static void addField(PdfDictionary field, String parentName, EntryMap map, Map<PdfDictionary, Boolean> seen) {
        if (seen.put(field, Boolean.TRUE) != null) {
            return;
        }
        PdfEntry t = field.get("T");
        String partial = t != null && t.isString() ? t.getString().getText() : null;
        String name = partial == null ? parentName : parentName == null ? partial : parentName + "." + partial;
        boolean hasFieldKids = false;
        PdfEntry kids = field.get("Kids");
        if (kids != null && kids.isArray()) {
            PdfArray array = kids.toArray();
            for (int i = 0; i < array.count(); i++) {
                PdfEntry kid = array.getAt(i);
                PdfDictionary dictionary = kid == null ? null : kid.toDictionary();
                if (dictionary != null && dictionary.containsKey("T")) {
                    hasFieldKids = true;
                    addField(dictionary, name, map, seen);
                }
            }
        }
        if (!hasFieldKids && name != null) {
            map.put(name, field);
        }
    }

    /**
     * Puts every key of the name tree (ISO 32000-1 7.9.6) and its value into the map, in the
     * tree's order, and returns the map.
     */
    public static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Object> load(
            com.belvovio.watermark.internal.pdf.internal.structure.NameTree tree,
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Object> target) {
        java.util.LinkedHashMap<String, Object> items = new java.util.LinkedHashMap<String, Object>();
        tree.collect(items);
        for (java.util.Map.Entry<String, Object> item : items.entrySet()) {
            target.set_Item(item.getKey(), item.getValue());
        }
        return target;
    }
}
