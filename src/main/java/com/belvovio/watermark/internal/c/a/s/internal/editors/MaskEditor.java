/*
 * Wraps records[0] in a TextStyle and fills its font from FontMetricsReader, which reads from the
 * current stream position. It stores the result back in records[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.FontMetrics2;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.FontMetricsReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TextStyle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class MaskEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        TextStyle style = new TextStyle(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The reader's result is cast to FontMetrics2, so a reader that returns any other type
        // fails here with a ClassCastException.
        style.setFont((FontMetrics2)new FontMetricsReader().read(reader));
        records[0] = style;
        return true;
    }
}
