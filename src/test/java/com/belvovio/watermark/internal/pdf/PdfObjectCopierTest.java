/*
 * Copies a two-entry dictionary within one structure and checks that the copy has the same keys
 * with the same name and number values.
 */
package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import org.junit.jupiter.api.Test;

class PdfObjectCopierTest {

    @Test
    void dictionariesAreCopiedEntryByEntry() {
        PdfStructure document = new PdfStructure();
        PdfDictionary source = new PdfDictionary(document);
        // The Type value, made through PdfBoolean from a string, is read back from the copy as a
        // name.
        source.put("Type", new PdfBoolean("ExtGState"));
        source.put("CA", new PdfNameValue(0.5));

        PdfDictionary copy = new PdfObjectCopier(document).copyObject(source).toDictionary();

        // Exactly two keys: the copy adds and drops none.
        assertEquals(2, copy.getKeys().size());
        assertEquals("ExtGState", copy.get("Type").toName().getName());
        assertEquals(0.5, copy.get("CA").toNumber().toDouble());
    }
}
