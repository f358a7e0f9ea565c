package com.belvovio.watermark.internal.codepages;

/** Code page 1253, served by the JDK charset its data names. */
public class CodePage1253Encoding extends DataEncoding {
    public CodePage1253Encoding() {
        super(1253);
    }
}
