package com.belvovio.watermark.internal.codepages;

/** Code page 1256, served by the JDK charset its data names. */
public class CodePage1256Encoding extends DataEncoding {
    public CodePage1256Encoding() {
        super(1256);
    }
}
