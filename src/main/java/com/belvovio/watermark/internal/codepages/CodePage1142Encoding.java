package com.belvovio.watermark.internal.codepages;

/** Code page 1142, served by the JDK charset its data names. */
public class CodePage1142Encoding extends DataEncoding {
    public CodePage1142Encoding() {
        super(1142);
    }
}
