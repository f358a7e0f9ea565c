package com.belvovio.watermark.internal.codepages;

/** Code page 1252, served by the JDK charset its data names. */
public class CodePage1252Encoding extends DataEncoding {
    public CodePage1252Encoding() {
        super(1252);
    }
}
