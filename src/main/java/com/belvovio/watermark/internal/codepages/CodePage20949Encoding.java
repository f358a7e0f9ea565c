package com.belvovio.watermark.internal.codepages;

/**
 * Code page 20949, KS X 1001 (Wansung) in its EUC form: served by the JDK's EUC-KR charset, which none of the page's names
 * names.
 */
public class CodePage20949Encoding extends DataEncoding {
    public CodePage20949Encoding() {
        super(20949);
        this.javaCharset = java.nio.charset.Charset.forName("EUC-KR");
    }
}
