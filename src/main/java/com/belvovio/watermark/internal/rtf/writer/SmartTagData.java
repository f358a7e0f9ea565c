package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * The properties of one smart tag in a Word binary file (MS-DOC PropertyBag): the id of
 * its type (nameId, a SmartTagName's id) and its properties as pairs of indexes into the string
 * table of the PropertyBagStore (a name and a value each).
 */
final class SmartTagData {
    int nameId;
    int[] propertyNames;
    int[] propertyValues;

    /** Reads a PropertyBag: id, cProp, cbUnknown (0), then cProp pairs of keyIndex and valIndex. */
    SmartTagData(BinaryReader stream) throws Exception {
        this.nameId = stream.readUInt16();
        int count = stream.readUInt16();
        stream.readUInt16();
        this.propertyNames = new int[count];
        this.propertyValues = new int[count];
        for (int i = 0; i < count; i++) {
            this.propertyNames[i] = stream.readInt32();
            this.propertyValues[i] = stream.readInt32();
        }
    }

    /** Properties of the type for count properties, their indexes to be filled in. */
    SmartTagData(int nameId, int count) {
        this.nameId = nameId;
        this.propertyNames = new int[count];
        this.propertyValues = new int[count];
    }
}
