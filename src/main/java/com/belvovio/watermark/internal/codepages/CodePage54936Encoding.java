package com.belvovio.watermark.internal.codepages;

/** Code page 54936, served by the JDK charset its data names. */
public class CodePage54936Encoding extends DataEncoding {
    public CodePage54936Encoding() {
        super(54936);
    }
}
