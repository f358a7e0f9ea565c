package com.belvovio.watermark.internal.codepages;

/** Code page 875, served by the JDK charset its data names. */
public class CodePage875Encoding extends DataEncoding {
    public CodePage875Encoding() {
        super(875);
    }
}
