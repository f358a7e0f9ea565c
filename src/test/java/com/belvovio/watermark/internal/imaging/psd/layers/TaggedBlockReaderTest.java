/*
 * Builds a PSD "Lr16" tagged block holding two layer records and their channel data, then reads it
 * with TaggedBlockReader.readBlock. Both layer names must come back, which needs the reader to
 * skip each name's padding to a multiple of four.
 */
package com.belvovio.watermark.internal.imaging.psd.layers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.psd.layers.layerresources.LayerInfoResource;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage.Slot;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class TaggedBlockReaderTest {

    /** A layer record of one raw channel of two bytes; the name is padded to a multiple of 4. */
    private static void writeLayer(DataOutputStream out, String name) throws IOException {
        // Bounds are top 0, left 0, bottom 1 and right 1, giving a 1 by 1 layer.
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(1);
        out.writeInt(1);
        // One channel, id 0, with 4 bytes of channel data: a 2-byte compression code and one
        // 2-byte sample.
        out.writeShort(1);
        out.writeShort(0);
        out.writeInt(4);
        // Blend signature, then the mode key.
        out.writeBytes("8BIMnorm");
        // Opacity 255, then the clipping, flags and filler bytes.
        out.write(new byte[]{(byte) 255, 0, 0, 0});
        // The Pascal name's length is rounded up: "abcd" gives (1 + 4 + 3) / 4 * 4 = 8 with three
        // pad bytes, while "Layer 2" gives 1 + 7 = 8 with none.
        int nameLength = (1 + name.length() + 3) / 4 * 4;
        // The extra data holds an empty mask and empty blending ranges (a zero 4-byte length
        // each), then the name.
        out.writeInt(4 + 4 + nameLength);
        out.writeInt(0);
        out.writeInt(0);
        out.write(name.length());
        out.writeBytes(name);
        out.write(new byte[nameLength - 1 - name.length()]);
    }

    @Test
    void layerNamesArePaddedToFourBytes() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeShort(2);
        writeLayer(out, "abcd");
        writeLayer(out, "Layer 2");
        for (int i = 0; i < 2; i++) {
            // Compression 0 (raw), then the one sample.
            out.writeShort(0);
            out.writeShort(0x1234);
        }
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        DataOutputStream blockOut = new DataOutputStream(block);
        // The signature, then the key.
        blockOut.writeBytes("8BIMLr16");
        blockOut.writeInt(body.size());
        blockOut.write(body.toByteArray());

        TaggedBlock read = TaggedBlockReader.readBlock(new MemoryStream(block.toByteArray()), 5);

        Slot[] layers = ((LayerInfoResource) read).getLayers();
        assertEquals("abcd", layers[0].getName());
        assertEquals("Layer 2", layers[1].getName());
    }
}
