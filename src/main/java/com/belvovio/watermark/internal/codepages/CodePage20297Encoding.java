package com.belvovio.watermark.internal.codepages;

/** Code page 20297, served by the JDK charset its data names. */
public class CodePage20297Encoding extends DataEncoding {
    public CodePage20297Encoding() {
        super(20297);
    }
}
