package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections;

import java.util.AbstractMap;

/**
 * One key and value pair of an AttributeMap.
 */
public class AttributeEntry extends AbstractMap.SimpleImmutableEntry<Object, Object>
{
    public AttributeEntry( Object key, Object value )
    {
        super( key, value );
    }
}
