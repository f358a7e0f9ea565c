package com.belvovio.watermark.internal.c.a.i.t.loaders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors.AbstractResourceLoader;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.KeyedDataDescriptor;

/**
 * Reads a double item of a descriptor (Adobe Photoshop file format, descriptor structure: the
 * item's key, then the OSType 'doub', then an 8-byte IEEE double, kept as its bytes).
 */
public class ColorSpaceLoader extends AbstractResourceLoader {
    @Override
    public boolean matches(Stream stream) {
        return checkSizedBlock(stream) && readSignature(stream) == 0x646F7562;
    }

    @Override
    public ResourceBlock read(Stream stream) {
        ClassId key = readKeyedHeader(stream, KeyedDataDescriptor.class, 0x646F7562);
        KeyedDataDescriptor descriptor = new KeyedDataDescriptor(key, 0x646F7562);
        descriptor.setData(PascalStringIO.readBytes(stream, 8));
        return descriptor;
    }
}
