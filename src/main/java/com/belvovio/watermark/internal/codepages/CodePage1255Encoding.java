package com.belvovio.watermark.internal.codepages;

/** Code page 1255, served by the JDK charset its data names. */
public class CodePage1255Encoding extends DataEncoding {
    public CodePage1255Encoding() {
        super(1255);
    }
}
