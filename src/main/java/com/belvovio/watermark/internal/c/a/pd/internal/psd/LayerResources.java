package com.belvovio.watermark.internal.c.a.pd.internal.psd;

import com.belvovio.watermark.internal.c.a.pd.internal.layers.LayerResource;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * The image resources section of a Photoshop file: its length, then its resource blocks. The
 * section is the same in both file versions.
 */
public class LayerResources {
    private LayerResource[] resources = new LayerResource[0];

    public void setResources(LayerResource[] value) {
        this.resources = value;
    }

    public void write(DataStream stream, int version) {
        int length = 0;
        for (LayerResource resource : this.resources) {
            length += resource.getLength();
        }
        stream.write(new byte[]{(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        for (LayerResource resource : this.resources) {
            resource.write(stream);
        }
    }
}
