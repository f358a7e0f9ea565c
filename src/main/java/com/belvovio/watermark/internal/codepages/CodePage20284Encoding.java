package com.belvovio.watermark.internal.codepages;

/** Code page 20284, served by the JDK charset its data names. */
public class CodePage20284Encoding extends DataEncoding {
    public CodePage20284Encoding() {
        super(20284);
    }
}
