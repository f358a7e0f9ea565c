/*
 * Reads two layers in sequence into a LayerPair. Its index comes from the size given at
 * construction, not from the stream.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.LayerPair;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

class EmfPlusTransformReader
{
    private final int size;

    public EmfPlusTransformReader(int size)
    {
        this.size = size;
    }

    public final LayerPair readTransform(BinaryReader reader)
    {
        LayerPair transform = new LayerPair();
        transform.setFirst(LayerReader.readLayer(reader));
        transform.setSecond(LayerReader.readLayer(reader));
        // The index is taken from the constructor, so no bytes are read for it.
        transform.setIndex(this.size);
        return transform;
    }
}
