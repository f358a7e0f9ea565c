package com.belvovio.watermark.internal.codepages;

/** Code page 865, served by the JDK charset its data names. */
public class CodePage865Encoding extends DataEncoding {
    public CodePage865Encoding() {
        super(865);
    }
}
