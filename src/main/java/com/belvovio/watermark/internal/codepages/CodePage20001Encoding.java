package com.belvovio.watermark.internal.codepages;

/** Code page 20001, served by the JDK charset its data names. */
public class CodePage20001Encoding extends DataEncoding {
    public CodePage20001Encoding() {
        super(20001);
    }
}
