package com.belvovio.watermark.internal.codepages;

/** Code page 1047, served by the JDK charset its data names. */
public class CodePage1047Encoding extends DataEncoding {
    public CodePage1047Encoding() {
        super(1047);
    }
}
