/*
 * Rewraps slot 0 as an interpolation-mode record and returns true. It takes nothing from the
 * stream.
 */
package com.belvovio.watermark.internal.codec.graphics.metafile.internal.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.SetInterpolationModeRecord;

public class SetInterpolationModeRecordRewriter extends RecordHandler
{
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream)
    {
        records[0] = new SetInterpolationModeRecord(records[0]);
        return true;
    }
}
