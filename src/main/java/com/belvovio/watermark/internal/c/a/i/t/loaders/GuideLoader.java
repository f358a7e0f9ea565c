package com.belvovio.watermark.internal.c.a.i.t.loaders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors.AbstractResourceLoader;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.EnumReferenceDescriptor;

/**
 * Reads an enumerated item of a descriptor (Adobe Photoshop file format, descriptor structure: the
 * item's key, then the OSType 'enum', then the type ID and the enum value, each a class ID: a
 * length and a name, or 0 and a 4-byte ID).
 */
public class GuideLoader extends AbstractResourceLoader {
    @Override
    public boolean matches(Stream stream) {
        return checkSizedBlock(stream) && readSignature(stream) == 0x656E756D;
    }

    @Override
    public ResourceBlock read(Stream stream) {
        ClassId key = readKeyedHeader(stream, EnumReferenceDescriptor.class, 0x656E756D);
        ClassId typeId = new ClassId(PascalStringIO.readIdentifier(stream));
        ClassId enumName = new ClassId(PascalStringIO.readIdentifier(stream));
        return new EnumReferenceDescriptor(key, typeId, enumName);
    }
}
