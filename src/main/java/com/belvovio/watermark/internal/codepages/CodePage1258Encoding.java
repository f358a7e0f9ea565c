package com.belvovio.watermark.internal.codepages;

/** Code page 1258, served by the JDK charset its data names. */
public class CodePage1258Encoding extends DataEncoding {
    public CodePage1258Encoding() {
        super(1258);
    }
}
