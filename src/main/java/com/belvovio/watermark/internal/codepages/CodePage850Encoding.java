package com.belvovio.watermark.internal.codepages;

/** Code page 850, served by the JDK charset its data names. */
public class CodePage850Encoding extends DataEncoding {
    public CodePage850Encoding() {
        super(850);
    }
}
