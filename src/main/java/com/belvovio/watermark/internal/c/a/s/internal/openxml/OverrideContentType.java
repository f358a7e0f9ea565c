package com.belvovio.watermark.internal.c.a.s.internal.openxml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.TextRegion;

/**
 * An Override element of the content types part (ECMA-376 Part 2, 10.1.2.2.3): the content type
 * of one part.
 */
public class OverrideContentType extends TextRegion {
    private final String partName;

    public OverrideContentType(String partName, String contentType) {
        super(contentType);
        this.partName = partName;
    }

    public String getPartName() {
        return partName;
    }
}
