package com.belvovio.watermark.internal.codepages;

/** Code page 864, served by the JDK charset its data names. */
public class CodePage864Encoding extends DataEncoding {
    public CodePage864Encoding() {
        super(864);
    }
}
