package com.belvovio.watermark.internal.codepages;

/** Code page 10021, served by the JDK charset its data names. */
public class CodePage10021Encoding extends DataEncoding {
    public CodePage10021Encoding() {
        super(10021);
    }
}
