package com.belvovio.watermark.internal.codepages;

/** Code page 932, served by the JDK charset its data names. */
public class CodePage932Encoding extends DataEncoding {
    public CodePage932Encoding() {
        super(932);
    }
}
