package com.belvovio.watermark.internal.codepages;

/** Code page 857, served by the JDK charset its data names. */
public class CodePage857Encoding extends DataEncoding {
    public CodePage857Encoding() {
        super(857);
    }
}
