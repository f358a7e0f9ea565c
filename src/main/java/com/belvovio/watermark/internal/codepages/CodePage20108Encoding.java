package com.belvovio.watermark.internal.codepages;

/** Code page 20108, served by the JDK charset its data names. */
public class CodePage20108Encoding extends DataEncoding {
    public CodePage20108Encoding() {
        super(20108);
    }
}
