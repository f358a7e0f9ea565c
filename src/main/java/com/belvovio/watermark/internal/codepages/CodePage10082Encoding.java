package com.belvovio.watermark.internal.codepages;

/** Code page 10082, served by the JDK charset its data names. */
public class CodePage10082Encoding extends DataEncoding {
    public CodePage10082Encoding() {
        super(10082);
    }
}
