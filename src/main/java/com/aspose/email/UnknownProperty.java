package com.aspose.email;

/**
 * The reader of a stream of no kind that the storage names (an embedded object's streams, MS-OLEDS
 * 2.3): its bytes kept under its name, at the position it was read in.
 */
class UnknownProperty implements RenderNode
{
    @Override
    public RenderNode duplicate()
    {
        return new UnknownProperty();
    }

    /** The reader's priority ({@link PropertyFactory#OTHER_PRIORITY}). */
    @Override
    public long getLength()
    {
        return PropertyFactory.OTHER_PRIORITY;
    }

    @Override
    public void render(RenderContext context, ItemProperty property, PropertyDictionary storage)
    {
        Object content = storage.get_Item(property.getName());
        if (!(content instanceof com.belvovio.watermark.internal.io.MemoryStream))
            return;
        long position = context.getTarget() == null ? 0L : context.getTarget().size();
        context.setPen(new PropertyValue(property.getName(), position, PropertyValue.signedMarker,
                ((com.belvovio.watermark.internal.io.MemoryStream) content).toArray()));
    }
}
