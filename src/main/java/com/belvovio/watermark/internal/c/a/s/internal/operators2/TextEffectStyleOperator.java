/*
 * Decodes a text effect style. A float spacing and three ints (columns, rows, width) are read in
 * that order. Width then acts as the element count for the effect payload, read as ARGB colors
 * when isEffectEnabled holds and as points otherwise. The wrapped payload becomes the effect
 * color, and the style replaces slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusArgbColorReader;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusPointReader;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.TextEffectStyle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public class TextEffectStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Text effect style
        TextEffectStyle textEffectStyle = new TextEffectStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);

        // Extract spacing, column and row values
        textEffectStyle.setSpacing(br.readFloat());
        textEffectStyle.setColumns(br.readInt());
        textEffectStyle.setRows(br.readInt());
        // Width is read last so that it can size the payload read straight after it. Columns and
        // rows are only stored.
        textEffectStyle.setWidth(br.readInt());

        if (textEffectStyle.isEffectEnabled())
            textEffectStyle.setEffectColor(ArrayUtil.wrap(EmfPlusArgbColorReader.readColor(textEffectStyle.getWidth(), br)));
        else
            textEffectStyle.setEffectColor(ArrayUtil.wrap(EmfPlusPointReader.readPointArray(textEffectStyle.getWidth(), br)));

        expandoRecords[0] = textEffectStyle;
        return true;
    }
}
