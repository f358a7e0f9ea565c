package com.belvovio.watermark.internal.codepages;

/** Code page 10008, served by the JDK charset its data names. */
public class CodePage10008Encoding extends DataEncoding {
    public CodePage10008Encoding() {
        super(10008);
    }
}
