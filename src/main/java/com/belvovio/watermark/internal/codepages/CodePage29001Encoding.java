package com.belvovio.watermark.internal.codepages;

/** Code page 29001, served by the JDK charset its data names. */
public class CodePage29001Encoding extends DataEncoding {
    public CodePage29001Encoding() {
        super(29001);
    }
}
