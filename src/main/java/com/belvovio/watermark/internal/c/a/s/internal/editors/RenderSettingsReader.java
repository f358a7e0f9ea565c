/*
 * Decodes a render-settings record after noting where the record starts. It reads a Matrix through
 * RecordFactory, then six signed 32-bit settings, then six unsigned 32-bit values. It then builds
 * a RecordReader from the record start, the record size and five of those values to read the
 * brush. The typed record replaces slot 0 and the method returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordReader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.RenderSettings;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class RenderSettingsReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        // position of the record start, before its 8-byte type and size fields
        long size = stream.getPosition() - 8;
        BinaryReader binaryReader = new BinaryReader(stream);
        RenderSettings renderSettings = new RenderSettings(emfRecordArr[0]);
        renderSettings.setTransform((Matrix) new RecordFactory().read(binaryReader));
        renderSettings.setColumns(binaryReader.readInt32());
        renderSettings.setRows(binaryReader.readInt32());
        renderSettings.setPadding(binaryReader.readInt32());
        renderSettings.setGridSize(binaryReader.readInt32());
        renderSettings.setCellCount(binaryReader.readInt32());
        renderSettings.setAlpha(binaryReader.readInt32());
        renderSettings.setLineWidth(binaryReader.readUInt32());
        renderSettings.setDashOffset(binaryReader.readUInt32());
        renderSettings.setGapLength(binaryReader.readUInt32());
        renderSettings.setStartX(binaryReader.readUInt32());
        // Only StartY is masked to 32 unsigned bits, and it is narrowed back to int when passed to
        // RecordReader.
        renderSettings.setStartY(((long) binaryReader.readUInt32()) & 4294967295L);
        renderSettings.setEndX(binaryReader.readUInt32());
        // RecordReader gets its values through the getters, so every setter above must run first,
        // and the stream must sit just past EndX when read starts.
        renderSettings.setBrush(new RecordReader(size, renderSettings.getSize(), renderSettings.getLineWidth(), renderSettings.getDashOffset(), renderSettings.getGapLength(), renderSettings.getStartX(), (int) renderSettings.getStartY()).read(binaryReader));
        emfRecordArr[0] = renderSettings;
        return true;
    }
}
