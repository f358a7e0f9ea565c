package com.belvovio.watermark.internal.codepages;

/** Code page 20004, served by the JDK charset its data names. */
public class CodePage20004Encoding extends DataEncoding {
    public CodePage20004Encoding() {
        super(20004);
    }
}
