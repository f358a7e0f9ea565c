package com.belvovio.watermark.internal.rtf.writer;

public class CompatSetting {
    private String string;
    private String string2;
    private String string3;

    public CompatSetting(String string, String string2, String string3) {
        this.string = string;
        this.string2 = string2;
        this.string3 = string3;
    }

    /** The setting's name (w:name). */
    public String getName() {
        return string;
    }

    /** The namespace of the setting (w:uri). */
    public String getUri() {
        return string2;
    }

    /** The setting's value (w:val). */
    public String getValue() {
        return string3;
    }
}
