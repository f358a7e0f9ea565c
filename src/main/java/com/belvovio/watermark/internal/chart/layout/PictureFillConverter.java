/*
 * Moves picture fill settings between the package's fill contexts and the PictureFillFormat model,
 * in both directions. readPictureFill resolves the fill's relationship id to an image resource and
 * picks the fill mode. It then turns package lengths and percentages into scales and tile sizes on
 * the effect settings. writePictureFill turns those scales and tile sizes back into lengths and
 * whole percentages, then hands the image to the FrameFormat. Every size is derived from the
 * image's pixel size and resolution, so the read side computes sizes only once an image is
 * attached.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RelsData;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.resources.ImageData;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 Class for conversion Datamodel's PictureFillFormat from Package's PictureFillFormatDeserializationContext.
 */
class PictureFillConverter {
    /**
     Reads picture fill format from package.

     @param pictureFillFormat The picture fill format, completed with information from the package.
     @param pictureFillFormatDeserializationContext The picture fill format deserialization context.
     @param geomCxt Package context.
     */
    public static void readPictureFill(
            PictureFillFormat pictureFillFormat,
            FillReadContext pictureFillFormatDeserializationContext,
            GeometryContext geomCxt) {
        if (pictureFillFormat == null) {
            throw new ArgumentNullException("pictureFillFormat");
        }
        if (pictureFillFormatDeserializationContext == null) {
            throw new ArgumentNullException("pictureFillFormatDeserializationContext");
        }

        // The image is attached only when the relationship id is known and its target names one of
        // the resource context's images; otherwise the fill keeps whatever image it already had.
        if(geomCxt.getRelationshipContext().getRelationships().containsKey(pictureFillFormatDeserializationContext.getRelationshipId())) {
            RelsData rel = (RelsData) geomCxt.getRelationshipContext().getRelationships().get_Item(pictureFillFormatDeserializationContext.getRelationshipId());
            int index = ValueUtils.indexOfName(rel.getTarget(), geomCxt.getResourceContext().getImages());
            if (index != -1) {
                ImageData resource = (ImageData) geomCxt.getResourceContext().getImages().get_Item(index);

                pictureFillFormat.getFillSettings().setImage(new ImageContainer(resource.getImage()));
            }
        }
        // Fill mode 3 maps to picture fill mode 1 with no further settings; any other value
        // becomes mode 0, the only branch here that reads reference point, scales and tile size.
        if (pictureFillFormatDeserializationContext.getFillMode() == 3) {
            pictureFillFormat.setPictureFillMode(1);
        }
        else {
            pictureFillFormat.setPictureFillMode(0);

            pictureFillFormat.getEffectSettings().setRefPoint(
                    toFillRefPoint(pictureFillFormatDeserializationContext.getRefPoint()));
            if (pictureFillFormat.getFillSettings().getImage() != null) {
                double left = ValueUtils.parseLength(pictureFillFormatDeserializationContext.getWidth());
                double top = ValueUtils.parseLength(pictureFillFormatDeserializationContext.getHeight());

                ImageEncoder encoder = ((ImageContainer)pictureFillFormat.getFillSettings().getImage()).cloneImage();
                float dpiX = encoder.getDpiX();
                float dpiY = encoder.getDpiY();

                // sizes from the package become scales relative to the image size
                if (DoubleHelper.isNaN(left) || left == 0) {
                    pictureFillFormat.getEffectSettings().setScaleX(1f);
                }
                else {
                    // The package length is multiplied by dpiX / 96 and divided by the pixel
                    // width, e.g. a width of 200 with dpiX 192 on a 400-pixel image gives 200 *
                    // 192 / 96 / 400 = 1.0; a NaN or zero length keeps the scale at 1.
                    pictureFillFormat.getEffectSettings().setScaleX(
                        (float)(left * dpiX / 96.0 / encoder.getWidth()));
                }
                if (DoubleHelper.isNaN(top) || top == 0) {
                    pictureFillFormat.getEffectSettings().setScaleY(1f);
                }
                else {
                    pictureFillFormat.getEffectSettings().setScaleY(
                        (float)(top * dpiY / 96.0 / encoder.getHeight()));
                }

                double scaleX = ValueUtils.parsePercent(pictureFillFormatDeserializationContext.getScaleX());
                double scaleY = ValueUtils.parsePercent(pictureFillFormatDeserializationContext.getScaleY());

                // Tile size is set only when either percentage differs from 100. Width and height
                // here reuse the scales just stored, so this step must come after them, e.g. a
                // 400-pixel image at dpiX 96 with scale 1 and 50 percent gives 400 * 96 / 96 * 1 =
                // 400 and a tile width of 200.
                if (scaleX != 100 || scaleY != 100) {
                    float width = encoder.getWidth() * 96 / dpiX * pictureFillFormat.getEffectSettings().getScaleX();
                    float height = encoder.getHeight() * 96 / dpiY * pictureFillFormat.getEffectSettings().getScaleY();

                    pictureFillFormat.getEffectSettings().setTileWidth(
                        (float) (scaleX / 100 * width));
                    pictureFillFormat.getEffectSettings().setTileHeight(
                        (float) (scaleY / 100 * height));
                }
            }
        }
    }


