package com.belvovio.watermark.internal.codepages;

/** Code page 860, served by the JDK charset its data names. */
public class CodePage860Encoding extends DataEncoding {
    public CodePage860Encoding() {
        super(860);
    }
}
