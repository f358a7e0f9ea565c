package com.belvovio.watermark.internal.pdf.internal.naming;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * Names for new entries of a resource dictionary (ISO 32000-1, 7.8.3).
 */
public final class ByteStringCodec {
    private ByteStringCodec() {
    }

    /**
     * The first name prefix + n (n = 1, 2, ...) that dictionary has no key of.
     */
    public static String createUniqueKey(PdfDictionary dictionary, String prefix) {
        int n = 1;
        while (dictionary.containsKey(prefix + n)) {
            n++;
        }
        return prefix + n;
    }
}
