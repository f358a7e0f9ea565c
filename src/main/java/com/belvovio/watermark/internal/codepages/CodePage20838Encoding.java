package com.belvovio.watermark.internal.codepages;

/** Code page 20838, served by the JDK charset its data names. */
public class CodePage20838Encoding extends DataEncoding {
    public CodePage20838Encoding() {
        super(20838);
    }
}
