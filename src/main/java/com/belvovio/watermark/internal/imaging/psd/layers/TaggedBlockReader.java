/*
 * Chooses a reader for a tagged block and then reads the block with it. A static list holds one
 * instance of each reader type. findBlockType wraps the image stream in a ResourceItemStream and
 * tries the readers from last to first, rewinding before each canRead probe. It returns the first
 * reader that accepts the key, or null. readBlock calls findBlockType and, if a reader is found,
 * wraps the stream again and lets that reader build the TaggedBlock; otherwise it returns null.
 * Each wrapper is disposed in a finally block.
 */
package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders.EmbeddedResource16Reader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders.EmbeddedResource32Reader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders.LayerTextReader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders.MetadataBlockReader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders.RawBlockReader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders.SectionDividerReader;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders.TypeToolReader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceItemStream;

/**
 * Used to find and read LayerResources.
 */
public class TaggedBlockReader {

    /**
     * Registration order matters. Because the search runs backwards, EmbeddedResource16Reader is
     * probed first and LayerTextReader last, so a reader added at the end wins over earlier
     * readers that accept the same key.
     */
    private static final GenericList<BlockReader> blockTypes = new GenericList<BlockReader>();

    static {
        blockTypes.addItem(new LayerTextReader());
        blockTypes.addItem(new TypeToolReader());
        blockTypes.addItem(new MetadataBlockReader());
        blockTypes.addItem(new RawBlockReader());
        blockTypes.addItem(new SectionDividerReader());
        blockTypes.addItem(new EmbeddedResource32Reader());
        blockTypes.addItem(new EmbeddedResource16Reader());
    }

    public static BlockReader findBlockType(ImageStream reader, int key) {
        BlockReader blockType = null;
        Stream streamContainer = new ResourceItemStream(reader);
        try {
            // later registered readers take precedence
            for (int type = blockTypes.size() - 1; type >= 0; type--) {
                BlockReader type2 = blockTypes.get_Item(type);
                // Rewinding before every probe lets each canRead see the block from its start,
                // however far the previous probe read.
                streamContainer.seekBegin();
                if (type2.canRead(streamContainer, key)) {
                    blockType = type2;
                    break;
                }
            }
            // The final rewind runs whether or not a match was found, leaving the wrapper at its
            // start before it is disposed.
            streamContainer.seekBegin();
        } finally {
            if (streamContainer != null) {
                streamContainer.dispose();
            }
        }
        return blockType;
    }

    public static TaggedBlock readBlock(ImageStream reader, int key) {
        TaggedBlock ret = null;
        BlockReader blockType = findBlockType(reader, key);
        if (blockType != null) {
            // A fresh wrapper is needed for reading because findBlockType disposed the one used
            // for probing.
            Stream streamContainer = new ResourceItemStream(reader);
            try {
                ret = blockType.read(streamContainer, key);
            } finally {
                if (streamContainer != null) {
                    streamContainer.dispose();
                }
            }
        }
        return ret;
    }
}
