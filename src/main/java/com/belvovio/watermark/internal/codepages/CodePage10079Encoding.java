package com.belvovio.watermark.internal.codepages;

/** Code page 10079, served by the JDK charset its data names. */
public class CodePage10079Encoding extends DataEncoding {
    public CodePage10079Encoding() {
        super(10079);
    }
}
