package com.belvovio.watermark.internal.codepages;

/** Code page 1147, served by the JDK charset its data names. */
public class CodePage1147Encoding extends DataEncoding {
    public CodePage1147Encoding() {
        super(1147);
    }
}
