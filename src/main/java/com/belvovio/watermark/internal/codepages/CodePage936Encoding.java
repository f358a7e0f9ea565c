package com.belvovio.watermark.internal.codepages;

/** Code page 936, served by the JDK charset its data names. */
public class CodePage936Encoding extends DataEncoding {
    public CodePage936Encoding() {
        super(936);
    }
}
