package com.belvovio.watermark.internal.codepages;

/** Code page 50221, served by the JDK charset its data names. */
public class CodePage50221Encoding extends DataEncoding {
    public CodePage50221Encoding() {
        super(50221);
    }
}
