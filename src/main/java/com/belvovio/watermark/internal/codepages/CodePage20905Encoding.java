package com.belvovio.watermark.internal.codepages;

/** Code page 20905, served by the JDK charset its data names. */
public class CodePage20905Encoding extends DataEncoding {
    public CodePage20905Encoding() {
        super(20905);
    }
}
