/*
 * Converts an EMF+ brush object, reached through a Reference, into a drawing paint. convertBrush
 * checks the referenced node's runtime type and sends it to one of five converters: linear
 * gradient, path gradient, solid, hatch or texture. The gradient converters also read optional
 * blend buffers and a transform. They turn these into PointStore and CoordinateBuffer values and a
 * Matrix, using the helpers at the bottom of the class. Paths, images and colours come from the
 * sibling pen, image and enum converters.
 */
package com.belvovio.watermark.internal.emfplus.convert;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.CoordinateBuffer;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.PointStore;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ScalarNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ColorSet;
import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.PathRecord;
import com.belvovio.watermark.internal.c.a.s.internal.layout.FrameBundle;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.HatchNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedSampleBuffer;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.ImageObject;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Origin;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RankedSection;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PathSegment;
import com.belvovio.watermark.internal.c.a.s.internal.layout.SampleBuffer;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ValueNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.StyledGroup;
import com.belvovio.watermark.internal.c.a.s.internal.layout.GridInfo;
import com.belvovio.watermark.internal.c.a.s.internal.layout.WeightedSampleBuffer;

public class EmfPlusBrushConverter {

    /**
     * The instanceof checks run in a fixed order, and the first match decides the converter.
     */
    public static TransformablePaint convertBrush(Reference brushReference) {

        ScalarNode brush = brushReference.getTarget();

        if (brush instanceof ImageObject)
            return convertLinearGradientBrush((ImageObject) brush);
        if (brush instanceof RankedSection)
            return convertPathGradientBrush((RankedSection) brush);
        if (brush instanceof ValueNode)
            return convertSolidBrush((ValueNode) brush);
        if (brush instanceof HatchNode)
            return convertHatchBrush((HatchNode) brush);
        if (brush instanceof GridInfo)
            return convertTextureBrush((GridInfo) brush);

        // A null target also reaches here, because instanceof is false for null.
        throw new IllegalArgumentException("Unknown type of EMF+ brush");
    }


    /**
     * The record's int value becomes the brush colour through EmfPlusEnumConverter.toColor.
     */
    public static SolidBrush convertSolidBrush(ValueNode record) {
        return new SolidBrush(EmfPlusEnumConverter.toColor(record.getValue()));
    }


    /**
     * Builds the gradient from the record's bounds rectangle and its start and end colours, then
     * sets the wrap mode. The optional bundle can add blends and a transform.
     */
    private static LinearGradientPaint convertLinearGradientBrush(ImageObject record) {
        // The trailing 0 is passed to LinearGradientPaint.create as is.
        LinearGradientPaint brush = LinearGradientPaint.create(RectFactory.rectOf(record.getBounds()), EmfPlusEnumConverter.toColor(record.getStartColor()),
                EmfPlusEnumConverter.toColor(record.getEndColor()), 0);
        brush.setWrapMode(record.getWrapMode());

        // With no bundle, the brush keeps just its bounds, colours and wrap mode.
        FrameBundle data = record.getBundle();
        if (data != null) {

            SampleBuffer[] values = data.getFrames();
            if (values != null && values.length > 0) {
                // Frames are handled in array order, and each one calls its setter again. Two
                // IndexedSampleBuffer frames therefore each reach setColorBlend, the second after
                // the first. Frames of any other SampleBuffer type are ignored.
                for (SampleBuffer ar : values) {
                    if (ar instanceof IndexedSampleBuffer) {
                        brush.setColorBlend(convertColorBlendStop((IndexedSampleBuffer) ar));
                    } else if (ar instanceof WeightedSampleBuffer) {
                        brush.setBlend(convertGradientBlend((WeightedSampleBuffer) ar));
                    }
                }
            }

            // The transform is applied after the blends are set, and only when the bundle has a
            // style.
            if (data.getStyle() != null) {
                Style transform = data.getStyle();
                brush.applyTransform(EmfPlusEnumConverter.convertImageAdjustment(transform));
            }
        }

        return brush;
    }

