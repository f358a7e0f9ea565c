/*
 * Holds an ordered list of resource blocks and moves it to and from a stream as a 4-byte
 * big-endian section length followed by the blocks. read hands each block to ResourceBlockReader
 * until the stream reaches the end given by that length, and write first checks every block
 * against the target version, then writes the summed block sizes and each block in list order. The
 * section size is never stored; getSize recomputes it from the blocks on each call.
 */
package com.belvovio.watermark.internal.c.a.i.t.psdimage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.engine.drawing.graphics.codecs.imageformats.ResourceFormatException;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.imaging.ResourceBlockReader;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

/**
 Represents the PSD ImageResources section.
 
 @see ResourceBlock
*/
public class ImageResources {
    /**
     Gets a total size of this section.
     
     @return A total size of this section.
    */
    public int getSize() {
        // Sums each block's own size; an empty list gives 0, which write then emits as the section
        // length.
        return computeSize(resources.toArray(new ResourceBlock[0]));
    }

    /**
     The resources collection.
     
     @return The resources collection.
    */
    private final GenericList<ResourceBlock> resources;
    public ResourceBlock[] getResources() {
        return resources.toArray(new ResourceBlock[0]);
    }
    /**
     * Replaces the whole list; null leaves it empty instead of failing.
     */
    public void setResources(ResourceBlock[] value) {
        resources.clear();
        if (value != null) {
            resources.addRange(SystemArray.asGenericList(value));
        }
    }

    private ImageResources(GenericList<ResourceBlock> resources) {
        super();
        if (resources == null) {
            throw new ArgumentException("resources");
        }

        this.resources = resources;
    }

    public ImageResources() {
        super();
        resources = new GenericList<ResourceBlock>();
    }

    /**
     * A null array counts as size 0.
     */
    public static int computeSize(ResourceBlock[] resources) {
        int size = 0;
        if (resources != null) {
            for (ResourceBlock resource : resources) {
                size += resource.getSize();
            }

        }

        return size;
    }

    public static ImageResources read(Stream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }
        // A 4-byte section length followed by resource blocks filling that length
        byte[] bytes = new byte[4];
        int count = stream.read(bytes);
        if (count != bytes.length)
            throw new ImageFormatException("Cannot read ImageResources section. There is not enough bytes to read from.");
        int length = BigEndianConverter.readInt(bytes, 0);
        // A length of 0 makes the end equal to the current position, so the loop never runs and
        // the section is empty.
        long endPosition = stream.getPosition() + length;
        GenericList<ResourceBlock> resources = new GenericList<ResourceBlock>();
        while (stream.getPosition() < endPosition) {
            resources.addItem(ResourceBlockReader.readResourceBlock(new com.belvovio.watermark.internal.core.engine.graphics.StreamContainer(stream)));
        }
        // A block that reads past the declared end leaves the position beyond endPosition, which
        // is reported as corruption instead of accepting the overlap.
        if (stream.getPosition() != endPosition)
            throw new ImageFormatException("Image resources section is corrupt. Cannot load resources.");
        return new ImageResources(resources);
    }

    public void write(Stream stream, int version) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        // Every block's minimal version is checked before any byte is written, so a version
        // failure leaves the stream untouched.
        try {
            for (ResourceBlock resourceBlock : resources) {
                if (version < resourceBlock.getMinimalVersion()) {
                    throw new ResourceFormatException(ErrorCodes.format("The resource is not supported in this psd version. At least {0} version is required.", new Object[]{TypeHelper.toObject(resourceBlock.getMinimalVersion())}), resourceBlock);
                }
                resourceBlock.setCacheState(1);
            }
            // The size is computed after all blocks are in cache state 1, the same state in which
            // they are then written.
            stream.write(BigEndianConverter.getBytes(getSize()));
            for (ResourceBlock resource : resources) {
                resource.writeResource(stream);
            }

        } finally {
            // Runs even when the version check or a block write throws, so no block stays in cache
            // state 1 after write returns.
            for (ResourceBlock resource : resources) {
                resource.setCacheState(0);
            }
        }
    }

}
