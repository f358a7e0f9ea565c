package com.belvovio.watermark.internal.codepages;

/** Code page 20420, served by the JDK charset its data names. */
public class CodePage20420Encoding extends DataEncoding {
    public CodePage20420Encoding() {
        super(20420);
    }
}
