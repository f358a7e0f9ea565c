package com.belvovio.watermark.internal.rtf.writer;

/**
 * A line end as an OpenDocument marker (draw:marker, ODF 1.2 16.40.22): its name, the name
 * shown for it, the group it is listed under and its style.
 */
final class ArrowHead {
    private String name;
    private String displayName;
    private String group;
    private String style;

    void setName(String value) {
        name = value;
    }

    void setDisplayName(String value) {
        displayName = value;
    }

    void setGroup(String value) {
        group = value;
    }

    void setStyle(String value) {
        style = value;
    }
}
