package com.belvovio.watermark.internal.codepages;

/** Code page 10017, served by the JDK charset its data names. */
public class CodePage10017Encoding extends DataEncoding {
    public CodePage10017Encoding() {
        super(10017);
    }
}
