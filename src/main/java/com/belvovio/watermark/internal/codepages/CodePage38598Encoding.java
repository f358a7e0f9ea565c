package com.belvovio.watermark.internal.codepages;

/**
 * Code page 38598, ISO 8859-8 in logical order, whose bytes are those of ISO 8859-8: served by the JDK's ISO-8859-8 charset, which none of the page's names
 * names.
 */
public class CodePage38598Encoding extends DataEncoding {
    public CodePage38598Encoding() {
        super(38598);
        this.javaCharset = java.nio.charset.Charset.forName("ISO-8859-8");
    }
}
