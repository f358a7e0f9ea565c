package com.belvovio.watermark.internal.codepages;

/** Code page 28599, served by the JDK charset its data names. */
public class CodePage28599Encoding extends DataEncoding {
    public CodePage28599Encoding() {
        super(28599);
    }
}
