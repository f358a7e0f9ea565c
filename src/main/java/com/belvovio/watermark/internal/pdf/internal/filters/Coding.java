package com.belvovio.watermark.internal.pdf.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;

/**
 * The filter an image's data is stored with (ISO 32000-1, 7.4, Table 6), by the number the image
 * writer gives it.
 */
public class Coding extends PdfFilter {
    private final int id;
    private final String name;

    Coding(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * The /Filter name of the coding.
     */
    @Override
    public String getName() {
        return name;
    }
}
