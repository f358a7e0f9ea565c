/*
 * Decodes an image style whose trailing bytes are sized by the record itself. Three ints and a
 * matrix are read, then a string whose length is the third int, and finally all bytes that remain
 * of the record's extra length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.emf.plus.parse.EmfPlusMatrixReader;
import com.belvovio.watermark.internal.c.a.s.internal.arrayio.PrimitiveArrays;
import com.belvovio.watermark.internal.properties.ImageStyle;
import com.belvovio.watermark.internal.properties.Record;

public class ImageStyleOperator extends OperatorBase {
    @Override
    public boolean apply(Record[] expandoRecords, Stream stream) {

        // Image style record
        ImageStyle imageStyle = new ImageStyle(expandoRecords[0]);
        BinaryReader br = new BinaryReader(stream);
        // The start position is captured before any read, so the payload length can be taken from
        // the bytes consumed. Example: with extra 100 and 60 bytes consumed, 40 image bytes are
        // read.
        long pos = stream.getPosition();

        imageStyle.setWidth(br.readInt());
        imageStyle.setHeight(br.readInt());
        imageStyle.setQuality(br.readInt());
        imageStyle.setImageState(EmfPlusMatrixReader.readMatrix(br).copy());

        // Get image name and data; the data fills the rest of the record
        imageStyle.setImageName(PrimitiveArrays.readString(imageStyle.getQuality(), br));
        imageStyle.setImageData(br.readBytes(imageStyle.getExtra() - (int) (stream.getPosition() - pos)));

        expandoRecords[0] = imageStyle;
        return true;
    }
}
