package com.belvovio.watermark.internal.codepages;

/** Code page 52936 (HZ-GB-2312), served by the JDK charset its data names. */
public class HzEncoding extends DataEncoding {
    public HzEncoding() {
        super(52936);
    }
}
