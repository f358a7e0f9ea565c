/*
 * Pairs a font data source with a subfamily and a byte offset into that source, storing text in
 * lower case. The three public constructors all call the private one with a null name, so getName
 * returns null for every instance, and the offset is stored but has no getter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FontInfo {
    private String name;
    private String subfamily;
    private DataSource source;
    private long offset;

    public FontInfo(DataSource source) {
        this(null, null, source, 0);
    }

    public FontInfo(String subfamily, DataSource source) {
        this(null, subfamily, source, 0);
    }

    public FontInfo(String subfamily, DataSource source, long offset) {
        this(null, subfamily, source, offset);
    }

    private FontInfo(String name, String subfamily, DataSource source, long offset) {
        this.offset = offset;
        // The null check keeps a missing value as null instead of handing null to the lowercasing
        // helper.
        this.name = name != null ? StringHelper.toLower(name) : name;
        this.subfamily = subfamily != null ? StringHelper.toLower(subfamily) : null;
        this.source = source;
    }

    public final String getName() {
        return name;
    }

    public final String getSubfamily() {
        return subfamily;
    }

    public final DataSource getSource() {
        return source;
    }

    /**
     * Returns the same reference as getSource.
     */
    public final DataSource getDataSource() {
        return source;
    }
}
