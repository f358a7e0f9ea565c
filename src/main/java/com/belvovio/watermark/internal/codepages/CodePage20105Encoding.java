package com.belvovio.watermark.internal.codepages;

/** Code page 20105, served by the JDK charset its data names. */
public class CodePage20105Encoding extends DataEncoding {
    public CodePage20105Encoding() {
        super(20105);
    }
}
