package com.belvovio.watermark.internal.codepages;

/** Code page 20003, served by the JDK charset its data names. */
public class CodePage20003Encoding extends DataEncoding {
    public CodePage20003Encoding() {
        super(20003);
    }
}
