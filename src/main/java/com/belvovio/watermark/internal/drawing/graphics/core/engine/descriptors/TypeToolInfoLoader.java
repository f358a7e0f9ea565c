/*
 * Turns a descriptor block keyed by the four-character code Objc into a ClassDescriptor. matches
 * skips a sized block and then compares the next four bytes with that code. read takes the keyed
 * header, a Unicode name, a second class identifier and a big-endian item count, then reads that
 * many items in order. Items that ResourceFactory recognizes are kept as returned. Any other item
 * becomes a KeyedDataDescriptor holding only its key and size.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceFactory;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.ClassDescriptor;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.KeyedDataDescriptor;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class TypeToolInfoLoader extends AbstractResourceLoader {
    @Override
    public boolean matches(Stream stream) {
        // Shifting the four characters into one int gives the same value BigEndianConverter builds
        // from those bytes in order, so the raw key bytes can be compared directly.
        return checkSizedBlock(stream) && readSignature(stream) == ('O' << 24 | 'b' << 16 | 'j' << 8 | (int) 'c');
    }

    @Override
    public ResourceBlock read(Stream stream) {
        ClassId classID = readKeyedHeader(stream, TypeHelper.typeOf(ClassDescriptor.class), ('O' << 24 | 'b' << 16 | 'j' << 8 | (int) 'c'));
        String name = PascalStringIO.readUnicodeString(stream);
        ClassId classID2 = new ClassId(PascalStringIO.readIdentifier(stream));

        // A negative count is rejected. A count of zero produces a descriptor with an empty item
        // array.
        int itemsCount = BigEndianConverter.toInt32(PascalStringIO.readBytes(stream, 4), 0);
        if (itemsCount < 0) {
            throw new ImageFormatException("Invalid descriptor items count.");
        }
        GenericList<ResourceBlock> items = new GenericList<ResourceBlock>();

        for (int i = 0; i < itemsCount; i++) {
            // ResourceFactory is given the image stream of s. When it returns null, the fallback
            // reads a key identifier and a four-byte size from s at its current position.
            ResourceBlock item = ResourceFactory.readResource(stream.getImageStream());
            if (item == null) {
                ClassId keyID = new ClassId(PascalStringIO.readIdentifier(stream));
                int itemSize = BigEndianConverter.toInt32(PascalStringIO.readBytes(stream, 4), 0);
                // No payload bytes are read for the fallback item. Only the key and the declared
                // size are recorded.
                item = new KeyedDataDescriptor(keyID, itemSize);
            }

            items.addItem(item);
        }

        return new ClassDescriptor(classID, classID2, name, (ResourceBlock[]) items.toArray(new ResourceBlock[0]));
    }
}
