package com.belvovio.watermark.internal.codepages;

/** Code page 20277, served by the JDK charset its data names. */
public class CodePage20277Encoding extends DataEncoding {
    public CodePage20277Encoding() {
        super(20277);
    }
}
