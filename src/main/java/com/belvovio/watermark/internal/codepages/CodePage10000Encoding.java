package com.belvovio.watermark.internal.codepages;

/** Code page 10000, served by the JDK charset its data names. */
public class CodePage10000Encoding extends DataEncoding {
    public CodePage10000Encoding() {
        super(10000);
    }
}
