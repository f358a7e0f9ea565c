package com.belvovio.watermark.internal.codepages;

/** Code page 1141, served by the JDK charset its data names. */
public class CodePage1141Encoding extends DataEncoding {
    public CodePage1141Encoding() {
        super(1141);
    }
}
