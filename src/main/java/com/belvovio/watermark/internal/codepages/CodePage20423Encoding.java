package com.belvovio.watermark.internal.codepages;

/** Code page 20423, served by the JDK charset its data names. */
public class CodePage20423Encoding extends DataEncoding {
    public CodePage20423Encoding() {
        super(20423);
    }
}
