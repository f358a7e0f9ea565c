/*
 * Reads a frame bundle whose optional style and two frame slots are chosen by flag bits. Any slot
 * that is not read stays null.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.FrameBundle;
import com.belvovio.watermark.internal.c.a.s.internal.layout.SampleBuffer;

class FlaggedFrameBundleReader {

    private final int flags;

    public FlaggedFrameBundleReader(int flags) {
        this.flags = flags;
    }

    public final FrameBundle readFrameBundle(BinaryReader reader) {
        FrameBundle body = new FrameBundle();

        // style
        if ((flags & 2) > 0) {
            body.setStyle(StyleReader.readStyle(reader));
        }

        // flags 4, 8 and 16 decide which of the two frames are present and how they are stored
        SampleBuffer[] frames = new SampleBuffer[2];
        if ((flags & 4) == 0)
        {
            if ((flags & 8) == 0)
            {
                if ((flags & 16) == 0) {
                }
            } else if ((flags & 16) == 0)
            {
                frames[1] = BufferReader.readBuffer(reader);
            } else
            {
                frames[0] = BufferReader.readBuffer(reader);
                frames[1] = BufferReader.readBuffer(reader);
            }
        } else if ((flags & 8) == 0) {
            if ((flags & 16) == 0)
            {
                frames[0] = CompactBufferReader.readCompact(reader);
            } else
            {
                frames[0] = BufferReader.readBuffer(reader);
            }
        }
        body.setFrames(frames);
        return body;
    }
}
