package com.aspose.email;

/**
 * The storage entries that their reader doesn't read the plain way: an entry with no reader is
 * done with as it stands.
 */
final class RenderOverrides
{
    private RenderOverrides()
    {
    }

    /** Whether the entry is done with without its reader's plain reading. */
    static boolean tryRender(RenderNode reader, RenderContext context, ItemProperty property, PropertyDictionary storage)
    {
        return reader == null || property == null || storage == null || !storage.contains(property.getName());
    }
}
