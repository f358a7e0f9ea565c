package com.belvovio.watermark.internal.codepages;

/** Code page 949, served by the JDK charset its data names. */
public class CodePage949Encoding extends DataEncoding {
    public CodePage949Encoding() {
        super(949);
    }
}
