package com.belvovio.watermark.internal.codepages;

/** Code page 20833, served by the JDK charset its data names. */
public class CodePage20833Encoding extends DataEncoding {
    public CodePage20833Encoding() {
        super(20833);
    }
}