    // Maps the package reference point code to the fill reference point.
    private static byte toFillRefPoint(int fillImageRefPoint) {
        // Package codes 1 to 9 shift down by one to 0 to 8, code 0 becomes -1, and any other code
        // throws ArgumentOutOfRangeException, which stops the whole read.
        switch (fillImageRefPoint) {
            case 1:
                return 0;

            case 2:
                return 1;

            case 3:
                return 2;

            case 4:
                return 3;

            case 5:
                return 4;

            case 6:
                return 5;

            case 7:
                return 6;

            case 8:
                return 7;

            case 9:
                return 8;

            case 0:
                return -1;

            default:
                throw new ArgumentOutOfRangeException("fillImageRefPoint");
        }
    }

    public static void writePictureFill(
            PictureFillFormat pictureFillFormat,
            FillWriteContext fillFormatContext,
            FrameFormat package_) {
        if (pictureFillFormat == null) {
            throw new ArgumentNullException("pictureFillFormat");
        }
        if (fillFormatContext == null) {
            throw new ArgumentNullException("fillFormatContext");
        }
        // Mode 0 writes the full tile settings, mode 1 writes fill mode 3 (the reverse of the read
        // mapping), and any other mode falls back to fill mode 1 with no size data.
        switch (pictureFillFormat.getPictureFillMode()) {
            case 0:
                writeImageFill(pictureFillFormat, fillFormatContext);
                break;

            case 1:
                fillFormatContext.setFillMode(3);
                break;

            default:
                fillFormatContext.setFillMode(1);
                break;
        }
        // The image is written after the fill mode in every mode, but only when the picture holds
        // one.
        if (pictureFillFormat.getPicture().getImage() != null) {
            package_.writeImage(fillFormatContext, pictureFillFormat.getPicture().getImage());
        }
    }

    private static void writeImageFill(PictureFillFormat pictureFillFormat, FillWriteContext fillFormatContext) {
        // For mode 0 the tile settings (reference point, scales, tile size) are written, the
        // settings the read path fills.
        EffectSettings imageFillFormat = pictureFillFormat.getEffectSettings();

        fillFormatContext.setFillMode(2);

        fillFormatContext.setRefPoint(
            LookupTables.reverseStyleCodes.get_Item(imageFillFormat.getRefPoint()).intValue());

        ImageEncoder encoder = ((ImageContainer)pictureFillFormat.getPicture().getImage()).cloneImage();
        float dpiX = encoder.getDpiX();
        float dpiY = encoder.getDpiY();
        // Width and height are the displayed image size: pixels times 96 / dpi times the stored
        // scale, the same formula the read path uses before it applies percentages.
        double width = encoder.getWidth() * 96 / dpiX * imageFillFormat.getScaleX();
        double height = encoder.getHeight() * 96 / dpiY * imageFillFormat.getScaleY();
        // The percentage is the tile size over that displayed size, rounded half to even, e.g. a
        // tile width of 150 over a width of 300 gives 50, and a raw 50.5 would round to 50.
        int scaleX = TypeUtils.castToInt(
            MathUtils.roundToEven(imageFillFormat.getTileWidth() / width * 100), 14);
        int scaleY = TypeUtils.castToInt(
            MathUtils.roundToEven(imageFillFormat.getTileHeight() / height * 100), 14);
        // When both percentages round to 100, only the fill mode and reference point are written,
        // which matches the read path setting tile sizes only when a percentage differs from 100;
        // otherwise all four values are written together.
        if (scaleX != 100 || scaleY != 100) {
            fillFormatContext.setWidth(
                ValueUtils.formatCentimeters(width));
            fillFormatContext.setHeight(
                ValueUtils.formatCentimeters(height));
            fillFormatContext.setScaleX(
                ValueUtils.formatPercentInt(scaleX));
            fillFormatContext.setScaleY(
                ValueUtils.formatPercentInt(scaleY));
        }
    }
}
