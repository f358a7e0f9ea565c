package com.belvovio.watermark.internal.codepages;

/** Code page 51949, served by the JDK charset its data names. */
public class CodePage51949Encoding extends DataEncoding {
    public CodePage51949Encoding() {
        super(51949);
    }
}
