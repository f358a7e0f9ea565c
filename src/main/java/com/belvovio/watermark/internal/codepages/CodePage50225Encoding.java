package com.belvovio.watermark.internal.codepages;

/** Code page 50225, served by the JDK charset its data names. */
public class CodePage50225Encoding extends DataEncoding {
    public CodePage50225Encoding() {
        super(50225);
    }
}
