/*
 * Collects entries into one byte stream, records the running end position after each entry, and
 * packs both into a CffIndex when build is called.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

class CffIndexBuilder
{
    private ResizableList<Integer> offsets = new ResizableList<Integer>();
    private ByteArrayStream stream;
    private int totalLength = 0;
    private byte offSize = 0;
    
    public CffIndexBuilder(byte offSize)
    {
        stream = new ByteArrayStream();
        this.offSize = offSize;
    }
    
    public final void append(byte[] data)
    {
        // The first append adds a leading 0, so offsets holds count + 1 values. Appending 3 bytes
        // and then 5 bytes yields {0, 3, 8}.
        if (offsets.size() == 0)
            offsets.addItem(0);
        stream.write(data, 0, data.length);
        totalLength += data.length;
        offsets.addItem(totalLength);
    }
    
    public final CffIndex build()
    {
        // The count is offsets.size() - 1, so a builder with no appends reports -1. The offSize is
        // passed through as given and is not derived from the data size. The stream is closed
        // before its bytes are taken.
        CffIndex index = new CffIndex();
        stream.close();
        index.setData(stream.toArray());
        index.setCount(offsets.size() - 1);
        index.setOffsets(com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils.toIntArray(offsets));
        index.setOffSize(offSize);
        return index;
    }


}
