package com.belvovio.watermark.internal.codepages;

/** Code page 50222, served by the JDK charset its data names. */
public class CodePage50222Encoding extends DataEncoding {
    public CodePage50222Encoding() {
        super(50222);
    }
}
