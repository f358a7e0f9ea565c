package com.belvovio.watermark.internal.codepages;

/** Code page 20107, served by the JDK charset its data names. */
public class CodePage20107Encoding extends DataEncoding {
    public CodePage20107Encoding() {
        super(20107);
    }
}
