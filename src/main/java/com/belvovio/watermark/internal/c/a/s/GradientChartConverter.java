/*
 * Converts gradient fills between a GradientFormat and a table of numbered shape properties.
 * readGradient passes both the element's chart space and its parent's space to the lookup helpers.
 * It builds the stop list from the packed stop array in property 407 or from the two end colors.
 * It then sets shape, angle or transform from property 384 and reshapes the stops by the blend
 * factor in property 396. writeGradient clears the same ids and writes shape, end colors, a stop
 * array when needed, a fixed blend and the focus rectangle. Positions, angles and rectangle edges
 * use 16.16 fixed point, so each is divided or multiplied by 65536.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.ColorFormat;
import com.belvovio.watermark.internal.chart.layout.ColorCodec;
import com.belvovio.watermark.internal.chart.layout.PresentationFormatException;
import com.belvovio.watermark.internal.chart.layout.ColorTransformOperation;
import com.belvovio.watermark.internal.chart.layout.ChartElementBase;
import com.belvovio.watermark.internal.chart.layout.ConversionContext;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.chart.layout.GradientFormat;
import com.belvovio.watermark.internal.chart.layout.GradientStopCollection;
import com.belvovio.watermark.internal.chart.layout.GradientStopEntry;
import com.belvovio.watermark.internal.chart.layout.IColorFormat;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.ByteArrayProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.SharedComplexProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModelContext;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentHelper;
import com.belvovio.watermark.internal.c.a.s.internal.path.SegmentTableOwner;
import com.belvovio.watermark.internal.chart.layout.RelativeRect;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class GradientChartConverter {
    /// Reads gradient settings from the shape properties of an element.
    /// 
    /// @param gradient  Gradient format to fill.
    /// @param chartElement  Element whose shape properties are read.
    public static void readGradient(GradientFormat gradient, ChartElementBase chartElement) {
        // parentSpace stays null when the element has no parent, and every lookup below receives
        // that null as its second space.
        SegmentTableOwner space = chartElement.getChartSpace();
        SegmentTableOwner parentSpace = null;
        if (chartElement.getParentElement() != null)
        {
            parentSpace = (SegmentTableOwner) chartElement.getParentElement().getSpace();
        }

        // Property 412 decides between the two branches below only when no usable stop array is
        // present.
        ByteArrayProperty stopProp = PathSegmentHelper.getFallbackSegment(space, parentSpace, 407);

        AttributeEntry solidFill = PathSegmentHelper.getTypedSegmentWithFallback(space, parentSpace, 412);

        // The array header takes 6 bytes, so a length of 6 or less holds no entries and falls
        // through to the end-color branches.
        if (stopProp != null && stopProp.getDataLength() > 6)
        {
            // Both values are read unsigned and default to 65536 (1.0); for example 32768 gives
            // 0.5. span is the end value minus the start, so with both defaults span is 0 and
            // every stop gets alpha 255.
            float startPos = (PathSegmentHelper.getLongValue(space, parentSpace, 386, 65536l) & 0xFFFFFFFFL) / 65536.0f;
			float span = (PathSegmentHelper.getLongValue(space, parentSpace, 388, 65536l) & 0xFFFFFFFFL) / 65536.0f - startPos;
            byte[] stopBytes = stopProp.getData();

            int offset = 0;
            // read array header: element count, then element size at offset 4
            short stopCount = LittleEndian.readInt16(stopBytes, offset); offset += 4;
            short stopSize = LittleEndian.readInt16(stopBytes, offset);
            // Validate.
            if (stopProp.getDataLength() < (6 + stopSize * stopCount) || stopSize != 8)
                throw new PresentationFormatException("Error reading gradient stops.");
            // Each 8-byte entry begins at 6 + 8*index, for example offset 22 for index 2. Bytes 0
            // to 2 are the red, green and blue channels, and bytes 4 to 7 are a signed 16.16
            // position.
            for (int index = 0; index < stopCount; index++)
            {
                int entryOffset = 6 + stopSize * index;
                // A position word of 32768 gives 0.5; negative or above-65536 words fall outside
                // [0,1] and are dropped below.
                float stopPos = LittleEndian.readInt32(stopBytes, entryOffset + 4) / 65536.0f;
                // Skip invalid ones too.
                if (stopPos < 0 || stopPos > 1)
                    continue;
                // Alpha interpolated between the start and end values.
                int channel = TypeUtils.castToInt(MathUtils.roundToEven(255 * (startPos + stopPos * span)), 14);
                // The clamp is needed because startPos and span come from unchecked properties.
                // For example start 0.2, span 0.6 and stopPos 0.5 give 255*0.5 = 127.5, which
                // rounds to even as 128; a start of 1.5 would exceed 255.
                if (channel > 255) channel = 255;
                if (channel < 0) channel = 0;
                ((GradientStopCollection) gradient.getStops()).addStop(stopPos,
                    Color2.fromArgb(channel, stopBytes[entryOffset] & 0xFF, stopBytes[entryOffset + 1] & 0xFF, stopBytes[entryOffset + 2] & 0xFF).toValue());
            }

            // ensure start and end stops exist.
            if (((GradientStopCollection) gradient.getStops()).findStop(0) == null)
            {
                // When no stop sits exactly at 0, a start stop is added with its color read from
                // properties 385 and 386.
                GradientStopEntry stop = ((GradientStopCollection) gradient.getStops()).addEmptyStop();
                stop.setPosition(0);
                ColorCodec.readColor(stop.getColorFormat(), space, parentSpace, 385, 386, 0x00ffffffl);
            }
            // The same is done for position 1, using properties 387 and 388.
            if (((GradientStopCollection) gradient.getStops()).findStop(1) == null)
            {
                GradientStopEntry stop = ((GradientStopCollection) gradient.getStops()).addEmptyStop();
                stop.setPosition(1);
                ColorCodec.readColor(stop.getColorFormat(), space, parentSpace, 387, 388, 0x00ffffffl);
            }
        }
        else if (solidFill != null && (solidFill.getValue() & 0xFFFFFFFFl) != 0x40000003l)
        {
            // Only value 0x4000000b fills stops here; any other value except 0x40000003 leaves the
            // stop list untouched.
            if ((solidFill.getValue() & 0xFFFFFFFFl) == 0x4000000bl)
            {
                ((GradientStopCollection) gradient.getStops()).addStop(0, Color2.getBlack().toValue());
                ((GradientStopCollection) gradient.getStops()).addStop(1, Color2.getWhite().toValue());
                // The black placeholder at index 0 is overwritten by the color from properties 385
                // and 386.
                ColorCodec.readColor((ColorFormat) gradient.getStops().get(0).getColorFormat(), space, parentSpace, 385, 386, 0x00ffffffl);
                // Property 387 here is not read as a color but as packed channel data for the end
                // stop's transforms.
                AttributeEntry endAttr = PathSegmentHelper.getTypedSegmentWithFallback(space, parentSpace, 387);
                ColorFormat colorFormat = (ColorFormat) gradient.getStops().get(1).getColorFormat();
                // The end stop starts as a copy of the start color, and its alpha transforms are
                // then stripped so that only the alpha set below applies.
                colorFormat.copyFrom(gradient.getStops().get(0).getColorFormat());
                // index advances only when nothing was removed, because removeAt shifts the later
                // transforms down into the current slot.
                for (int index =0; index < colorFormat.getTransforms().size();)
                {
                    if (((ColorTransformOperation) colorFormat.getTransforms().get(index)).isAlphaOperation())
                        colorFormat.getTransforms().removeAt(index);
                    else
                        index++;
                }

                // Alpha defaults to 65536, and only values below that set operation 0x05; for
                // example 16384 gives 0.25.
                long alpha = PathSegmentHelper.getLongValue(space, parentSpace, 388, 65536l);
                if ((alpha & 0xFFFFFFFFL) < 65536l)
                    colorFormat.getTransforms().setOperation(0x05, (alpha & 0xFFFFFFFFL) / 65536.0f);
                if (endAttr != null)
                {
                    // Operations 0x1a and 0x1b bracket the channel operation. channel is bits 16
                    // to 23 of the value, and the low 16 bits pick the operation. For example
                    // 0x008001F0 has low bits 496 and channel 128, so operation 0x01 gets 128/255,
                    // about 0.502.
                    colorFormat.getTransforms().setOperation(0x1a, 0);
                    int channel = (int) ((endAttr.getValue() & 0xFFFFFFFFL) >> 16 & 0xFFFFFFFFL & 0xFFL);
                    if ((endAttr.getValue() & 0xFFFFFFFFL & 0xFFFFL & 0xFFFFFFFFL) == 496l)
                        colorFormat.getTransforms().setOperation(0x01, (channel / 255.0f));
                    else if ((endAttr.getValue() & 0xFFFFFFFFL & 0xFFFFL & 0xFFFFFFFFL) == 752l)
                        colorFormat.getTransforms().setOperation(0x00, (channel) / 255.0f);
                    colorFormat.getTransforms().setOperation(0x1b, 0);
                }
            }
        }
        else
        {
            ((GradientStopCollection) gradient.getStops()).addStop(0, Color2.getBlack().toValue());
            ((GradientStopCollection) gradient.getStops()).addStop(1, Color2.getWhite().toValue());
            // This branch runs when there is no stop array and property 412 is absent or equals
            // 0x40000003. The black and white placeholders are both overwritten by the stored end
            // colors.
            ColorCodec.readColor((ColorFormat) gradient.getStops().get(0).getColorFormat(), space, parentSpace, 385, 386, 0x00ffffffl);
            ColorCodec.readColor((ColorFormat) gradient.getStops().get(1).getColorFormat(), space, parentSpace, 387, 388, 0x00ffffffl);
        }

        // Unlike the other lookups, the shape type is read from the chart space alone. When it is
        // null no shape is set and the blend step is skipped.
        AttributeEntry shadeType = TypeUtils.as(PathSegmentHelper.getSegment(space, 384), AttributeEntry.class);

        // This table is used only for the rectangle edges 397 to 400, which are likewise read
        // without the parent space.
        PathSegmentCollection _segments = PathSegmentHelper.getSegmentTable(space);
        
        // The stored value is cast to int first so it is read signed, then divided by 100. A value
        // of 100 gives 1.0 and no reshaping, 50 gives 0.5, and -30 gives -0.3.
        float blend = (float) (int)PathSegmentHelper.getLongValue(space, parentSpace, 396, 0L) / 100.0f;
        if (shadeType != null)
        {
            switch ((int) shadeType.getValue())
            {
                case 0x00000004:
                case 0x00000007:
                    {
                        gradient.setGradientShape((byte) 0); // linear

                        // This is a signed 16.16 angle. For example -45*65536 gives -45, which
                        // becomes 135 after the +180 shift.
                        float angle = (float) (int)PathSegmentHelper.getIntValue(space, parentSpace, 395, 0) / 65536.0f;
                        if (angle < 0)
                        {
                            //compensate
                            angle += 180;
                            // On that shift the stops are mirrored to 1 - position in reverse
                            // order, but only when blend is neither 0 nor 1 and there are at least
                            // two stops.
                            if (blend != 0 && blend != 1 && gradient.getStops().size() > 1)
                            {
                                GradientStopCollection newStops = new GradientStopCollection(gradient);
                                for (int index = gradient.getStops().size() - 1; index >= 0; index--)
                                {
                                    GradientStopEntry stop = newStops.addEmptyStop();
                                    stop.setPosition(1.0f - gradient.getStops().get(index).getPosition());
                                    stop.getColorFormat().mergeFrom(gradient.getStops().get(index).getColorFormat());
                                }
                                gradient.replaceStops(newStops);
                            }
                        }
                        // The stored angle becomes 90 minus it, wrapped into [0,360). Angle 0
                        // gives 90, and 135 gives -45, which wraps to 315.
                        gradient.setLinearGradientAngle(90.0f - angle);
                        if (gradient.getLinearGradientAngle() < 0)
                            gradient.setLinearGradientAngle(gradient.getLinearGradientAngle() + 360.0f);
                        gradient.setLinearGradientScaled((byte) 1);
                    }

                    break;
                // Edges 397 to 400 are unsigned 16.16 fractions, and a missing edge counts as 0.
                // For example left 16384 and right 49152 give x 0.25 and width 0.5.
                case 0x00000005:
                    gradient.setGradientShape((byte) 1); // rectangular
                    
                    AttributeEntry leftAttr = TypeUtils.as(_segments.getSegment(397), AttributeEntry.class);

                    AttributeEntry topAttr = TypeUtils.as(_segments.getSegment(398), AttributeEntry.class);

                    AttributeEntry rightAttr = TypeUtils.as(_segments.getSegment(399), AttributeEntry.class);

                    AttributeEntry bottomAttr = TypeUtils.as(_segments.getSegment(400), AttributeEntry.class);

                    float left = (((leftAttr != null) ? (long) leftAttr.getValue() : 0) & 0xFFFFFFFFl) / 65536.0f;

                    float top = (((topAttr != null) ? (long) topAttr.getValue() : 0) & 0xFFFFFFFFl) / 65536.0f;

                    gradient.setTransform(
                        left, top,
                        ((((rightAttr != null) ? (long) rightAttr.getValue() : 0) & 0xFFFFFFFFl) / 65536.0f) - left,
                        ((((bottomAttr != null) ? (long) bottomAttr.getValue() : 0) & 0xFFFFFFFFl) / 65536.0f) - top
                    );
                    break;
                // A circular gradient ignores the stored rectangle and is fixed at the center with
                // direction 4.
                case 0x00000006:
                    gradient.setGradientShape((byte) 3); // circular
                    gradient.setTransform(0.5f, 0.5f, 0, 0);
                    gradient.setGradientDirection(4);
                    break;
                default: break;
            }

            // apply blend by reflecting the stops
            if (blend != 1.0f)
            {
                if (blend >= 0.0f)
                {
                    GradientStopCollection newStops = new GradientStopCollection(gradient);
                    if (blend > 0.0f)
                    {
                        for (int index = 0; index < gradient.getStops().size() - 1; index++)
                        {
                            GradientStopEntry stop = newStops.addEmptyStop();

                            stop.setPosition(gradient.getStops().get(index).getPosition() * blend);
                            stop.getColorFormat().mergeFrom(gradient.getStops().get(index).getColorFormat()); 
                        }
                    }
                    for (int index = gradient.getStops().size() - 1; index >= 0; index--)
                    {
                        GradientStopEntry stop = newStops.addEmptyStop();
                        stop.setPosition(1 - ((1 - blend) * gradient.getStops().get(index).getPosition()));
                        stop.getColorFormat().mergeFrom(gradient.getStops().get(index).getColorFormat());
                    }
                    // The old collection is replaced as a whole, so the reads above always see the
                    // unmodified stops.
                    gradient.replaceStops(newStops);
                }
                else if (blend < 0)
                {
                    GradientStopCollection newStops = new GradientStopCollection(gradient);
                    if (blend > -1.0f)
                    {
                        for (int index = gradient.getStops().size() - 1; index > 0 ; index--)
                        {
                            GradientStopEntry stop = newStops.addEmptyStop();
                            stop.setPosition((1 - gradient.getStops().get(index).getPosition()) * (1 + blend));
                            stop.getColorFormat().mergeFrom(gradient.getStops().get(index).getColorFormat());
                        }
                    }
                    for (int index = 0; index < gradient.getStops().size(); index++)
                    {
                        GradientStopEntry stop = newStops.addEmptyStop();
                        stop.setPosition(1 - ((1 - gradient.getStops().get(index).getPosition()) * (-blend)));
                        stop.getColorFormat().mergeFrom(gradient.getStops().get(index).getColorFormat());
                    }
                    gradient.replaceStops(newStops);
                }
            }
        }
    }

    /// Writes gradient settings into the shape properties of the context.
    /// 
    /// @param gradient  Gradient format to write.
    /// @param context  Context holding the shape properties.
    /// @param writer  Writer used for logging.
    public static void writeGradient(GradientFormat gradient, ModelContext context, ConversionContext writer) {
        // Old shape and angle entries are removed first because add appends rather than replaces.
        PathSegmentCollection segments = context.getSegments();
        segments.removeSegment(384);
        segments.removeSegment(395);
        // Shape -1 writes no shape type and shape 2 only logs a message; any value outside -1 to 3
        // throws.
        switch (gradient.getGradientShape())
        {
            case -1:
                break;
            case 0:
                segments.add(new AttributeEntry(384, 0x00000004l));
                // An angle of 90 writes nothing, since readGradient turns a missing 395 into 90.
                // Otherwise the stored value is 90 minus the angle, wrapped. Angle 135 stores 315,
                // and reading back gives 90-315 = -225, which wraps to 135.
                if (gradient.getLinearGradientAngle() != 90.0f)
                {
                    float angleDelta = 90.0f - gradient.getLinearGradientAngle();
                    if (angleDelta < 0.0f)
                        angleDelta += 360.0f;

                    // The delta can still be 0 after wrapping, for example for an angle of 450,
                    // and then nothing is written.
                    if (angleDelta != 0.0f)
                        segments.add(new AttributeEntry(395,
                            TypeUtils.floatToFixed(angleDelta * 65536.0f, 13)));
                }
                break;
            case 1:
                segments.add(new AttributeEntry(384, 0x00000005l));
                break;
            case 2:
                writer.logShapeMessage("Radial gradient is not implemented for saving to PPT yet.", 2);
                break;
            case 3:
                segments.add(new AttributeEntry(384, 0x00000006l));
                break;
            default:
                throw new BaseException();
        }
        // End colors and the stop array are cleared so that stale entries from the context never
        // mix with the new stops.
        segments.removeSegment(385);
        segments.removeSegment(386);
        segments.removeSegment(387);
        segments.removeSegment(388);
        segments.removeSegment(407);
        int stopCount = gradient.getStops().size();
        boolean firstAtStart = false;
        boolean lastAtEnd = false;
        if (stopCount > 0)
        {
            // When a stop color has more than one transform, only its plain color value is
            // written, through a separate ColorFormat. Otherwise the stop's own format is passed
            // on unchanged.
            IColorFormat colorModel = new ColorFormat(null);
            if (gradient.getStops().get(0).getColorFormat().getTransforms().size() > 1)
                ((ColorFormat) colorModel).setColorValue(
                    ((ColorFormat) gradient.getStops().get(0).getColorFormat()).getColorValue().toValue());
            else
            {
                colorModel = gradient.getStops().get(0).getColorFormat();
            }
            // The first stop goes to 385/386 and the last to 387/388, which are the same pairs
            // readGradient uses for the start and end stops.
            ColorCodec.writeColor(colorModel, segments, 385, 386, writer);
            if (gradient.getStops().get(stopCount - 1).getColorFormat().getTransforms().size() > 1)
                ((ColorFormat) colorModel).setColorValue(
                    ((ColorFormat) gradient.getStops().get(stopCount - 1).getColorFormat()).getColorValue().toValue());
            else
            {
                colorModel = gradient.getStops().get(stopCount - 1).getColorFormat();
            }
            ColorCodec.writeColor(colorModel, segments, 387, 388, writer);

            firstAtStart = gradient.getStops().get(0).getPosition() == 0;
            lastAtEnd = gradient.getStops().get(stopCount - 1).getPosition() == 1;
        }
        // The array is skipped only for exactly two stops at 0 and 1, which the end colors already
        // describe. With no stops, both flags stay false and an empty array is written.
        if (!firstAtStart || !lastAtEnd || stopCount != 2)
        {
            // A last stop at 1 is left out of the array, because readGradient recreates it from
            // 387 and 388 when no stop lies at 1.
            int endOffset = lastAtEnd ? 1 : 0;
            int startOffset = 0;
            SharedComplexProperty arrayProp = new SharedComplexProperty(407,
                 ((stopCount - endOffset) - startOffset) & 0xFFFF, 8);
            for (int index = startOffset; index < stopCount - endOffset; index++)
            {
                // Each 8-byte item packs the color bits in the low 32 bits and position*65536 in
                // the high 32 bits. This matches the color-then-position layout readGradient
                // reads; for example position 0.5 packs as 32768.
                arrayProp.setItem(index - startOffset,
                    TypeUtils.packValue(TypeUtils.packValue(ColorCodec.colorToBits(
                        gradient.getStops().get(index - startOffset).getColorFormat(), writer), 10) |
                                (TypeUtils.packValue(gradient.getStops().get(index - startOffset).getPosition() * 65536.0f, 13) << (long)32),
                    12
                    ));
            }
            segments.add(arrayProp);
        }
        // The blend is always written as 100, which readGradient reads as 1.0, meaning no
        // reshaping; the stops are written already in their final positions.
        segments.addOrUpdate(new AttributeEntry(396, 100l));

        segments.removeSegment(397);
        segments.removeSegment(398);
        segments.removeSegment(399);
        segments.removeSegment(400);
        // Only rectangular (1) and circular (3) shapes get edges, written as left, top, x+width
        // and y+height. For example x 0.25 and width 0.5 give 16384 and 49152.
        if (gradient.getGradientShape() == 1 || gradient.getGradientShape() == 3)
        {
            RelativeRect scale = gradient.getScaleTransform();
            segments.add(new AttributeEntry(397,
                TypeUtils.floatToFixed(scale.getX() * 65536.0f, 13)));
            segments.add(new AttributeEntry(398, 
                TypeUtils.floatToFixed(scale.getY() * 65536.0f, 13)));
            segments.add(new AttributeEntry(399, 
                TypeUtils.floatToFixed((scale.getX() + scale.getWidth()) * 65536.0f, 13)));
            segments.add(new AttributeEntry(400, 
                TypeUtils.floatToFixed((scale.getY() + scale.getHeight()) * 65536.0f, 13)));
        }
        // Tile flip values other than 0 and -1 are not stored and only produce a log message.
        if (gradient.getTileFlip() != 0 && gradient.getTileFlip() != -1)
            writer.logShapeMessage("Non default GradientFormat.TileFlip is not implemented for saving to PPT yet.", 2);
    }
}
