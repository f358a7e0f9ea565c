package com.belvovio.watermark.internal.codepages;

/** Code page 20278, served by the JDK charset its data names. */
public class CodePage20278Encoding extends DataEncoding {
    public CodePage20278Encoding() {
        super(20278);
    }
}
