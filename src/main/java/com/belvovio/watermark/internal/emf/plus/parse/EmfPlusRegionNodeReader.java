/*
 * Accumulates region bytes into a ByteSink across one or more calls. The first call, with no node,
 * creates the section and a sink sized to the full length. Later calls pass the same section back
 * in and append further chunks to it.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.BufferedSection;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ByteSink;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.Disposable;

class EmfPlusRegionNodeReader {
    /**
     * The section being filled, or null when this call starts a new one.
     */
    private final BufferedSection node;
    private final int offset;
    /**
     * Sets the capacity of the sink only when a new section is created. A resumed section keeps
     * its existing sink.
     */
    private final int length;

    public EmfPlusRegionNodeReader(BufferedSection node, int offset, int length) {
        this.node = node;
        this.offset = offset;
        this.length = length;
    }

    public final BufferedSection readRegionNode(BinaryReader reader) {
        BufferedSection region;
        if (node == null) {
            region = new BufferedSection();
            region.setBuffer(new ByteSink(length));
        }
        else {
            region = node;
        }
        // Here offset is the number of bytes read in this call, and they are appended to the sink.
        byte[] buffer = reader.readBytes(offset);
        ByteSink sink = region.getBuffer();
        // write reports whether the sink is now complete.
        boolean isComplete = sink.write(buffer);
        if (isComplete)
        {
            Disposable stream = new ByteArrayStream(sink.getBuffer());
            stream.dispose();
        }
        return region;
    }
}
