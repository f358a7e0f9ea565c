package com.belvovio.watermark.internal.codepages;

/** Code page 28596, served by the JDK charset its data names. */
public class CodePage28596Encoding extends DataEncoding {
    public CodePage28596Encoding() {
        super(28596);
    }
}
