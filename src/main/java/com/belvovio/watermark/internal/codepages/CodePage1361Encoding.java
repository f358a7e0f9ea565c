package com.belvovio.watermark.internal.codepages;

/** Code page 1361, served by the JDK charset its data names. */
public class CodePage1361Encoding extends DataEncoding {
    public CodePage1361Encoding() {
        super(1361);
    }
}
