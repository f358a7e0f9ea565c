package com.belvovio.watermark.internal.codepages;

/** Code page 10005, served by the JDK charset its data names. */
public class CodePage10005Encoding extends DataEncoding {
    public CodePage10005Encoding() {
        super(10005);
    }
}
