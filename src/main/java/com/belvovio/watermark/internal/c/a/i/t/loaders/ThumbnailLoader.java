package com.belvovio.watermark.internal.c.a.i.t.loaders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors.AbstractResourceLoader;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.RawDataDescriptor;

/**
 * Reads a raw data item of a descriptor (Adobe Photoshop file format, descriptor structure: the
 * item's key, then the OSType 'tdta', then a 4-byte length and that many bytes).
 */
public class ThumbnailLoader extends AbstractResourceLoader {
    @Override
    public boolean matches(Stream stream) {
        return checkSizedBlock(stream) && readSignature(stream) == 0x74647461;
    }

    @Override
    public ResourceBlock read(Stream stream) {
        ClassId key = readKeyedHeader(stream, RawDataDescriptor.class, 0x74647461);
        RawDataDescriptor descriptor = new RawDataDescriptor(key);
        int length = BigEndianConverter.toInt32(PascalStringIO.readBytes(stream, 4), 0);
        descriptor.setData(PascalStringIO.readBytes(stream, length));
        return descriptor;
    }
}
