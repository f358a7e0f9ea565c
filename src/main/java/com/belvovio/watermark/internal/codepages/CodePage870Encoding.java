package com.belvovio.watermark.internal.codepages;

/** Code page 870, served by the JDK charset its data names. */
public class CodePage870Encoding extends DataEncoding {
    public CodePage870Encoding() {
        super(870);
    }
}
