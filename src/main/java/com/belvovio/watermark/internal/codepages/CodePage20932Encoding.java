package com.belvovio.watermark.internal.codepages;

/** Code page 20932, served by the JDK charset its data names. */
public class CodePage20932Encoding extends DataEncoding {
    public CodePage20932Encoding() {
        super(20932);
    }
}
