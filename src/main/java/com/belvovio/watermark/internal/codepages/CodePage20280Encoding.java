package com.belvovio.watermark.internal.codepages;

/** Code page 20280, served by the JDK charset its data names. */
public class CodePage20280Encoding extends DataEncoding {
    public CodePage20280Encoding() {
        super(20280);
    }
}
