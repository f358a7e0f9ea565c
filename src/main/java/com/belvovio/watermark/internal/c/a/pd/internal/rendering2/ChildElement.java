package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.c.a.pd.internal.content.ImageContent;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.Attachment;

/**
 * A part of an image, read as an image of its own.
 */
public class ChildElement extends ImageElement<ImageContent> implements Attachment {
    public ChildElement(ImageContent child) {
        super(child);
    }
}
