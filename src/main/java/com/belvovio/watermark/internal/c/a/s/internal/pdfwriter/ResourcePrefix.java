package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

/**
 * The prefix of the names of each kind of resource: F fonts, P patterns, GS graphics states, X
 * external objects.
 */
public final class ResourcePrefix {
    private ResourcePrefix() {
    }

    public static String prefixFor(int resourceIndex) {
        return PdfResources.getTypeAbbreviation(resourceIndex);
    }
}
