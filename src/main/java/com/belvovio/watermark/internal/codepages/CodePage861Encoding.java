package com.belvovio.watermark.internal.codepages;

/** Code page 861, served by the JDK charset its data names. */
public class CodePage861Encoding extends DataEncoding {
    public CodePage861Encoding() {
        super(861);
    }
}
