package com.belvovio.watermark.internal.c.a.i.t.loaders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors.AbstractResourceLoader;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.FieldEndNode;

/**
 * Reads a text item of a descriptor (Adobe Photoshop file format, descriptor structure: the item's
 * key, then the OSType 'TEXT', then a Unicode string: a 4-byte character count and two bytes a
 * character).
 */
public class PathResourceLoader extends AbstractResourceLoader {
    @Override
    public boolean matches(Stream stream) {
        return checkSizedBlock(stream) && readSignature(stream) == 0x54455854;
    }

    @Override
    public ResourceBlock read(Stream stream) {
        ClassId key = readKeyedHeader(stream, FieldEndNode.class, 0x54455854);
        FieldEndNode descriptor = new FieldEndNode(key);
        descriptor.setValue(PascalStringIO.readUnicodeString(stream));
        return descriptor;
    }
}
