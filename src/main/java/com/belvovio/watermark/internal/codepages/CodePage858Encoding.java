package com.belvovio.watermark.internal.codepages;

/** Code page 858, served by the JDK charset its data names. */
public class CodePage858Encoding extends DataEncoding {
    public CodePage858Encoding() {
        super(858);
    }
}
