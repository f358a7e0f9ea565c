package com.belvovio.watermark.internal.pdf.internal.engine;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfIndirectReference;

import java.util.HashMap;
import java.util.Map;

/**
 * How many references to each indirect object a document holds (ISO 32000-1, 7.3.10). A count is
 * taken from the document when first asked for and kept until it is removed, so that it still
 * tells how an object was referenced before a reference was dropped.
 */
public class ReferenceCounts {
    private final PdfStructure document;
    private final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();

    public ReferenceCounts(PdfStructure document) {
        this.document = document;
    }

    public int getCount(int objectNumber) {
        Integer count = counts.get(objectNumber);
        if (count == null) {
            count = count(objectNumber);
            counts.put(objectNumber, count);
        }
        return count;
    }

    public void remove(int objectNumber) {
        counts.remove(objectNumber);
    }

    private int count(int objectNumber) {
        if (document == null) {
            return 0;
        }
        int count = countIn(document.getTrailer(), objectNumber);
        for (Integer id : document.getObjectIds()) {
            PdfEntry entry = document.getObject(id);
            if (entry != null) {
                count += countIn(entry, objectNumber);
            }
        }
        return count;
    }

    /**
     * The references to the object within the direct content of an object: an indirect object
     * met as a value is a reference, and is not entered.
     */
    private static int countIn(PdfEntry container, int objectNumber) {
        int count = 0;
        if (container.isArray()) {
            PdfArray array = container.toArray();
            for (int i = 0; i < array.size(); i++) {
                count += countValue(array.get(i), objectNumber);
            }
        } else if (container.isDictionary() || container.isStream()) {
            PdfDictionary dictionary = container.toDictionary();
            for (String key : dictionary.getKeys()) {
                count += countValue(dictionary.getValue(key), objectNumber);
            }
        }
        return count;
    }

    private static int countValue(PdfEntry value, int objectNumber) {
        if (value == null) {
            return 0;
        }
        PdfIndirectReference reference = value.toReference() == null ? null : value.getReference();
        if (reference != null) {
            return reference.getObjectNumber() == objectNumber ? 1 : 0;
        }
        return countIn(value, objectNumber);
    }
}
