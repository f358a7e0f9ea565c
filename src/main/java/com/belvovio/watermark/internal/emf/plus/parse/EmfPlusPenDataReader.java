/*
 * Reads an int count and then that many records through RecordArrays into a RecordArray. The count
 * is passed on unchecked here.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.arrayio.RecordArrays;
import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.RecordArray;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusPenDataReader {
    public static RecordArray readPenData(BinaryReader reader)
    {
        RecordArray penData = new RecordArray();
        penData.setCount(reader.readInt());
        penData.setItems(RecordArrays.readRecords(penData.getCount(), reader));
        return penData;
    }
}
