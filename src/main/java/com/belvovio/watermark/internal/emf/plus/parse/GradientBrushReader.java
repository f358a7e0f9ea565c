package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.GridInfo;
import com.belvovio.watermark.internal.c.a.s.internal.layout.StyledGroup;

class GradientBrushReader {

    private final int size;

    /**
     * @param size the bytes of the brush data: the object size less the version and type.
     */
    public GradientBrushReader(int size) {
        this.size = size;
    }

    /**
     * A texture brush (MS-EMFPLUS 2.2.2.45 EmfPlusTextureBrushData): brush data flags, wrap mode,
     * then the optional transform and the image (2.2.2.46 EmfPlusTextureBrushOptionalData). The
     * image takes the bytes left after the flags, the wrap mode and the transform.
     */
    public final GridInfo readGradient(BinaryReader reader) {
        GridInfo texture = new GridInfo();
        texture.setRowCount(reader.readInt32());
        texture.setColumnCount(reader.readInt32());
        StyledGroup data = new StyledGroup();
        int imageSize = size - 8;
        // BrushDataTransform
        if ((texture.getRowCount() & 2) == 2) {
            data.setStyle(StyleReader.readStyle(reader));
            imageSize -= 24;
        }
        if (imageSize > 0) {
            data.setSettings(new EmfPlusImageObjectReader(null, imageSize, imageSize).readImageObject(reader));
        }
        texture.setGroup(data);
        return texture;
    }
}
