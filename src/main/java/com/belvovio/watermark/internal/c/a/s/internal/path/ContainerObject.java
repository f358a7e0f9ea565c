/*
 * Defines a container with record type 61744 and version 0x0F. Its typed accessors look up a child
 * by record type, 61753 for the transform and 61738 for the fill, and cast the match to its class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.util.TypeUtils;

public class ContainerObject extends ContainerBase
{

    private final static int[] childTypes = new int[]
            {
                    61753,
                    Integer.MAX_VALUE,
                    61738,
                    Integer.MAX_VALUE
            };

    public ContainerObject()
    {

        super(TypeUtils.castToInt32(Integer.valueOf(61744), 9));
        getHeader().setVersion((byte) 0x0F);
    }

    /**
     * The cast throws ClassCastException if a child found under 61753 is not a TransformRecord2.
     */
    public TransformRecord2 getTransform()
    {
        return (TransformRecord2) findChild(TypeUtils.castToInt32(61753, 9));

    }

    public ResourceLoader getFill()
    {
        return (ResourceLoader) findChild(TypeUtils.castToInt32(61738, 9));

    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the allowed
     * types for every instance.
     */
    @Override
    protected int[] getAllowedTypes()
    {
        return childTypes;
    }
}
