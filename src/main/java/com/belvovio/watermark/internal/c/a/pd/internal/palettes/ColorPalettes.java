package com.belvovio.watermark.internal.c.a.pd.internal.palettes;

import com.belvovio.watermark.internal.c.a.pd.internal.layers.LayerResource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Palette;
import java.util.ArrayList;
import java.util.List;

/**
 * The palette and the image resources a Photoshop file is written with.
 */
public final class ColorPalettes {
    private ColorPalettes() {
    }

    /**
     * A palette of the options' entries.
     */
    public static Palette createPalette(CodecOptions options) {
        return new Palette(options.getEntries());
    }

    /**
     * The image resource blocks to write, in order: those given (none where null). The palette
     * and the file version change none of them.
     */
    public static List<LayerResource> buildResources(LayerResource[] blocks, CodecOptions palette, int version) {
        List<LayerResource> resources = new ArrayList<LayerResource>();
        if (blocks != null) {
            for (LayerResource block : blocks) {
                if (block != null) {
                    resources.add(block);
                }
            }
        }
        return resources;
    }
}
