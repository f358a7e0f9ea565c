package com.belvovio.watermark.internal.codepages;

/** Code page 1145, served by the JDK charset its data names. */
public class CodePage1145Encoding extends DataEncoding {
    public CodePage1145Encoding() {
        super(1145);
    }
}
