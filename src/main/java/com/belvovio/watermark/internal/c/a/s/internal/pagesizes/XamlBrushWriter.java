/*
 * Writes drawing brushes as XAML brush elements through a XamlWriter. writeBrush picks a path by
 * the brush's type code: solid colours and gradients with an angle of zero become SolidColorBrush
 * and LinearGradientBrush elements, and every other supported kind ends in writeImageBrush, which
 * emits an ImageBrush. Path brushes and angled gradients are first drawn onto a RasterImage with
 * their transform set to identity. They are then encoded to bytes and wrapped in a StreamBrush
 * that carries the transform, so writeBitmapBrush writes it as the ImageBrush Transform. Image
 * bytes go through the ImageLoader, which supplies the image source and pixel size.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.ImageBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.GradientStop;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.LinearBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.PathBrush;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.codec.ImageCodec;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.imageformat.ImageInfo;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.NumericHelper;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Canvas;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.MatrixConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.BoundsBuilder;

public class XamlBrushWriter {

    /**
     * Type codes are 0 for a solid colour, 1 for an image brush, 2 for a stream brush, 3 for a
     * linear gradient and 4 for a path brush, which is rasterized into a StreamBrush before
     * writing. Any other code throws NotSupportedException. The cast in each case must match the
     * code, or a ClassCastException follows.
     */
    public static void writeBrush(XamlWriter writer, ImageLoader imageLoader, Paint2 brush) {
        switch (brush.getType()) {
            case 0:
                writeSolidColorBrush(writer, (GradientPaint) brush);
                break;
            case 1:
                writeDrawingBrush(writer, imageLoader, (ImageBrush) brush);
                break;
            case 2:
                writeBitmapBrush(writer, imageLoader, (StreamBrush) brush);
                break;
            case 3:
                writeLinearGradientBrush(writer, imageLoader, (LinearBrush) brush);
                break;
            case 4:
                writeBitmapBrush(writer, imageLoader, convertToBitmapBrush((PathBrush) brush));
                break;
            default:
                throw new NotSupportedException("Unsupported brush type.");
        }
    }

    /**
     * Emits one ImageBrush whose Viewbox is the whole loaded image in pixels and whose Viewport is
     * the given rectangle, both in absolute units. The viewport argument is overwritten in place
     * when a crop is present, and every caller shown passes a fresh or copied rectangle.
     */
    public static void writeImageBrush(XamlWriter writer, ImageLoader imageLoader, byte[] bytes, Hashing hashing, FloatRectangle viewport, int tileMode, Matrix transform) {
        LoadedImage tempVar = imageLoader.loadImage(bytes, hashing);
        LoadedImage image = (LoadedImage)((tempVar instanceof LoadedImage) ? tempVar : null);
        writer.writeStartElement("ImageBrush");
        writer.writeStringProperty("ImageSource", image.getImageSource());
        ImageInfo imageSize = image.getImageInfo();
        writer.writeProperty("Viewbox", new FloatRectangle(0, 0, (float)(EmbeddedList.toDouble(imageSize.getWidth())), (float)(EmbeddedList.toDouble(imageSize.getHeight()))).copy());
        // A null or empty crop leaves the viewport as passed. Otherwise the viewport is clipped to
        // the crop, which has to happen before Viewport is written.
        if (!Hashing.isEmpty(hashing)) {
            hashing.getRegion(viewport.copy()).copyTo(viewport);
        }
        // A zero or negative viewport width or height falls back to the image's size. For example,
        // a 0 by 0 viewport at (0, 0) with a 640 by 480 image gives a Viewport of (0, 0, 640,
        // 480), so one tile covers the full image.
        writer.writeProperty("Viewport", new FloatRectangle(viewport.getX(), viewport.getY(), viewport.getWidth() > 0 ? viewport.getWidth() : (float)imageSize.getWidth(), viewport.getHeight() > 0 ? viewport.getHeight() : (float)imageSize.getHeight()).copy());
        writer.writeStringProperty("ViewboxUnits", "Absolute");
        writer.writeStringProperty("ViewportUnits", "Absolute");
        // Transform is written only when a matrix is passed, which writeDrawingBrush never does.
        if (transform != null) {
            writer.writeProperty("Transform", transform);
        }
        writer.writeStringProperty("TileMode", EmbeddedList.tileModeName(tileMode));
        writer.writeEndElement();
    }

    private static void writeSolidColorBrush(XamlWriter writer, GradientPaint brush) {
        writer.writeStartElement("SolidColorBrush");
        writer.writeProperty("Color", brush.getColor());
        writer.writeEndElement();
    }

    private static void writeLinearGradientBrush(XamlWriter writer, ImageLoader imageLoader, LinearBrush brush) {
        // Only a gradient whose angle is approximately 0 is written natively; any other angle is
        // rasterized and written as a bitmap ImageBrush instead.
        if (!NumericHelper.isApproxEqual(brush.getAngle(), 0.0)) {
            writeBitmapBrush(writer, imageLoader, rasterizeGradientBrush(brush));
            return;
        }

        writer.writeStartElement("LinearGradientBrush");
        writer.writeStringProperty("MappingMode", "Absolute");
        // Explicit start and end points are used only when both are non-empty. Otherwise the
        // gradient runs along the top edge of the bounds: bounds (10, 20, 100, 50) give StartPoint
        // (10, 20) and EndPoint (110, 20).
        if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()) {
            writer.writePointProperty("StartPoint", brush.getStartPoint().getX(), brush.getStartPoint().getY());
            writer.writePointProperty("EndPoint", brush.getEndPoint().getX(), brush.getEndPoint().getY());
        } else {
            writer.writePointProperty("StartPoint", brush.getBounds().getX(), brush.getBounds().getY());
            writer.writePointProperty("EndPoint", brush.getBounds().getRight(), brush.getBounds().getTop());
        }

        // Spread method code 1 maps to Reflect, and every other code is written as Repeat.
        if (brush.getSpreadMethod() == 1) {
            writer.writeStringProperty("SpreadMethod", "Reflect");
        } else {
            writer.writeStringProperty("SpreadMethod", "Repeat");
        }
        
        if (brush.getMatrix() != null) {
            writer.writeProperty("Transform", brush.getMatrix());
        }

        writer.writeStartElement("LinearGradientBrush.GradientStops");
        // Without a stop list, the start and end colours become stops at offsets 0 and 1;
        // otherwise each stop is written in list order.
        if (brush.getGradientStops() == null) {
            writeGradientStop(writer, brush.getStartColor(), 0);
            writeGradientStop(writer, brush.getEndColor(), 1);
        } else {
            for (GradientStop stop : brush.getGradientStops()) {
                writeGradientStop(writer, stop.getColor(), stop.getOffset());
            }
        }
        
        // The first end closes the GradientStops element and the second closes the
        // LinearGradientBrush.
        writer.writeEndElement();
        writer.writeEndElement();
    }

    private static void writeGradientStop(XamlWriter writer, Color2 color, float offset) {
        writer.writeStartElement("GradientStop");
        writer.writeProperty("Color", color);
        writer.writeFloatProperty("Offset", offset);
        writer.writeEndElement();
    }

    /**
     * The image brush is encoded to bytes and written with no crop, FloatRectangle.EMPTY as the
     * viewport so the Viewport takes the image size, tile mode 0 and no transform.
     */
    private static void writeDrawingBrush(XamlWriter writer, ImageLoader imageLoader, ImageBrush brush) {
        writeImageBrush(writer, imageLoader, ImageCodec.encode(brush), null, FloatRectangle.EMPTY.copy(), 0, null);
    }

    /**
     * Re-encodes the stream brush through a RasterImage, so the bytes and their dimensions come
     * from one encoding. The bitmap is disposed even if encoding or writing throws.
     */
    private static void writeBitmapBrush(XamlWriter writer, ImageLoader imageLoader, StreamBrush brush) {
        RasterImage tempVar = new RasterImage(brush);
        RasterImage bmp = (RasterImage)((tempVar instanceof RasterImage) ? tempVar : null);
        try {
            byte[] bytes = ImageConverter.encodeImage(bmp);
            ImageInfo imageInfo = ImageFormatDetector.getInfo(bytes);
            // The viewport is read back from the encoded bytes, so one tile is the bitmap's pixel
            // width by height.
            writeImageBrush(writer, imageLoader, bytes, null, new FloatRectangle(0, 0, imageInfo.getWidth(), imageInfo.getHeight()).copy(), brush.getTileMode(), brush.getMatrix());
        } finally {
            if (bmp != null)
                bmp.dispose();
        }
    }

    private static StreamBrush convertToBitmapBrush(PathBrush brush) {
        // The raster size is the bounds' width and height converted by TypeUtils. The bounds'
        // position does not shift the drawing, which starts at (0, 0) of the bitmap.
        FloatRectangle bounds = new BoundsBuilder().computeBounds(brush.getBatches()).copy();
        RasterImage tempVar = new RasterImage(TypeUtils.convert(bounds.getWidth(), 13), TypeUtils.convert(bounds.getHeight(), 13));
        RasterImage bmp = tempVar;
        try {
            GradientBrush gradientBrush = (GradientBrush) BrushConverter.convert(brush);
            try {
                // The converted brush's transform is saved and replaced by identity so the fill
                // covers the bitmap untransformed. The saved matrix is attached to the result
                // instead, and writeBitmapBrush later writes it as the Transform.
                Matrix originalMatrix = MatrixConverter.convert(gradientBrush.getTransform());
                gradientBrush.setTransform(new Matrix());
                Canvas tempVar2 = new Canvas(bmp);
                Canvas canvas = (Canvas)((tempVar2 instanceof Canvas) ? tempVar2 : null);
                try {
                    canvas.getGraphics().drawBrush(gradientBrush, 0, 0, bmp.getWidth(), bmp.getHeight());
                } finally {
                    if (canvas != null)
                        canvas.dispose();
                }

                byte[] bytes;
                ByteArrayStream tempVar3 = new ByteArrayStream();
                ByteArrayStream stream = (ByteArrayStream)((tempVar3 instanceof ByteArrayStream) ? tempVar3 : null);
                try {
                    bmp.writeTo(stream, 5);
                    bytes = stream.toArray();
                } finally {
                    if (stream != null)
                        stream.dispose();
                }

                StreamBrush tempVar4 = new StreamBrush(bytes);
                StreamBrush resultBrush = (StreamBrush)((tempVar4 instanceof StreamBrush) ? tempVar4 : null);
                resultBrush.setMatrix(originalMatrix);
                return resultBrush;
            } finally {
                if (gradientBrush != null)
                    gradientBrush.dispose();
            }
        } finally {
            if (bmp != null)
                bmp.dispose();
        }
    }

    /**
     * Euclidean distance in double precision; for example, (0, 0) and (3, 4) give 5.
     */
    private static double distance(FloatPoint p1, FloatPoint p2) {
        double dx = (double)(p1.getX() - p2.getX());
        double dy = (double)(p1.getY() - p2.getY());
        return MathUtils.sqrt(dx * dx + dy * dy);
    }

    /**
     * Renders an angled linear gradient into a bitmap and returns it as a StreamBrush whose matrix
     * maps the bitmap back onto the brush's bounds. The brush passed in has its bounds replaced
     * while the method runs.
     */
    private static StreamBrush rasterizeGradientBrush(LinearBrush brush) {
        FloatRectangle boundsRect = brush.getBounds().copy();
        new FloatRectangle();
        
        Matrix normalTransform = brush.getMatrix();
        // The raster rectangle floors the origin and rounds the size up; for example, bounds
        // (10.4, 5.7, 99.2, 50.1) give (10, 5, 100, 51). scaleY is never changed below, so only
        // the width can differ from the bounds.
        FloatRectangle destRect = new FloatRectangle((float)MathUtils.floor(boundsRect.getX()), (float)MathUtils.floor(boundsRect.getY()), (float)MathUtils.ceiling(boundsRect.getWidth()), (float)MathUtils.ceiling(boundsRect.getHeight()));
        float scaleX = 1;
        float scaleY = 1;
        Object xamlBrush = BrushConverter.convert(brush); 
        LinearGradientPaint brushInfo = (LinearGradientPaint)xamlBrush;
        try {
            // Widen the raster when the transform stretches the top edge of the bounds.
            FloatPoint[] targetPoints = new FloatPoint[] {new FloatPoint(destRect.getLeft(), destRect.getTop()), new FloatPoint(destRect.getRight(), destRect.getTop())};
            double targetWidth = distance(targetPoints[0].copy(), targetPoints[1].copy());
            brushInfo.getTransform().transformPoints(targetPoints);
            double sourceWidth = distance(targetPoints[0].copy(), targetPoints[1].copy());
            // When the transform lengthens the top edge, the raster width becomes the transformed
            // length rounded up, and scaleX records the shrink from bounds to raster. For example,
            // a bounds width of 100 with an edge transformed to 141.4 gives a raster width of 142
            // and a scaleX of about 0.704.
            if (targetWidth < sourceWidth) {
                destRect = new FloatRectangle((float)MathUtils.floor(boundsRect.getX()), (float)MathUtils.floor(boundsRect.getY()), (float)MathUtils.ceiling(sourceWidth), (float)MathUtils.ceiling(boundsRect.getHeight()));
                scaleX = boundsRect.getWidth() / destRect.getWidth();
            }
        } finally {
            if (brushInfo != null)
                brushInfo.dispose();
        }

        // The bounds are swapped so that the second conversion below builds the gradient over the
        // possibly widened raster rectangle.
        brush.setBounds(destRect.copy());
        RasterImage tempVar = new RasterImage(TypeUtils.convert(destRect.getWidth(), 13), TypeUtils.convert(destRect.getHeight(), 13));
        RasterImage bmp = (RasterImage)((tempVar instanceof RasterImage) ? tempVar : null);
        try {
            Canvas tempVar2 = new Canvas(bmp);
            Canvas canvas = (Canvas)((tempVar2 instanceof Canvas) ? tempVar2 : null);
            try {
                Object xamlBrush2 = BrushConverter.convert(brush);
                LinearGradientPaint brushInfo2 = (LinearGradientPaint)xamlBrush2;
                try {
                    byte[] bytes;
                    ByteArrayStream tempVar3 = new ByteArrayStream();
                    ByteArrayStream stream = (ByteArrayStream)((tempVar3 instanceof ByteArrayStream) ? tempVar3 : null);
                    try {
                        // As in convertToBitmapBrush, the transform is saved and set to identity
                        // so the gradient fills the whole bitmap. The saved matrix is then
                        // adjusted and attached to the result.
                        Matrix originalMatrix = MatrixConverter.convert(brushInfo2.getTransform());
                        brushInfo2.setTransform(new Matrix());
                        canvas.getGraphics().drawBrush(brushInfo2, 0, 0, bmp.getWidth(), bmp.getHeight());
                        bmp.writeTo(stream, 5);
                        bytes = stream.toArray();
                        StreamBrush tempVar4 = new StreamBrush(bytes);
                        StreamBrush resultBrush = (StreamBrush)((tempVar4 instanceof StreamBrush) ? tempVar4 : null);
                        // The saved matrix is composed, in this order and each with order argument
                        // 1, with a move to the raster's origin, a scale by 1 / scaleX (about 1.42
                        // for a scaleX of 0.704), and a move back by the original bounds' origin.
                        originalMatrix.translateOrdered(destRect.getX(), destRect.getY(), 1);
                        originalMatrix.scaleOrdered(1.0f / scaleX, 1.0f / scaleY, 1);
                        originalMatrix.translateOrdered(-boundsRect.getX(), -boundsRect.getY(), 1);
                        resultBrush.setMatrix(originalMatrix);
                        // Puts back the matrix read at the start and the original bounds before
                        // returning the result.
                        brush.setMatrix(normalTransform);
                        brush.setBounds(boundsRect.copy());
                        return resultBrush;
                    } finally {
                        if (stream != null)
                            stream.dispose();
                    }
                } finally {
                    if (brushInfo2 != null)
                        brushInfo2.dispose();
                }
            } finally {
                if (canvas != null)
                    canvas.dispose();
            }
        } finally {
            if (bmp != null)
                bmp.dispose();
        }
    }
}
