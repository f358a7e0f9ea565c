package com.belvovio.watermark.internal.codepages;

/** Code page 720, served by the JDK charset its data names. */
public class CodePage720Encoding extends DataEncoding {
    public CodePage720Encoding() {
        super(720);
    }
}
