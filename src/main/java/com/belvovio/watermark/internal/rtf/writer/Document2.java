package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.Charset2;

/**
 * What format detection found in a stream: the load format (10 Word 97-2003 document, 11 its
 * template, 12 an older Word binary document, 20 to 23 a WordprocessingML package (document,
 * macro-enabled document, template, macro-enabled template), 30 a flat OPC package, 31 RTF, 50
 * HTML, 51 Word 2003 XML, 52 MHTML, 60 an OpenDocument text, 61 its template, 62 plain text, 255
 * unknown), whether the document is encrypted, and the encoding its byte order mark gives (null
 * for none).
 */
public final class Document2 {
    private final int loadFormat;
    private final boolean encrypted;
    private final Charset2 charset;

    Document2(int loadFormat, boolean encrypted, Charset2 charset) {
        this.loadFormat = loadFormat;
        this.encrypted = encrypted;
        this.charset = charset;
    }

    public int getLoadFormat() {
        return loadFormat;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public Charset2 getCharset() {
        return charset;
    }

    public Charset2 getEncoding() {
        return charset;
    }
}
