package com.belvovio.watermark.internal.c.a.pd.internal.model;

/**
 * What the readers of a drawing file's objects share: the file's version, as the AC10nn number of
 * its header (Open Design Specification for .dwg files, 3: R13 AC1012, R14 AC1014, R2000 AC1015,
 * R2004 AC1018, R2007 AC1021, R2010 AC1024, R2013 AC1027, R2018 AC1032).
 */
public class ParseContext {
    public static final int R13 = 1012;
    public static final int R14 = 1014;
    public static final int R2000 = 1015;
    public static final int R2004 = 1018;
    public static final int R2007 = 1021;
    public static final int R2010 = 1024;
    public static final int R2013 = 1027;
    public static final int R2018 = 1032;

    private final int version;

    public ParseContext(int version) {
        this.version = version;
    }

    /** The context of the version of a header's version string, such as "AC1018". */
    public static ParseContext fromVersionString(String text) {
        if (text == null || !text.startsWith("AC") || text.length() < 6) {
            throw new IllegalArgumentException("Not a drawing file version: " + text);
        }
        return new ParseContext(Integer.parseInt(text.substring(2, 6)));
    }

    public int getVersion() {
        return this.version;
    }
}
