/*
 * Parses a descriptor keyed by UntF into a UnitValueDescriptor. matches checks the sized block and
 * the key. read takes the class identifier from the keyed header, then a four-byte big-endian unit
 * type, then an eight-byte big-endian double value, in that order.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.UnitValueDescriptor;

public class UnitValueLoader extends AbstractResourceLoader {
    @Override
    public boolean matches(Stream stream) {
        return checkSizedBlock(stream) && readSignature(stream) == ('U' << 24 | 'n' << 16 | 't' << 8 | (int) 'F');
    }

    @Override
    public ResourceBlock read(Stream stream) {
        ClassId classID = readKeyedHeader(stream, TypeHelper.typeOf(UnitValueDescriptor.class), 'U' << 24 | 'n' << 16 | 't' << 8 | (int) 'F');
        UnitValueDescriptor descriptor = new UnitValueDescriptor(classID);
        descriptor.setUnitType(BigEndianConverter.toInt32(PascalStringIO.readBytes(stream, 4), 0));
        // The value field is exactly eight bytes and must follow the unit type, because both are
        // read back to back from the same position.
        descriptor.setValue(BigEndianConverter.toDouble(PascalStringIO.readBytes(stream, 8), 0));

        return descriptor;
    }
}
