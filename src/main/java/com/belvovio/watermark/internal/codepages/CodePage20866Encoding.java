package com.belvovio.watermark.internal.codepages;

/** Code page 20866, served by the JDK charset its data names. */
public class CodePage20866Encoding extends DataEncoding {
    public CodePage20866Encoding() {
        super(20866);
    }
}
