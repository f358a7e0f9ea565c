package com.belvovio.watermark.internal.codepages;

/** Code page 10007, served by the JDK charset its data names. */
public class CodePage10007Encoding extends DataEncoding {
    public CodePage10007Encoding() {
        super(10007);
    }
}
