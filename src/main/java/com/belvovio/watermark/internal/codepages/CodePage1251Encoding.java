package com.belvovio.watermark.internal.codepages;

/** Code page 1251, served by the JDK charset its data names. */
public class CodePage1251Encoding extends DataEncoding {
    public CodePage1251Encoding() {
        super(1251);
    }
}
