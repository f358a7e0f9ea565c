package com.belvovio.watermark.internal.codepages;

/** Code page 852, served by the JDK charset its data names. */
public class CodePage852Encoding extends DataEncoding {
    public CodePage852Encoding() {
        super(852);
    }
}
