package com.belvovio.watermark.internal.codepages;

/** Code page 20290, served by the JDK charset its data names. */
public class CodePage20290Encoding extends DataEncoding {
    public CodePage20290Encoding() {
        super(20290);
    }
}
