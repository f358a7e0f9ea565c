package com.belvovio.watermark.internal.c.a.pd.internal.layers;

import com.belvovio.watermark.internal.io.DataStream;
import java.nio.charset.StandardCharsets;

/**
 * An image resource block of a Photoshop file (Adobe Photoshop File Formats Specification, Image
 * Resource Blocks): the signature "8BIM", its id, its name as a Pascal string padded to an even
 * size, the size of its data and the data, padded to an even size.
 */
public class LayerResource {
    private final short id;
    private final String name;
    private final byte[] data;

    public LayerResource(short id, String name, byte[] data) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.data = data == null ? new byte[0] : data.clone();
    }

    /**
     * The bytes the block takes in the file.
     */
    public int getLength() {
        return 4 + 2 + nameBytes().length + 4 + this.data.length + (this.data.length & 1);
    }

    public void write(DataStream stream) {
        stream.write(new byte[]{'8', 'B', 'I', 'M', (byte) (this.id >> 8), (byte) this.id});
        stream.write(nameBytes());
        int size = this.data.length;
        stream.write(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
        stream.write(this.data);
        if ((size & 1) != 0) {
            stream.write(new byte[1]);
        }
    }

    /** The length byte and the name's bytes (at most 255), padded to an even size. */
    private byte[] nameBytes() {
        byte[] text = this.name.getBytes(StandardCharsets.ISO_8859_1);
        int length = Math.min(text.length, 255);
        byte[] bytes = new byte[(length + 2) & ~1];
        bytes[0] = (byte) length;
        System.arraycopy(text, 0, bytes, 1, length);
        return bytes;
    }
}
