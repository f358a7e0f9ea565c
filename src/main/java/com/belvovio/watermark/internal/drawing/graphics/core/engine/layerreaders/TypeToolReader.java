/*
 * Parses a warped text block into a WarpResource. canRead checks an eight-byte signature and key.
 * read skips the block head, reads a 56-byte header with versions and a transform matrix, then two
 * descriptor lists: the main items, then, after a 6-byte warp version header, the auxiliary items.
 * Last come four int32 bounds. The stream is then advanced so the bytes consumed since the start
 * form a multiple of four. readLayerResources parses one descriptor list and calls itself for
 * nested object entries. It hands back the class name and class id through one-element arrays.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.layerreaders;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.engine.api.imaging.ff.psd.layers.TaggedBlockReader;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceFactory;
import com.belvovio.watermark.internal.psd.layers.layerresources.WarpResource;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.KeyedDataDescriptor;
import com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.RawDataDescriptor;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class TypeToolReader
        implements TaggedBlockReader {
    @Override
    public boolean canRead(Stream stream, int length) {
        boolean result = false;
        byte[] signature = new byte[8];
        // If fewer than eight bytes are read, the result stays false. The bytes are consumed
        // either way.
        if (stream.read(signature) == 8) {
            // '8BIM' signature followed by the 'TySh' key
            result = BigEndianConverter.toInt32(signature, 0) == 943868237 && 1417237352
                    == BigEndianConverter.toInt32(signature, 4);
        }

        return result;
    }

    @Override
    public TaggedBlock read(Stream stream, int length) {
        // Moves eight bytes past the current position before the 4-byte length field.
        stream.seek(8L, 1);
        BigEndianConverter.toUInt32(PascalStringIO.readBytes(stream, 4), 0);
        // This position is the base for the padding check at the end of read.
        long startPosition = stream.getPosition();
        WarpResource resource = new WarpResource(new ClassId(0), new ClassId(0));
        // The 56 bytes are 2 for the version, 48 for six doubles at offsets 2 to 42, the text
        // version int16 at 50 and the descriptor version int32 at 52.
        byte[] data = PascalStringIO.readBytes(stream, 56);
        resource.setVersion(BigEndianConverter.toInt16(data, 0));
        double[] matrix = new double[6];

        for (int index = 0; index < matrix.length; ++index) {
            matrix[index] = BigEndianConverter.toDouble(data, 2 + index * 8);
        }

        resource.setTransformMatrix(matrix);
        resource.setTextVersion(BigEndianConverter.toInt16(data, 50));
        resource.setDescriptorVersion(BigEndianConverter.toInt32(data, 52));
        String className = null;
        ClassId classId = null;
        // Java has no out parameters, so single-element arrays carry the class name and id back
        // from readLayerResources.
        String[] classNameHolder = new String[]{className};
        ClassId[] classIdHolder = new ClassId[]{classId};
        resource.setMainItems(readLayerResources(stream, classNameHolder, classIdHolder));
        className = classNameHolder[0];
        classId = classIdHolder[0];
        resource.setClassName(className);
        resource.setClassId(classId);
        // The warp header is 6 bytes: an int16 version, then an int32 descriptor version at offset
        // 2.
        data = PascalStringIO.readBytes(stream, 6);
        resource.setWarpVersion(BigEndianConverter.toInt16(data, 0));
        resource.setWarpDescriptorVersion(BigEndianConverter.toInt32(data, 2));
        classNameHolder[0] = className;
        classIdHolder[0] = classId;
        resource.setAuxiliaryItems(readLayerResources(stream, classNameHolder, classIdHolder));
        className = classNameHolder[0];
        classId = classIdHolder[0];
        resource.setWarpClassName(className);
        resource.setWarpClassId(classId);
        // Bounds are four int32 values in the order left, top, right, bottom.
        data = PascalStringIO.readBytes(stream, 16);
        resource.setLeft(BigEndianConverter.toInt32(data, 0));
        resource.setTop(BigEndianConverter.toInt32(data, 4));
        resource.setRight(BigEndianConverter.toInt32(data, 8));
        resource.setBottom(BigEndianConverter.toInt32(data, 12));
        // the block is padded to a multiple of 4 bytes
        if ((stream.getPosition() - startPosition) % 4L != 0L) {
            // For example, 130 bytes consumed gives 130 % 4 = 2, so the stream moves 2 more to
            // reach 132.
            stream.seek(4L - (stream.getPosition() - startPosition) % 4L, 1);
        }

        return resource;
    }

    /**
     * Reads a Unicode class name, a class key and an int32 item count, then that many items. The
     * name and id go into index 0 of the given arrays.
     */
    private static ResourceBlock[] readLayerResources(Stream stream, String[] className, ClassId[] classId) {
        className[0] = PascalStringIO.readUnicodeString(stream);
        classId[0] = new ClassId(PascalStringIO.readClassKey(stream));
        byte[] buffer = PascalStringIO.readBytes(stream, 4);
        GenericList items = new GenericList<ResourceBlock>();
        int count = BigEndianConverter.toInt32(buffer, 0);

        for (int index = 0; index < count; ++index) {
            // A known resource is parsed by the factory. A null result means the entry is read
            // here instead, as a key followed by a 4-byte type key.
            Object item = ResourceFactory.readResource(stream.getImageStream());
            if (item == null) {
                ClassId keyId = new ClassId(PascalStringIO.readClassKey(stream));
                buffer = PascalStringIO.readBytes(stream, 4);
                int typeKey = BigEndianConverter.toInt32(buffer, 0);
                Encoding.getDefault().getString(buffer);
                if (typeKey == 1952740449) {
                    // 'tdta': raw data with a length prefix
                    RawDataDescriptor rawDescriptor = new RawDataDescriptor(keyId);
                    byte[] lengthBytes = PascalStringIO.readBytes(stream, 4);
                    int dataLength = BigEndianConverter.toInt32(lengthBytes, 0);
                    byte[] rawData = PascalStringIO.readBytes(stream, dataLength);
                    rawDescriptor.setData(rawData);
                    item = rawDescriptor;
                } else if (typeKey == 1331849827) {
                    // 'Objc': nested descriptor, read and skipped
                    String nestedName = null;
                    ClassId nestedId = null;
                    String[] nestedNameHolder = new String[]{nestedName};
                    ClassId[] nestedIdHolder = new ClassId[]{nestedId};
                    // The recursive call consumes the nested list's bytes, so the next entry
                    // starts at the right place.
                    readLayerResources(stream, nestedNameHolder, nestedIdHolder);
                    nestedName = nestedNameHolder[0];
                    nestedId = nestedIdHolder[0];
                } else if (typeKey == 1651470188) {
                    // 'bool': a single byte value
                    KeyedDataDescriptor boolDescriptor = new KeyedDataDescriptor(keyId, typeKey);
                    byte[] boolData = PascalStringIO.readBytes(stream, 1);
                    boolDescriptor.setData(boolData);
                    item = boolDescriptor;
                } else {
                    // No payload bytes are read for any other type key, so only the key and type
                    // are kept.
                    item = new KeyedDataDescriptor(keyId, typeKey);
                }
            }

            items.addItem(item);
        }

        // A count of zero or less gives an empty array.
        return (ResourceBlock[]) items.toArray(new ResourceBlock[0]);
    }
}
