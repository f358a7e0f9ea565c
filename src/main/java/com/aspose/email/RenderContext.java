package com.aspose.email;

interface RenderContext extends NodeResolver
{
    void drawText(Recipient node, long panel, long offsetX);

    void drawBitmap(Attachment2 image, long x, long y);

    void setPen(PropertyValue value);

    void setBrush(NamedPropertyStore brush);

    void fill(long height, long width, long x);

    EntryCollection getTarget();
}
