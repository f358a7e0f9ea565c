package com.belvovio.watermark.internal.codepages;

/** Code page 20285, served by the JDK charset its data names. */
public class CodePage20285Encoding extends DataEncoding {
    public CodePage20285Encoding() {
        super(20285);
    }
}
