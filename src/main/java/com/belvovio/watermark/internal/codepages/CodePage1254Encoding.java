package com.belvovio.watermark.internal.codepages;

/** Code page 1254, served by the JDK charset its data names. */
public class CodePage1254Encoding extends DataEncoding {
    public CodePage1254Encoding() {
        super(1254);
    }
}
