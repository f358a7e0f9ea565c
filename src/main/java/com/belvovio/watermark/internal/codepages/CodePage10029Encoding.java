package com.belvovio.watermark.internal.codepages;

/** Code page 10029, served by the JDK charset its data names. */
public class CodePage10029Encoding extends DataEncoding {
    public CodePage10029Encoding() {
        super(10029);
    }
}
