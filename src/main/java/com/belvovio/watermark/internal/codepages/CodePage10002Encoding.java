package com.belvovio.watermark.internal.codepages;

/** Code page 10002, served by the JDK charset its data names. */
public class CodePage10002Encoding extends DataEncoding {
    public CodePage10002Encoding() {
        super(10002);
    }
}
