package com.belvovio.watermark.internal.codepages;

/**
 * Code page 20936, GB2312-80 in its EUC form: served by the JDK's GB2312 charset, which none of the page's names
 * names.
 */
public class CodePage20936Encoding extends DataEncoding {
    public CodePage20936Encoding() {
        super(20936);
        this.javaCharset = java.nio.charset.Charset.forName("GB2312");
    }
}
