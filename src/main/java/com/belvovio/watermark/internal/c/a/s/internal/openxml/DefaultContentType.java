package com.belvovio.watermark.internal.c.a.s.internal.openxml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.TextRegion;

/**
 * A Default element of the content types part (ECMA-376 Part 2, 10.1.2.2.2): the content type of
 * the parts whose names end with the extension.
 */
public class DefaultContentType extends TextRegion {
    private final String extension;

    public DefaultContentType(String extension, String contentType) {
        super(contentType);
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
