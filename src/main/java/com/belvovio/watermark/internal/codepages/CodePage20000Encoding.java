package com.belvovio.watermark.internal.codepages;

/** Code page 20000, served by the JDK charset its data names. */
public class CodePage20000Encoding extends DataEncoding {
    public CodePage20000Encoding() {
        super(20000);
    }
}
