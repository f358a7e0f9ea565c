package com.belvovio.watermark.internal.rtf.writer;

public class ResourceRequest {
    private int intValue;
    private String string;
    private String string2;

    public ResourceRequest(String string, String string2, int intValue) {
        this.string = string;
        this.string2 = string2;
        this.intValue = intValue;
    }

}
