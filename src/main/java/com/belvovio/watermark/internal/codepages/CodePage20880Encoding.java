package com.belvovio.watermark.internal.codepages;

/** Code page 20880, served by the JDK charset its data names. */
public class CodePage20880Encoding extends DataEncoding {
    public CodePage20880Encoding() {
        super(20880);
    }
}
