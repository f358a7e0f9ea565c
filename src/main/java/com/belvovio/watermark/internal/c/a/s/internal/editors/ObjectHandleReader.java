/*
 * Replaces slot 0 with an ObjectHandle whose handle is one unsigned 32-bit integer read from the
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.ObjectHandle;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ObjectHandleReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        ObjectHandle objectHandle = new ObjectHandle(emfRecordArr[0]);
        // The handle is stored exactly as readUInt32 returns it, without the mask that other
        // readers here apply.
        objectHandle.setHandle(new BinaryReader(stream).readUInt32());
        emfRecordArr[0] = objectHandle;
        return true;
    }
}
