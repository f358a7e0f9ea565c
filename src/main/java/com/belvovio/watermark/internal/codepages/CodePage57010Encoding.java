package com.belvovio.watermark.internal.codepages;

/** Code page 57010, served by the JDK charset its data names. */
public class CodePage57010Encoding extends DataEncoding {
    public CodePage57010Encoding() {
        super(57010);
    }
}
