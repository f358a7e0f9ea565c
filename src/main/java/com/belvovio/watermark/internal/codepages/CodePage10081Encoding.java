package com.belvovio.watermark.internal.codepages;

/** Code page 10081, served by the JDK charset its data names. */
public class CodePage10081Encoding extends DataEncoding {
    public CodePage10081Encoding() {
        super(10081);
    }
}
