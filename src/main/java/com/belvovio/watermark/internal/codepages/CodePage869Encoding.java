package com.belvovio.watermark.internal.codepages;

/** Code page 869, served by the JDK charset its data names. */
public class CodePage869Encoding extends DataEncoding {
    public CodePage869Encoding() {
        super(869);
    }
}
