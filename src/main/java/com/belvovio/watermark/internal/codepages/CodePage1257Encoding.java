package com.belvovio.watermark.internal.codepages;

/** Code page 1257, served by the JDK charset its data names. */
public class CodePage1257Encoding extends DataEncoding {
    public CodePage1257Encoding() {
        super(1257);
    }
}
