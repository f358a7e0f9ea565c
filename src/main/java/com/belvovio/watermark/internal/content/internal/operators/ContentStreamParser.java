/*
 * Plays back a stream of binary metafile records into a drawing visitor and a graphics state
 * inherited from MetafileRenderer. playRecords moves to the end of the header, then for each
 * record reads a 32-bit size and a 16-bit function code and passes the code and the parameter byte
 * count to executeOperator. executeOperator switches on the code to a private handler, which reads
 * its own parameters from the shared reader and then pushes a new object, changes mapping,
 * clipping or text state, or makes a draw call. After each handler the loop moves the stream to
 * the record's computed end, so a handler need not read every parameter byte.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.util.CharsetUtils;
import com.belvovio.watermark.internal.util2.StreamUtils;

public class ContentStreamParser extends MetafileRenderer {

    /**
     * Reader over the playback stream, created in playRecords; every handler reads through it, so
     * handlers depend on playRecords having set it, and they all advance the same stream position.
     */
    private WmfReader reader;

    @Override
    protected void playRecords() {

        // Records begin right after the header, so each call resets the position there and binds a
        // fresh reader before the loop.
        Stream stream = getHeader().getStream();
        stream.setPosition(getHeader().getEndPosition());
        this.reader = new WmfReader(stream);

        // Playback stops at end of stream, on a size that fails the check below, or when a handler
        // returns false.
        while (stream.getPosition() < stream.getLength())
        {
            // record size is given in 16-bit words and includes the 6-byte header
            int recordSize = reader.readInt32();
            int functionCode = (int)reader.readUInt16() & (int)0xffff;
            int recordStart =(int) stream.getPosition();
            // Sizes under 3 words cannot cover the header, and a parameter length running past the
            // stream end is rejected; the long multiply keeps a huge size from overflowing int.
            // Example: size 5 with 4 bytes left gives 5*2-6 = 4, which passes.
            if (recordSize < 3 || (long) recordSize * 2 - 6 > stream.getLength() - recordStart)
                break;
            int paramBytes = recordSize * 2 - 6;

            if (!executeOperator(functionCode, paramBytes))
                break;

            // Moving to the computed end keeps the next record header aligned when a handler reads
            // fewer or more bytes than the record holds, including codes that fall to default and
            // read nothing.
            int recordEnd = recordStart + paramBytes;
            if (stream.getPosition() != recordEnd)
                stream.setPosition((long) recordEnd);
        }
    }

    /**
     * Returns false only for code 0, which ends playback; every other code, known or not, returns
     * true. Handlers read fixed parameters themselves, and paramBytes is passed only to handlers
     * whose records vary in length.
     */
    protected boolean executeOperator(int functionCode, int paramBytes){

        switch (functionCode)
        {
            case 0:
            {
                return false;
            }

            case 30:
            {
                this.saveState();
                break;
            }

            case 247:
            {
                this.pushNull();
                break;
            }

            case 258:
            {
                this.setBackgroundMode(this.reader.readInt16());
                break;
            }

            case 259:
            {
                this.setMapMode(this.reader.readInt16());
                break;
            }

            case 260:
            {
                this.applyOperandCount();
                break;
            }

            case 262:
            {
                this.popOperands();
                break;
            }

            case 263:
            {
                this.skipOperand();
                break;
            }

            case 264:
            {
                this.applyNativeOperand();
                break;
            }

            case 295:
            {
                this.restoreState();
                break;
            }

            case 298:
            {
                this.setNullParameter();
                break;
            }

            case 299:
            {
                this.setDefaultValue();
                break;
            }

            case 300:
            {
                this.setFormXObject();
                break;
            }

            case 301:
            {
                this.selectObject(this.reader.readUInt16() & 0xffff);
                break;
            }

            case 302:
            {
                this.setTextAlign(this.reader.readUInt16() & 0xffff);
                break;
            }

            case 322:
            {
                this.pushObjectIC();
                break;
            }

            case 496:
            {
                this.deleteObject(this.reader.readUInt16() & 0xffff);
                break;
            }

            case 505:
            {
                this.pushObjectIB();
                break;
            }

            case 513:
            {
                this.setBackgroundColor(this.reader.readColor());
                break;
            }

            case 521:
            {
                this.setTextColor(this.reader.readColor());
                break;
            }

            case 523:
            {
                this.setWindowOrigin(this.reader.readPoint16().copy());
                break;
            }

            case 524:
            {
                this.setWindowExtent(this.reader.readSize16().copy());
                break;
            }

            case 525:
            {
                this.setViewportOrigin(this.reader.readPoint16().copy());
                break;
            }

            case 526:
            {
                this.setViewportExtent(this.reader.readSize16().copy());
                break;
            }

            case 527:
            {
                this.addOffsets();
                break;
            }

            case 529:
            {
                this.addOffsetsToCurrent();
                break;
            }

            case 531:
            {
                this.lineTo(this.reader.readPoint16().copy());
                break;
            }

            case 532:
            {
                this.moveTo(this.reader.readPoint16().copy().copy());
                break;
            }

            case 544:
            {
                this.offsetClipRegion(this.reader.readSize16().copy());
                break;
            }

            case 552:
            {
                this.applyInlineImage();
                break;
            }

            case 762:
            {
                this.pushObjectM();
                break;
            }

            case 763:
            {
                this.pushObjectK();
                break;
            }

            case 764:
            {
                this.pushObjectI();
                break;
            }

            case 804:
            {
                this.setFillColorSpace();
                break;
            }

            case 805:
            {
                this.setStrokeColorSpace();
                break;
            }

            case 1040:
            {
                // scaleSize reads four values from the record and scales the current window size
                // by them before it is set as the new extent.
                this.setWindowExtent(scaleSize(this.getState().getWindowRect().getSize().copy()).copy());
                break;
            }

            case 1042:
            {
                // Same scaling as above, applied to the size of the current transform.
                this.scaleViewportExtent(scaleSize(this.getTransform().getSize().copy()).copy());
                break;
            }

            case 1045:
            {
                this.excludeClipRect(this.reader.readRectangleReversed().copy());
                break;
            }

            case 1046:
            {
                this.intersectClipRect(this.reader.readRectangleReversed().copy());
                break;
            }

            case 1048:
            {
                this.setLineWidth();
                break;
            }

            case 1051:
            {
                this.drawRectangle(this.reader.readRectangleReversed().copy());
                break;
            }

            case 1055:
            {
                this.setResource();
                break;
            }

            case 1065:
            {
                this.setCoordinates();
                break;
            }

            case 1313:
            {
                this.showText();
                break;
            }

            case 1336:
            {
                this.setStrokeWidthOp();
                break;
            }

            case 1564:
            {
                this.setGraphicsMatrix();
                break;
            }

            case 1565:
            {
                this.setImageMatrix();
                break;
            }

            case 1574:
            {
                this.setTextRise();
                break;
            }

            case 1791:
            {
                this.pushObjectC();
                break;
            }

            case 2071:
            {
                this.setCurveTo();
                break;
            }

            case 2074:
            {
                this.setDashedStroke();
                break;
            }

            case 2096:
            {
                this.setRectangle();
                break;
            }

            case 2368:
            {
                // This handler and the three below take paramBytes because their trailing bitmap
                // or dx data has a length known only from the record size.
                this.applyImageOperator(paramBytes);
                break;
            }

            case 2610:
            {
                this.showTextWithPositioning(paramBytes);
                break;
            }

            case 2881:
            {
                this.applyBranchOffset20(paramBytes);
                break;
            }

            case 3907:
            {
                this.applyBranchOffset22(paramBytes);
                break;
            }

            default:
            {
                break;
            }
        }
        return true;
    }

    private void skipOperand(){

        int operand = this.reader.readUInt16() & 0xffff;
    }

    private void applyInlineImage(){

        // The first value indexes a pushed object and the second an item in the state; the object
        // is drawn with that item as the third argument and no pen.
        int operand = this.reader.readUInt16() & 0xffff;
        int operand2 = this.reader.readUInt16() & 0xffff;

        EmfPlusHeader image = (EmfPlusHeader) (this.getSink().getObject(operand));
        this.visitor.drawShape(image, null, this.getState().getItem(operand2));
    }

    private void setCoordinates(){

        int operand = this.reader.readUInt16() & 0xffff;

        int operand2 = this.reader.readUInt16() & 0xffff;
        // This 16-bit value lies between the item index and the width and is read only to advance
        // the stream.
        this.reader.readInt16();

        short width = this.reader.readInt16();
        // Outline pen built from the indexed state item with the width just read; nothing is
        // passed as the third argument.
        Pen pen = new Pen(this.getState().getItem(operand2), width);

        EmfPlusHeader image = (EmfPlusHeader)this.getSink().getObject(operand);
        visitor.drawShape(image, pen, null);
    }

    private void setNullParameter(){

        int operand = this.reader.readUInt16() & 0xffff;
        EmfPlusHeader image = (EmfPlusHeader)this.getSink().getObject(operand);
        // Draws the object's outline with a pen of the default colour and nothing as the third
        // argument.
        visitor.drawShape(image, new Pen(ColorSpace2.defaultColor), null);
    }

    private void setDefaultValue(){

        int operand = this.reader.readUInt16() & 0xffff;
        EmfPlusHeader image = (EmfPlusHeader)this.getSink().getObject(operand);
        // No pen; the state's current pen is passed in the third position.
        visitor.drawShape(image, null, this.getState().getPen());
    }

    private void addOffsets()
    {
        // The read offset is added to the current window location and the sum passed to
        // setWindowExtent. Example: location (10,20) plus offset (5,-5) gives (15,15).
        FloatPoint angle = this.getState().getWindowRect().getLocation().copy();
        FloatPoint offset = this.reader.readPoint16().copy();
        this.getState().setWindowExtent(new FloatPoint(angle.getX() + offset.getX(), angle.getY() + offset.getY()));
        // Recomputed after the change so later coordinates are mapped through the moved window.
        this.getState().updateMappingTransform();
    }

    private void addOffsetsToCurrent(){

        // Same as addOffsets but for the location of the current transform, which becomes the new
        // viewport origin.
        FloatPoint angle = this.getTransform().getLocation().copy();
        FloatPoint offset = this.reader.readPoint16().copy();

        this.setViewportOrigin(new FloatPoint(angle.getX() + offset.getX(), angle.getY() + offset.getY()));
        this.getState().updateMappingTransform();
    }

    /**
     * The four values are read in the order yExt, yOrg, xExt, xOrg, and each dimension is
     * multiplied by the Org value and divided by the Ext value. Example: width 100 with xOrg 3 and
     * xExt 2 gives 100*3/2 = 150.
     */
    private FloatSize scaleSize(FloatSize window)
    {
        short yExt = this.reader.readInt16();
        short yOrg = this.reader.readInt16();
        short xExt = this.reader.readInt16();
        short xOrg = this.reader.readInt16();

        // A zero divisor throws, and nothing in this class catches it, so playback of the rest of
        // the stream is abandoned.
        if (yExt == 0 || xExt == 0)
            throw new InvalidOperationException("Invalid scale values.");

        float width = window.getWidth() * xOrg / xExt;
        float height = window.getHeight() * yOrg / yExt;
        return new FloatSize(width, height);
    }

    private void pushNull(){

        pushObject(new Pen2());
    }

    /**
     * Each push handler builds one object, fills it from the reader where the record has
     * parameters, and hands it to pushObject; selectObject and deleteObject later take a 16-bit
     * index instead of an object.
     */
    private void pushObjectC(){

        EmfPlusHeader header = new EmfPlusHeader();
        header.readHeader(reader);
        pushObject(header);
    }

    private void pushObjectM() {

        Pen2 pen = new Pen2();
        pen.readPenFromStream(this.reader);
        this.pushObject(pen);
    }

    private void pushObjectI(){

        com.belvovio.watermark.internal.content.internal.operators.Pen brush = new com.belvovio.watermark.internal.content.internal.operators.Pen();
        brush.readPenSpec(this.reader);
        this.pushObject(brush);
    }

    private void pushObjectK(){

        Font2 font = new Font2();
        font.readFontSpec(reader);
        this.pushObject(font);
    }

    private void pushObjectIB(){

        com.belvovio.watermark.internal.content.internal.operators.Pen brush = new com.belvovio.watermark.internal.content.internal.operators.Pen();
        brush.readBrushSpec(reader);
        this.pushObject(brush);
    }

    private void pushObjectIC()
    {
        // A 32-bit value ahead of the DIB brush spec is read and dropped so readDibBrushSpec
        // starts at the fields that follow it.
        reader.readInt32();
        com.belvovio.watermark.internal.content.internal.operators.Pen brush = new com.belvovio.watermark.internal.content.internal.operators.Pen();
        brush.readDibBrushSpec(reader);
        this.pushObject(brush);
    }

    private void popOperands()
    {
        this.getState().setOriginY(this.reader.readUInt16() & 0xffff);
    }

    private void applyOperandCount()
    {
        this.getState().setOperand(this.reader.readUInt16() & 0xffff);
    }

    private void applyNativeOperand()
    {
        short flags = this.reader.readInt16();
        this.getState().setCharExtra(flags);
    }

    private void showText(){

        // The string length comes first, so the bytes are read before the point. Text is padded to
        // an even byte count: 3 bytes read from an even position leave it odd, and one byte is
        // skipped.
        String textString = readString(this.reader.readUInt16() & 0xffff);
        if (StreamUtils.isOdd(this.reader.getStream().getPosition()))
            this.reader.getStream().setPosition(this.reader.getStream().getPosition() + 1L);

        FloatPoint angle = this.reader.readPoint16().copy();

        this.visitor.drawText(angle.copy(), textString);
    }

    private void showTextWithPositioning(int paramBytes)
    {
        // Fixed fields arrive as point, byte count, then options; a rectangle follows only when
        // options is non-zero.
        FloatPoint angle = this.reader.readPoint16().copy();
        int counts = this.reader.readUInt16() & 0xffff;
        int options = this.reader.readUInt16() & 0xffff;

        FloatRectangle bounds = FloatRectangle.Empty.copy();

        if (options != 0)
            this.reader.readRectangle().copyTo(bounds);

        String textString = "";
        if (counts != 0)
            textString = readString(counts);
        else if ((options & 2) != 0)
            this.visitor.applyClip(bounds.copy());

        // offset counts the bytes consumed so far: the 8 fixed bytes, 8 more when a non-empty
        // rectangle was read, and the string bytes. Example: 5 bytes and no rectangle gives 13,
        // which is odd, so a padding byte is skipped and offset becomes 14.
        int offset = 8 + (options != 0 && FloatRectangle.areNotEqual(bounds, FloatRectangle.Empty)?8:0) + counts;
        if (offset % 2 != 0)
        {
            this.reader.skipByte();
            offset++;
        }

        short[] dxs = null;
        // A dx array exists only when the record holds bytes beyond offset.
        if (offset < paramBytes)
        {
            // A decoded length equal to the byte count means one byte per character and one
            // spacing value each; otherwise characters took two bytes, and counts/2 values are
            // kept with the short after each dropped. Example: 6 bytes decoded into 3 characters
            // reads 3 pairs.
            if (textString.length() == counts)
            {
                dxs = new short[counts];
                for (int i = 0; i < counts; i++)
                    dxs[i] = this.reader.readInt16();
            }
            else
            {
                dxs = new short[counts / 2];
                for (int i = 0; i < counts / 2; i++)
                {
                    dxs[i] = this.reader.readInt16();
                    this.reader.readInt16();
                }
            }
        }

        // right-to-left text: move the start point back by the measured width
        if ((options & 0x0080) != 0)
        {
            textString = decodeText(textString);
            FloatSize measure = this.getState().measureString(textString).copy();
            // Example: a measured width of 120 and bounds width of 100 move x left by 20; with
            // empty bounds the shift is the full measured width.
            angle.setX(angle.getX() - (measure.getWidth()- bounds.getWidth()));
        }

        this.visitor.drawText(angle.copy(), textString, dxs);
    }

    private String readString(int length) {

        byte[] buffer = this.reader.readBytes(length);
        // Unless charset code is 2 or CharsetUtils reports the face name as single-byte, the
        // font's encoding decodes the whole buffer.
        if (this.getState().getFontDescriptor().getCharSetCode() != 2 && !CharsetUtils.isSingleByteCharset(getState().getFontDescriptor().getFaceName()))
        {
            return this.getState().getFontDescriptor().getEncoding().decode(buffer);
        }

        TextBuilder builder = new TextBuilder();
        // Otherwise each byte is mapped on its own; masking with 0xff stops bytes above 127 from
        // sign-extending into wrong char values.
        for (byte b : buffer)
            builder.append(CharsetUtils.toUnicodeChar((char)(b & 0xff)));
        return builder.toString();
    }

    private void setResource(){

        // Colour is read before the point, matching the record layout.
        ColorSpace2 color = this.reader.readColor();
        FloatPoint angle = this.reader.readPoint16().copy();
        this.visitor.drawPixel(angle.copy(), color);
    }

    private void setFillColorSpace(){

        // These three handlers only forward point data from the reader to polygon, polyline and
        // poly-polygon drawing, with no state change.
        this.visitor.drawPolygon(this.reader.readPoints());
    }

    private void setStrokeColorSpace(){

        this.visitor.drawPolyline(this.reader.readPoints());
    }

    private void setStrokeWidthOp(){

        this.visitor.drawPolyPolygon(this.reader.readPointArrays());
    }

    private void setCurveTo(){

        // Arc endpoints precede the bounds and are passed in read order.
        FloatPoint angleA = this.reader.readPoint16().copy();
        FloatPoint angleB = this.reader.readPoint16().copy();
        FloatRectangle bounds = this.reader.readRectangleReversed().copy();
        this.visitor.drawArc(bounds.copy(), angleA.copy(), angleB.copy());
    }

    private void setLineWidth(){

        this.visitor.drawEllipse(this.reader.readRectangleReversed().copy());
    }

    private void setDashedStroke(){

        FloatPoint angleA = this.reader.readPoint16().copy();
        FloatPoint angleB = this.reader.readPoint16().copy();
        FloatRectangle bounds = this.reader.readRectangleReversed().copy();
        // The pie handler and the chord handler below pass the second point read before the first.
        this.visitor.drawPie(bounds.copy(), angleB.copy(), angleA.copy());
    }

    private void setRectangle(){

        FloatPoint angleA = this.reader.readPoint16().copy();
        FloatPoint angleB = this.reader.readPoint16().copy();
        FloatRectangle bounds = this.reader.readRectangleReversed().copy();
        this.visitor.drawChord(bounds.copy(), angleB.copy(), angleA.copy());
    }

    private void setGraphicsMatrix(){

        // The corner size is read before the bounds rectangle.
        FloatSize rotation = this.reader.readSize16().copy();
        FloatRectangle bounds = this.reader.readRectangleReversed().copy();
        this.visitor.drawRoundRectangle(bounds.copy(), rotation.copy());
    }

    private void applyBranchOffset22(int paramBytes)
    {
        // Three 16-bit values are skipped; subtracting 22 leaves the byte count passed on as the
        // bitmap length after the fields and two rectangles of this record.
        reader.readUInt16();
        reader.readUInt16();
        reader.readUInt16();
        int param = 22;

        applyInlineImage(paramBytes - 22);
    }

    private void applyBranchOffset20(int paramBytes)
    {
        // Two 16-bit values are skipped here, so 20 is subtracted instead of 22.
        reader.readUInt16();
        reader.readUInt16();
        int param = 20;

        applyInlineImage(paramBytes - 20);
    }

    private void applyInlineImage(int paramBytes){

        // Bounds are read before destination; both rectangles come ahead of the bitmap bytes.
        FloatRectangle bounds = this.reader.readBoundsRectangle().copy();
        FloatRectangle destination = this.reader.readBoundsRectangle().copy();
        this.drawInlineImage(paramBytes, bounds.copy(), destination.copy());
    }

    private void drawInlineImage(int length, FloatRectangle bounds, FloatRectangle destination) {

        // A zero or negative length reads no bitmap and draws nothing; playRecords realigns past
        // any leftover bytes.
        if (length > 0)
        {
            byte[] buffer = ImageFormatDetector.createBitmapWithHeader(this.reader, length);
            this.visitor.drawBitmap(bounds.copy(), destination.copy(), buffer);
        }
    }

    private void applyImageOperator(int paramBytes)
    {
        int headerSize = 16;
        // The first branch runs for every record size except 12 words; a 12-word record takes the
        // second branch, which has no bitmap.
        if (isValidOperatorOffset(paramBytes, 2368))
        {
            this.reader.readInt32();
            // Top is read before left, and both are unsigned.
            float top = this.reader.readUInt16() & 0xffff;
            float left = this.reader.readUInt16() & 0xffff;

            FloatRectangle dimensions = this.reader.readBoundsRectangle().copy();
            // 16 bytes of fixed fields precede the bitmap; the source rectangle starts at (left,
            // top) and takes its size from the bounds rectangle.
            this.drawInlineImage(paramBytes - headerSize, new FloatRectangle(left, top, dimensions.getWidth(), dimensions.getHeight()).copy(), dimensions.copy());
        }
        else
        {
            int operator = this.reader.readInt32();
            this.reader.readUInt16();
            this.reader.readUInt16();
            this.reader.readUInt16();

            FloatRectangle dimensions = this.reader.readBoundsRectangle().copy();
            switch (operator){

                // Only this one 32-bit value causes a fill; any other value reads the rectangle
                // and draws nothing.
                case 15728673:{

                    this.visitor.fillRectangle(dimensions.copy());
                    break;
                }

                default:{

                    break;
                }
            }
        }
    }

    private static boolean isValidOperatorOffset(int offset, int actionOffset)
    {
        // The right side is fixed at 2368 >> 8 = 9, plus 3 = 12, so this returns false only when
        // the record is 12 words. Example: paramBytes 18 gives (18+6)/2 = 12, which is equal, so
        // the result is false.
        return ((offset + 6) / 2) != ((actionOffset >> 8) + 3);
    }

    private void setTextRise(){

        // Both parameters are read and dropped; nothing changes in state.
        this.reader.readInt16();
        this.reader.readUInt16();
    }

    private void setImageMatrix(){

        // A 32-bit value is dropped before the rectangle that is filled.
        this.reader.readInt32();
        FloatRectangle rectangle = this.reader.readBoundsRectangle().copy();
        this.visitor.fillRectangle(rectangle.copy());
    }

    private void setFormXObject(){

        int operand = this.reader.readUInt16() & 0xffff;
        // When the lookup yields null, a path from the current transform is added. Otherwise the
        // first region rectangle starts a new path and each later one is added to it as a point;
        // an empty region list adds nothing.
        EmfPlusHeader region = TypeUtils.cast(getSink().getObject(operand), EmfPlusHeader.class);
        {
            if (region == null)
            {
                getState().addPath(new PathDrawing(this.getTransform().copy()));
            }
            else
            {
                ResizableList points = region.getRegions();
                if (points.size() > 0)
                {
                    getState().addPath(new PathDrawing(((FloatRectangle) points.get_Item(0)).copy()));
                    for (int i = 1; i < points.size(); i++)
                        getState().getPath().addPoint(((FloatRectangle) points.get_Item(i)).copy());
                }
            }
        }
    }
}
