/*
 * Sets the page unit mode from the record's cap style, forcing mode 4 in two cases.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ColorIndexRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetLineCapOperator implements Processor {
    @Override
    public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
        ColorIndexRecord colorRec = (ColorIndexRecord) record;

        // A custom record and a cap style of 0x05 both map to mode 4. Any other cap style value
        // passes through unchanged, so style 2 sets mode 2.
        if (colorRec.isCustom()) {
            context.getPage().setUnitMode(4);
        } else if (colorRec.getCapStyle() == 0x05) {
            context.getPage().setUnitMode(4);
        } else {
            context.getPage().setUnitMode(colorRec.getCapStyle());
        }
    }
}
