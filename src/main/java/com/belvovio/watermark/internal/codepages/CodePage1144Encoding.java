package com.belvovio.watermark.internal.codepages;

/** Code page 1144, served by the JDK charset its data names. */
public class CodePage1144Encoding extends DataEncoding {
    public CodePage1144Encoding() {
        super(1144);
    }
}
