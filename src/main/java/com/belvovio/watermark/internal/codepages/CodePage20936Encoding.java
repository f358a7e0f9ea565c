package com.belvovio.watermark.internal.codepages;

/** Code page 20936, served by the JDK charset its data names. */
public class CodePage20936Encoding extends DataEncoding {
    public CodePage20936Encoding() {
        super(20936);
    }
}
