package com.belvovio.watermark.internal.codepages;

/** Code page 20002, served by the JDK charset its data names. */
public class CodePage20002Encoding extends DataEncoding {
    public CodePage20002Encoding() {
        super(20002);
    }
}
