package com.aspose.email;

/**
 * The label of a postal address (such as its kind or a caption).
 */
public class PostalAddressLabel {
    private final String text;

    public PostalAddressLabel(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
