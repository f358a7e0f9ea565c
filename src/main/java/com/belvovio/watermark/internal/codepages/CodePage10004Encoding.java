package com.belvovio.watermark.internal.codepages;

/** Code page 10004, served by the JDK charset its data names. */
public class CodePage10004Encoding extends DataEncoding {
    public CodePage10004Encoding() {
        super(10004);
    }
}
