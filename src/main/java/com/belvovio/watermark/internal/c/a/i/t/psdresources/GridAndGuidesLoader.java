package com.belvovio.watermark.internal.c.a.i.t.psdresources;

import com.belvovio.watermark.internal.engine.drawing.graphics.codecs.imageformats.ResourceFormatException;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.GridGuidesResource;
import com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd.resources.Guide;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 A resource loader that deserializes {@link GridGuidesResource} instances.
*/
public class GridAndGuidesLoader implements ResourceLoader {
    /**
     Gets the resource loader ID.
     
     @return The resource loader ID.
    */
    public int getId() {
        return 1032;
    }

    /**
     Loads a GridAndGuidesInformation resource from the specified data bytes.
     
     @param dataBytes The data to read a resource from.
     @return A {@link GridGuidesResource} instance.
    */
    @Override
    public ResourceBlock load(byte[] dataBytes) {
        GridGuidesResource resource = new GridGuidesResource();

        // 16-byte header (version, grid cycle x, grid cycle y, guide count),
        // followed by 5 bytes per guide: a 4-byte location and a 1-byte direction
        if (dataBytes.length < 16) {
            throw new ResourceFormatException("The grid and guides resource data is corrupted.", resource);
        }

        resource.setHeaderVersion(BigEndianConverter.readInt(dataBytes, 0));
        resource.setGridCycleX(BigEndianConverter.readInt(dataBytes, 4));
        resource.setGridCycleY(BigEndianConverter.readInt(dataBytes, 8));
        int guideCount = BigEndianConverter.readInt(dataBytes, 12);
        // The long cast keeps guideCount * 5 from overflowing int. The data must hold exactly 5
        // bytes per guide after the header, so 3 guides need 31 bytes; any extra or missing byte
        // throws.
        if (guideCount < 0 || dataBytes.length - 16 != (long) guideCount * 5) {
            throw new ResourceFormatException("Cannot retrieve guides data. The guides count is incorrect.", resource);
        }

        Guide[] guides = new Guide[guideCount];
        for (int i = 0; i < guideCount; i++) {
            Guide guide = new Guide();
            // Guide i starts at 16 + 5 * i. The stored location is divided by 32 with truncation
            // toward zero, so 3200 becomes 100 and -50 becomes -1.
            guide.setLocation(BigEndianConverter.readInt(dataBytes, 16 + i * 5) / 32);
            // The direction is the fifth byte of each guide record and is stored unchanged.
            guide.setDirection(dataBytes[16 + i * 5 + 4]);
            guides[i] = guide;
        }

        resource.setGuides(guides);

        return resource;
    }

}
