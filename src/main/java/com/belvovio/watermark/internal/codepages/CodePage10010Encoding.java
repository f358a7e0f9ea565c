package com.belvovio.watermark.internal.codepages;

/** Code page 10010, served by the JDK charset its data names. */
public class CodePage10010Encoding extends DataEncoding {
    public CodePage10010Encoding() {
        super(10010);
    }
}
