package com.belvovio.watermark.internal.codepages;

/** Code page 20005, served by the JDK charset its data names. */
public class CodePage20005Encoding extends DataEncoding {
    public CodePage20005Encoding() {
        super(20005);
    }
}
