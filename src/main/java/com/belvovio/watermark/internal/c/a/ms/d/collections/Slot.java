package com.belvovio.watermark.internal.c.a.ms.d.collections;

import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;

/**
 * A collection with a size that copies its elements into an array (the .NET ICollection).
 */
public interface Slot extends AttachmentList
{
    int size();

    /**
     * Copies the elements into the array, starting at that index of it.
     */
    void copyTo( ArrayWrapper array, int index );
}
