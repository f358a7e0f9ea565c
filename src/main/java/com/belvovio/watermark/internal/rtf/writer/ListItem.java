package com.belvovio.watermark.internal.rtf.writer;

/**
 * An item of a drop-down list or combo box content control (ECMA-376 part 1, 17.5.2.21
 * listItem): the text it shows and the value it stands for.
 */
public class ListItem {
    private final String displayText;
    private final String value;

    public ListItem(String displayText, String value) {
        this.displayText = displayText;
        this.value = value;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getValue() {
        return value;
    }
}
