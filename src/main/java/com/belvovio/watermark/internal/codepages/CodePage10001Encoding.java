package com.belvovio.watermark.internal.codepages;

/** Code page 10001, served by the JDK charset its data names. */
public class CodePage10001Encoding extends DataEncoding {
    public CodePage10001Encoding() {
        super(10001);
    }
}
