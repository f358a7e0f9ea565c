package com.belvovio.watermark.internal.codepages;

/** Code page 28598, served by the JDK charset its data names. */
public class CodePage28598Encoding extends DataEncoding {
    public CodePage28598Encoding() {
        super(28598);
    }
}
