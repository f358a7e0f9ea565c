package com.belvovio.watermark.internal.codepages;

/** Code page 10003, served by the JDK charset its data names. */
public class CodePage10003Encoding extends DataEncoding {
    public CodePage10003Encoding() {
        super(10003);
    }
}
