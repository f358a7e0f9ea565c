package com.belvovio.watermark.internal.c.a.pd.internal.constants;

/**
 * The kinds of the chunks of a DjVu file (DjVu 3 specification, the IFF85 chunks): a form, the
 * bundled directory DIRM, the annotations ANTa/ANTz, a shape dictionary Djbz, the text layer
 * TXTa/TXTz, the INFO of a form alone and the INFO of a page of a multi-page document (the page
 * a component form stands for), and the other data chunks.
 */
public final class ChunkTypes {
    public static final Integer DATA = 0;
    public static final Integer FORM = 1;
    public static final Integer DIRECTORY = 2;
    public static final Integer ANNOTATIONS = 3;
    public static final Integer DICTIONARY = 4;
    public static final Integer TEXT = 5;
    public static final Integer INFO = 6;
    public static final Integer PAGE = 7;

    private ChunkTypes() {
    }
}
