package com.belvovio.watermark.internal.codepages;

/** Code page 37, served by the JDK charset its data names. */
public class CodePage37Encoding extends DataEncoding {
    public CodePage37Encoding() {
        super(37);
    }
}
