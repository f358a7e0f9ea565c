package com.belvovio.watermark.internal.codepages;

/** Code page 28592, served by the JDK charset its data names. */
public class CodePage28592Encoding extends DataEncoding {
    public CodePage28592Encoding() {
        super(28592);
    }
}