    /**
     * The gradient's shape comes from either a PathRecord, turned into a GraphicsPath by the pen
     * converter, or a ColorSet whose points are taken in full. A source of any other type fails
     * the ColorSet cast with a ClassCastException.
     */
    private static GradientBrush convertPathGradientBrush(RankedSection record) {
        GradientBrush brush = null;
        if (record.getSource() instanceof PathRecord) {
            PathRecord data = (PathRecord) record.getSource();

            brush = new GradientBrush(EmfPlusPenConverter.convertPen(data.getTableHeader()));
        } else {
            PointF[] points = ((ColorSet) record.getSource()).getColors();
            // The whole point array is used, from 0 to its length, with both boolean options off.
            brush = new GradientBrush(CharArrayFactory.create(points, 0, points.length, false, false));
        }


        // The record's length, stride, centre point and ranks supply, in turn, the wrap mode,
        // start colour, centre point and colour array.
        brush.setWrapMode(record.getLength());
        brush.setStartColor(EmfPlusEnumConverter.toColor(record.getStride()));
        brush.setCenterPoint(CharArrayFactory.create(record.getCenterPoint()));
        brush.setColors(EmfPlusEnumConverter.toColors(record.getRanks()));
        // Each part of the optional target (style, buffer, origin) is applied on its own, so any
        // of them may be absent.
        if (record.getTarget() != null) {
            PathSegment target = record.getTarget();

            if (target.getStyle() != null) {
                brush.setTransform(EmfPlusEnumConverter.convertImageAdjustment(target.getStyle()));
            }

            if (target.getBuffer() != null) {
                // Only one buffer is present. An IndexedSampleBuffer gives interpolation colours,
                // and a WeightedSampleBuffer gives a blend.
                if (target.getBuffer() instanceof IndexedSampleBuffer) {
                    brush.setInterpolationColors(convertColorBlendStop((IndexedSampleBuffer) target.getBuffer()));
                } else if (target.getBuffer() instanceof WeightedSampleBuffer) {
                    brush.setBlend(convertGradientBlend((WeightedSampleBuffer) target.getBuffer()));
                }
            }

            if (target.getOrigin() != null) {
                Origin origin = target.getOrigin();
                // The origin's x and y become the brush's end point.
                brush.setEndPoint(new FloatPoint(origin.getOriginX(), origin.getOriginY()));
            }
        }

        return brush;
    }

    private static GradientBrush2 convertHatchBrush(HatchNode record) {
        // The hatch mode and the two colours go straight into GradientBrush2.
        return new GradientBrush2(record.getMode(), EmfPlusEnumConverter.toColor(record.getStartColor()), EmfPlusEnumConverter.toColor(record.getEndColor()));
    }

    private static TextureBrush convertTextureBrush(GridInfo record) {
        // The group must be non-null, since its settings and style are read without a check.
        StyledGroup data = record.getGroup();

        ImageEncoder image = EmfPlusImageConverter.convertImage(data.getSettings());
        // The record's column count is passed with the image into TextureBrush.
        TextureBrush brush = new TextureBrush(image, record.getColumnCount());
        if (data.getStyle() != null) {
            brush.setTransform(EmfPlusEnumConverter.convertImageAdjustment(data.getStyle()));
        }
        return brush;
    }


    /**
     * Sizes the store from the record's count, then sets the indices, converted to colours, as
     * points and the record's values as values. It is also used by the path gradient converter.
     */
    public static PointStore convertColorBlendStop(IndexedSampleBuffer record) {
        PointStore colorBlend = new PointStore(record.getCount());
        colorBlend.setPoints(EmfPlusEnumConverter.toColors(record.getIndices()));
        colorBlend.setValues(record.getValues());

        return colorBlend;
    }

    /**
     * Builds a blend sized by the record's count, with weights as base values and positions as
     * values.
     */
    private static CoordinateBuffer convertGradientBlend(WeightedSampleBuffer record) {
        CoordinateBuffer blend = new CoordinateBuffer(record.getCount());
        blend.setBaseValues(record.getWeights());
        float[] factors = record.getPositions();
        // A last position within 1e-05 of 1 is snapped to exactly 1. For example, 0.999995 becomes
        // 1.0, while 0.9999 (off by 1e-4) stays. An empty array skips the check.
        if (factors.length > 0 && Math.abs(factors[factors.length - 1] - 1f) < 1e-05)
            factors[factors.length - 1] = 1f;
        blend.setValues(factors);
        return blend;
    }

}
