/*
 * Builds the layer and mask section of a one-layer RGB Photoshop file by hand, loads it with
 * LayerInfo, checks the layer's name and its one tagged block, then saves it and compares the
 * bytes. The round trip passes only if every length, count and unknown block is written back
 * exactly as read.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.psd.layers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.psd.layers.Layer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class LayerInfoTest {

    // The layer and mask information section of an RGB Photoshop file with one 3x2 layer: four
    // raw channels (red, green, blue, transparency), a 36-byte layer mask, blending ranges, the
    // name "Layer 1" and a tagged block no reader knows ("zzzz", 3 bytes); no global mask.
    private static byte[] section() throws IOException {
        ByteArrayOutputStream extra = new ByteArrayOutputStream();
        DataOutputStream e = new DataOutputStream(extra);
        e.writeInt(36);
        // The mask rectangle, then four flag bytes and four more ints, make 16 + 4 + 16 = 36
        // bytes, matching the length written above.
        e.writeInt(0); e.writeInt(0); e.writeInt(2); e.writeInt(3);
        e.writeByte(255); e.writeByte(0); e.writeByte(1); e.writeByte(0);
        e.writeInt(0); e.writeInt(1); e.writeInt(2); e.writeInt(3);
        e.writeInt(8); e.writeInt(0xFFFF); e.writeInt(0xFFFF);
        // A length byte and 7 characters make 8 bytes of name.
        e.writeByte(7); e.writeBytes("Layer 1");
        // Tagged block 8BIM zzzz with length 3; the zero byte after abc must also come back on
        // saving, since the whole section is compared.
        e.writeBytes("8BIMzzzz"); e.writeInt(3); e.writeBytes("abc"); e.writeByte(0);

        // Six bytes per channel, one per pixel of the 3x2 layer, row by row; -1 is 0xFF, so red
        // fills the first column, green the second and blue the third, and transparency is full
        // everywhere.
        byte[][] channels = {{-1, 0, 0, -1, 0, 0}, {0, -1, 0, 0, -1, 0}, {0, 0, -1, 0, 0, -1}, {-1, -1, -1, -1, -1, -1}};
        short[] ids = {0, 1, 2, -1};
        ByteArrayOutputStream layers = new ByteArrayOutputStream();
        DataOutputStream l = new DataOutputStream(layers);
        l.writeShort(1);
        l.writeInt(0); l.writeInt(0); l.writeInt(2); l.writeInt(3);
        l.writeShort(4);
        for (short id : ids) {
            l.writeShort(id);
            // Each channel's length is a 2-byte compression code plus its 6 data bytes.
            l.writeInt(2 + 6);
        }
        l.writeBytes("8BIMnorm"); l.writeByte(255); l.writeByte(0); l.writeByte(0); l.writeByte(0);
        l.writeInt(extra.size());
        l.write(extra.toByteArray());
        for (byte[] data : channels) {
            l.writeShort(0);
            l.write(data);
        }

        ByteArrayOutputStream all = new ByteArrayOutputStream();
        DataOutputStream a = new DataOutputStream(all);
        // The section length counts the layer info's own 4-byte length field, the layer records,
        // and the 4-byte global mask length written last.
        a.writeInt(4 + layers.size() + 4);
        a.writeInt(layers.size());
        a.write(layers.toByteArray());
        a.writeInt(0);
        return all.toByteArray();
    }

    @Test
    void layersAreReadAndWrittenBackUnchanged() throws IOException {
        byte[] section = section();
        ImageInfo image = new ImageInfo((short) 3);
        image.setWidth(3);
        image.setHeight(2);

        LayerInfo info = LayerInfo.load(new DataStream(new MemoryStream(section)), 1, image, null);
        Layer layer = info.getLayers()[0];
        assertEquals("Layer 1", layer.getName());
        assertEquals(1, layer.getBlocks().length);

        MemoryStream saved = new MemoryStream();
        info.save(new DataStream(saved), 1, 8, null, image);
        assertArrayEquals(section, saved.toArray());
    }
}
