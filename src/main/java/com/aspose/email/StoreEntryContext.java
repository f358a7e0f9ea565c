package com.aspose.email;

/**
 * A recipient or the named property store as what a storage's readers write into: the
 * properties read become its properties.
 */
final class StoreEntryContext implements RenderContext
{
    private final AbstractStoreEntry entry;

    StoreEntryContext(AbstractStoreEntry entry)
    {
        this.entry = entry;
    }

    AbstractStoreEntry getEntry()
    {
        return entry;
    }

    @Override
    public RenderNode resolve(String name)
    {
        return PropertyFactory.getInstance().resolve(name);
    }

    /** A recipient's or the named property store's storage holds no recipient storage. */
    @Override
    public void drawText(Recipient node, long panel, long offsetX)
    {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
    }

    /** A recipient's or the named property store's storage holds no attachment storage. */
    @Override
    public void drawBitmap(Attachment2 image, long x, long y)
    {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException();
    }

    @Override
    public void setPen(PropertyValue value)
    {
        entry.setProperty(value);
    }

    @Override
    public void setBrush(NamedPropertyStore brush)
    {
        entry.setHandler(brush);
    }

    /** A fixed-length property: its value's 8 bytes under its tag, with its flags. */
    @Override
    public void fill(long height, long width, long x)
    {
        entry.setProperty(new PropertyValue(x, width, com.belvovio.watermark.internal.system.BitConverter.getBytesInt64(height)));
    }

    @Override
    public EntryCollection getTarget()
    {
        return entry.getEntries();
    }
}
