package com.belvovio.watermark.internal.codepages;

/** Code page 20424, served by the JDK charset its data names. */
public class CodePage20424Encoding extends DataEncoding {
    public CodePage20424Encoding() {
        super(20424);
    }
}
