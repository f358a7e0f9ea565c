package com.belvovio.watermark.internal.codepages;

/** Code page 20269, served by the JDK charset its data names. */
public class CodePage20269Encoding extends DataEncoding {
    public CodePage20269Encoding() {
        super(20269);
    }
}
