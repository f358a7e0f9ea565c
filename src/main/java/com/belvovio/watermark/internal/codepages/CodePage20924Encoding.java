package com.belvovio.watermark.internal.codepages;

/** Code page 20924, served by the JDK charset its data names. */
public class CodePage20924Encoding extends DataEncoding {
    public CodePage20924Encoding() {
        super(20924);
    }
}
