package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.MetafileData;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ByteSink;

class MetafileDataReader {
    private final MetafileData parent;
    private final int offset;
    private final int length;

    /**
     * @param parent the metafile begun in an earlier record of a continued object, or null
     * @param offset the bytes of the metafile in this record
     * @param length the bytes of the whole metafile object
     */
    public MetafileDataReader(MetafileData parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    /**
     * An EMF+ metafile (MS-EMFPLUS 2.2.2.27 EmfPlusMetafile): type and data size, then the data.
     * The data goes into a sink that a continued object fills over several records; once full,
     * it is the metafile's data.
     */
    public final MetafileData readMetafileData(BinaryReader reader) {
        MetafileData data;
        int count = offset;
        if (parent == null) {
            data = new MetafileData();
            data.setType(reader.readInt32());
            data.setSize(reader.readInt32());
            data.setSink(new ByteSink(length - 8));
            count -= 8;
        } else {
            data = parent;
        }
        ByteSink sink = data.getSink();
        if (sink.write(reader.readBytes(count))) {
            data.setData(sink.getBuffer());
        }
        return data;
    }
}
