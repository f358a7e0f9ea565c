package com.belvovio.watermark.internal.codepages;

/** Code page 1143, served by the JDK charset its data names. */
public class CodePage1143Encoding extends DataEncoding {
    public CodePage1143Encoding() {
        super(1143);
    }
}
