package com.belvovio.watermark.internal.codepages;

/** Code page 1250, served by the JDK charset its data names. */
public class CodePage1250Encoding extends DataEncoding {
    public CodePage1250Encoding() {
        super(1250);
    }
}
