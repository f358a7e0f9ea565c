package com.belvovio.watermark.internal.codepages;

/** Code page 20949, served by the JDK charset its data names. */
public class CodePage20949Encoding extends DataEncoding {
    public CodePage20949Encoding() {
        super(20949);
    }
}
