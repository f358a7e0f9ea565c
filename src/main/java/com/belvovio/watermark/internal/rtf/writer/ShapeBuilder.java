/*
 * Builds new AutoShape instances that carry DrawingML content from existing shapes. There are
 * three entry points: an image picture shape sized against its image, a plain copy, and a shape
 * with a DrawingML fill converted from the source fill settings. All of them go through
 * createShape, which gives the new shape the attributes and run properties from deepClone of the
 * source's, along with a drawing node. createShapeLayout and getPresetGeometryName supply a
 * DmlPicture whose preset geometry is chosen from the source shape type. buildImageShape also
 * looks at every top-level shape in the document to decide whether to resize the result to its
 * image or to crop the image to the shape.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.ExtensionList;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.ImageFormatDetector;
import com.belvovio.watermark.internal.util.ImageResolution;
import com.belvovio.watermark.internal.util.ListHelpers;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.ArrayList;

final class ShapeBuilder {
    /**
     * The list position of a lowercased pattern name selects a case in the pattern switch of
     * buildPictureShape, so entries must not be reordered independently of that switch.
     */
    private static final AttributeNameIndex fillPatternNames = new AttributeNameIndex("cross", "dashed downward diagonal", "dashed horizontal", "dashed upward diagonal", "dashed vertical", "diagonal brick", "diagonal cross", "divot", "dark downward diagonal", "dark horizontal", "dark upward diagonal", "dark vertical", "downward diagonal", "dotted diamond", "dotted grid", "horizontal", "horizontal brick", "large checker board", "large confetti", "large grid", "light downward diagonal", "light horizontal", "light upward diagonal", "light vertical", "narrow horizontal", "narrow vertical", "open diamond", "5%", "10%", "20%", "25%", "30%", "40%", "50%", "60%", "70%", "75%", "80%", "90%", "plaid", "shingle", "small checker board", "small confetti", "small grid", "solid diamond", "sphere", "trellis", "upward diagonal", "vertical", "wave", "wide downward diagonal", "wide upward diagonal", "weave", "zig zag");

    /**
     * Uses imageBytes when it is non-null and otherwise loads the bytes for shape from
     * imageSource. The result's size and position are then set from either the image or the shape.
     */
    static ShapeElement buildImageShape(ShapeElement shape, ImageSource imageSource, byte[] imageBytes) throws Exception {
        shape.getMarkupLanguage();
        shape.getMarkupLanguage();
        AutoShape result;
        FieldFactory.initShape(result = createShape(shape, createShapeLayout(getPresetGeometryName(shape.getShapeType()), shape.getId())));
        result.getImageFormat().setImageBytes(imageBytes != null ? imageBytes : FieldFactory.loadImageBytes(shape, imageSource));
        double width = shape.getWidth();
        double height = shape.getHeight();
        // Rotation is stored in 16.16 fixed point degrees
        Object rotation = shape.getShapeAttributes().getDirect(4);
        // A stored rotation of 5898240 gives 5898240 / 65536 = 90 after rounding. A missing
        // rotation counts as 0.
        int angle = rotation != null ? FloatUtil.roundToInt(((Integer) rotation).intValue() / 65536.0D) : 0;
        // At 90 or 270 degrees, width and height are swapped and the box is moved to keep its
        // centre. For width 100 and height 200, left drops by 50, top rises by 50, and the sizes
        // become 200 by 100.
        if (angle == 90 || angle == 270) {
            result.setLeft(result.getLeft() - (height - width) / 2.0D);
            result.setTop(result.getTop() + (height - width) / 2.0D);
            width = shape.getHeight();
            height = shape.getWidth();
        }

        DocumentContext document;
        // Nodes of the two kinds fetched here are merged into one list, so both are counted when
        // deciding between resizing and cropping.
        ArrayList shapes = (document = shape.getDocument()).getChildNodes(18, true).toArrayList();
        ArrayList groupShapes = document.getChildNodes(17, true).toArrayList();
        shapes.addAll(groupShapes);
        boolean hasNonOverlapping = false;
        int topLevelCount = 0;
        // topLevelCount counts only top-level nodes. hasNonOverlapping becomes true once any of
        // them disallows overlap.
        for (ShapeElement other : (Iterable<ShapeElement>) shapes) {
            if (other.isTopLevel()) {
                hasNonOverlapping = hasNonOverlapping || !other.getAllowOverlap();
                topLevelCount++;
            }
        }

        // Several top-level shapes that must not overlap keep the shape's size and crop the image instead
        boolean useImageSize = topLevelCount <= 1 || !hasNonOverlapping;
        // In this branch the result takes the image's own size in points.
        if (useImageSize) {
            ImageResolution imageInfo = ImageFormatDetector.readImageInfo(result.getImageFormat().getImageBytes());
            // Only non-inline shapes of a type other than 202 are moved. A zero alignment on an
            // axis then recentres the image on the old box. For width 100 and an image 160 points
            // wide, left moves by -30.
            if (!shape.isInline() && shape.getShapeType() != 202) {
                if (shape.getHorizontalAlignment() == 0) {
                    result.setLeft(result.getLeft() - ((double) imageInfo.getWidthPoints() - width) / 2.0D);
                }

                if (shape.getVerticalAlignment() == 0) {
                    result.setTop(result.getTop() - ((double) imageInfo.getHeightPoints() - height) / 2.0D);
                }
            }

            // These sizes replace the shape's own, or the rotated, width and height before they
            // are applied.
            width = (double) imageInfo.getWidthPoints();
            height = (double) imageInfo.getHeightPoints();
        }

        result.getSizeInfo().setWidth(width, false);
        result.getSizeInfo().setHeight(height, false);
        // In the cropping case the shape keeps its size, and the image overflow is trimmed evenly
        // through the picture's source rectangle. Nothing is cropped when the drawing node is not
        // a DmlPicture.
        if (!useImageSize) {
            DmlPicture picture;
            if ((picture = ColorUtils.safeCast(result.getDrawingNode(), DmlPicture.class)) != null) {
                RelativeRect sourceRect = picture.getPictureFill().getSourceRect();
                ImageResolution imageInfo;
                int extraWidth;
                // The surplus is the image width in pixels minus the shape width converted to
                // pixels. No crop is set unless the surplus is positive.
                if ((extraWidth = (imageInfo = ImageFormatDetector.readImageInfo(result.getImageFormat().getImageBytes())).getWidth() - FloatUtil.roundToInt(com.belvovio.watermark.internal.util.ConvertUtil.pointToPixel(result.getWidth()))) > 0) {
                    // A surplus of 201 pixels on a 1000 pixel image crops 100 on the left and 101
                    // on the right, giving 0.1 and 0.101 as fractions of the width.
                    int cropLeft = extraWidth / 2;
                    sourceRect.setLeft((double) cropLeft / (double) imageInfo.getWidth());
                    sourceRect.setRight((double) (extraWidth - cropLeft) / (double) imageInfo.getWidth());
                }

                int extraHeight;
                if ((extraHeight = imageInfo.getHeight() - FloatUtil.roundToInt(com.belvovio.watermark.internal.util.ConvertUtil.pointToPixel(result.getHeight()))) > 0) {
                    // The same even split as the width, applied to top and bottom, with any odd
                    // pixel going to the bottom.
                    int cropTop = extraHeight / 2;
                    sourceRect.setTop((double) cropTop / (double) imageInfo.getHeight());
                    sourceRect.setBottom((double) (extraHeight - cropTop) / (double) imageInfo.getHeight());
                }
            }
        }

        return result;
    }

    /**
     * Produces a new AutoShape with the same preset geometry, id and size as shape. Image bytes
     * are carried over only when the source is itself an AutoShape.
     */
    static ShapeElement copyShape(ShapeElement shape) throws Exception {
        shape.getMarkupLanguage();
        AutoShape copy;
        (copy = createShape(shape, createShapeLayout(getPresetGeometryName(shape.getShapeType()), shape.getId()))).getSizeInfo().setWidth(shape.getWidth(), false);
        copy.getSizeInfo().setHeight(shape.getHeight(), false);
        if (shape instanceof AutoShape) {
            copy.getImageFormat().setImageBytes(((AutoShape) shape).getImageFormat().getImageBytes());
        }

        return copy;
    }

    /**
     * Converts the source fill settings into a DrawingML fill on a new DmlShape. Fill types 1, 2/3
     * and 4 to 8/10 become pattern, picture and gradient fills, and every other type becomes a
     * solid fill.
     */
    static AutoShape buildPictureShape(AutoShape source) throws Exception {
        source.getMarkupLanguage();
        DmlShape dmlShape;
        (dmlShape = new DmlShape(8)).setGeometry(ShapeType.fromPresetName(getPresetGeometryName(source.getShapeType())));
        dmlShape.setTiming(new DmlTiming());
        dmlShape.setBody(new ShapeBody());
        dmlShape.getNonVisualProperties().setDescriptor(new ShapeDescriptor(source.getId(), ""));
        dmlShape.getNonVisualProperties().setDrawingProperties(new ShapeDrawingProperties());
        AutoShape result;
        (result = createShape(source, dmlShape)).getImageFormat().setImageBytes(source.getImageFormat().getImageBytes());
        FillFormat2 fillFormat;
        Fill fill;
        switch ((fillFormat = source.getFillFormat()).getFillType()) {
            case 1:
                PatternFill patternFill = new PatternFill();
                String patternName;
                int pattern;
                // A missing or empty pattern name gives pattern 0.
                if (StringUtil.isNotEmpty(patternName = (String) source.getShapeAttributes().get(391))) {
                    // Matching is on the lowercased name, so "Dark Horizontal" becomes index 9 and
                    // pattern 29. "cross" and "large grid" both give 4, and "horizontal" gives 0,
                    // the same as unknown names.
                    switch (fillPatternNames.indexOf(patternName.toLowerCase())) {
                        case 0:
                            pattern = 4;
                            break;
                        case 1:
                            pattern = 30;
                            break;
                        case 2:
                            pattern = 32;
                            break;
                        case 3:
                            pattern = 31;
                            break;
                        case 4:
                            pattern = 33;
                            break;
                        case 5:
                            pattern = 38;
                            break;
                        case 6:
                            pattern = 5;
                            break;
                        case 7:
                            pattern = 42;
                            break;
                        case 8:
                            pattern = 20;
                            break;
                        case 9:
                            pattern = 29;
                            break;
                        case 10:
                            pattern = 21;
                            break;
                        case 11:
                            pattern = 28;
                            break;
                        case 12:
                            pattern = 3;
                            break;
                        case 13:
                            pattern = 44;
                            break;
                        case 14:
                            pattern = 43;
                            break;
                        case 15:
                            pattern = 0;
                            break;
                        case 16:
                            pattern = 39;
                            break;
                        case 17:
                            pattern = 50;
                            break;
                        case 18:
                            pattern = 35;
                            break;
                        case 19:
                            pattern = 4;
                            break;
                        case 20:
                            pattern = 18;
                            break;
                        case 21:
                            pattern = 25;
                            break;
                        case 22:
                            pattern = 19;
                            break;
                        case 23:
                            pattern = 24;
                            break;
                        case 24:
                            pattern = 27;
                            break;
                        case 25:
                            pattern = 26;
                            break;
                        case 26:
                            pattern = 51;
                            break;
                        case 27:
                            pattern = 6;
                            break;
                        case 28:
                            pattern = 7;
                            break;
                        case 29:
                            pattern = 8;
                            break;
                        case 30:
                            pattern = 9;
                            break;
                        case 31:
                            pattern = 10;
                            break;
                        case 32:
                            pattern = 11;
                            break;
                        case 33:
                            pattern = 12;
                            break;
                        case 34:
                            pattern = 13;
                            break;
                        case 35:
                            pattern = 14;
                            break;
                        case 36:
                            pattern = 15;
                            break;
                        case 37:
                            pattern = 16;
                            break;
                        case 38:
                            pattern = 17;
                            break;
                        case 39:
                            pattern = 41;
                            break;
                        case 40:
                            pattern = 45;
                            break;
                        case 41:
                            pattern = 49;
                            break;
                        case 42:
                            pattern = 34;
                            break;
                        case 43:
                            pattern = 48;
                            break;
                        case 44:
                            pattern = 52;
                            break;
                        case 45:
                            pattern = 47;
                            break;
                        case 46:
                            pattern = 46;
                            break;
                        case 47:
                            pattern = 2;
                            break;
                        case 48:
                            pattern = 1;
                            break;
                        case 49:
                            pattern = 37;
                            break;
                        case 50:
                            pattern = 22;
                            break;
                        case 51:
                            pattern = 23;
                            break;
                        case 52:
                            pattern = 40;
                            break;
                        case 53:
                            pattern = 36;
                            break;
                        default:
                            pattern = 0;
                    }
                } else {
                    pattern = 0;
                }

                patternFill.setPattern(pattern);
                fill = patternFill;
                break;
            // Type 2 gets a TileInfo, so its picture is tiled. Type 3 uses the picture fill
            // without one.
            case 2:
            case 3:
                BlipFill pictureFill = new BlipFill();
                if (fillFormat.getFillType() == 2) {
                    pictureFill.setTile(new TileInfo());
                }

                fill = pictureFill;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                // Type 7 gets a scaled linear shade. Every other gradient type gets a path shade.
                DmlGradientFill gradientFill = (DmlGradientFill) (fill = new DmlGradientFill());
                FillFormat2 gradientFormat;
                if ((gradientFormat = source.getFillFormat()).getFillType() == 7) {
                    LinearShade linearShade;
                    (linearShade = new LinearShade()).setScaled(true);
                    gradientFill.setLinearShade(linearShade);
                } else {
                    PathShade pathShade;
                    (pathShade = new PathShade()).setPath(source.getShapeAttributes().get(412) != null && ((Integer) source.getShapeAttributes().get(412)).intValue() == 1073741835 ? 2 : 0);
                    // The fill-to rectangle starts at the focus point, and its right and bottom
                    // fractions are 1 minus the focus left and top.
                    pathShade.setFillToRect(new RelativeRect(gradientFormat.getFocusLeft(), gradientFormat.getFocusTop(), 1.0D - gradientFormat.getFocusLeft(), 1.0D - gradientFormat.getFocusTop()));
                    gradientFill.setPathShade(pathShade);
                }

                Color2 startColor = gradientFormat.getColorValue();
                Color2 endColor = FieldFactory.resolveColor(gradientFormat.getBackColor(), source);
                int focus;
                // A focus outside -100 to 100 is treated as 100.
                if ((focus = gradientFormat.getFocus()) < -100 || focus > 100) {
                    focus = 100;
                }

                // A non-positive focus reverses the colours
                for (; focus <= 0; focus += 100) {
                    Color2 swap = startColor;
                    startColor = endColor;
                    endColor = swap;
                }

                // At focus 50 the stops are start at 0, end at 0.5 and start again at 1, a
                // mirrored gradient. At focus 100 only two stops remain, start at 0 and end at 1.
                ListHelpers.addAndGetIndex(gradientFill.getStops(), new GradientStop(0.0D, PaintEffect.fromColor(startColor)));
                if (focus < 100) {
                    ListHelpers.addAndGetIndex(gradientFill.getStops(), new GradientStop((double) focus / 100.0D, PaintEffect.fromColor(endColor)));
                }

                ListHelpers.addAndGetIndex(gradientFill.getStops(), new GradientStop(1.0D, PaintEffect.fromColor(focus < 100 ? startColor : endColor)));
                break;
            // Fill types without a case, including 0 and 9, get a plain solid fill.
            default:
                fill = new SolidFill();
        }

        // Image bytes are passed on only when the source fill has them, for whatever fill kind was
        // chosen.
        if (fillFormat.getImageBytes() != null) {
            fill.setImageBytes(fillFormat.getImageBytes());
        }

        fill.setForeColor(fillFormat.getColor());
        fill.setBackColor(fillFormat.getBackColor());
        fill.setOpacity(fillFormat.getOpacity());
        fill.setRotateWithShape(fillFormat.getRotateWithShape());
        // The source angle is shifted by 90 degrees before normalising. For gradients, the block
        // below may replace this value.
        fill.setAngle(FloatUtil.normalizeAngle(fillFormat.getAngle() + 90.0D));
        fill.setShape(result);
        dmlShape.setFill(fill);
        // For gradients, a source angle of -45 is normalised without the 90 degree shift, and -135
        // becomes 45. Any other angle keeps the shifted value.
        if (fill instanceof DmlGradientFill) {
            double fillAngle;
            if (FloatUtil.areEqual(fillAngle = source.getFillFormat().getAngle(), -45.0D)) {
                fill.setAngle(FloatUtil.normalizeAngle(fillAngle));
            } else if (FloatUtil.areEqual(fillAngle, -135.0D)) {
                fill.setAngle(fillAngle + 180.0D);
            }
        }

        // The drawing node gets a fixed hidden-line extension with a black solid fill. The result
        // separately stores a background-properties extension under attribute 4162.
        dmlShape.setExtensionList(new ExtensionList());
        dmlShape.getExtensionList().add("{91240B29-F687-4F45-9708-019B960494DF}", new Extension("{91240B29-F687-4F45-9708-019B960494DF}", "<a:ext uri=\"{91240B29-F687-4F45-9708-019B960494DF}\" xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a14:hiddenLine xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\" w=\"0\"> <a:solidFill> <a:srgbClr val=\"000000\"/> </a:solidFill> <a:miter lim=\"800%\"/> <a:headEnd/> <a:tailEnd/> </a14:hiddenLine> </a:ext>"));
        result.setWrapType(0);
        ExtensionList extensions;
        (extensions = new ExtensionList()).add("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}", new Extension("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}", "<a:ext uri=\"{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}\" xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a15:backgroundPr xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" bwMode=\"white\" bwPure=\"auto\" bwNormal=\"auto\" targetScreenSize=\"1024x768\" /> </a:ext>"));
        result.setShapeAttr(4162, extensions);
        result.getSizeInfo().setWidth(0.0D, false);
        result.getSizeInfo().setHeight(0.0D, false);
        return result;
    }

    /**
     * Every shape built here is an AutoShape on the source's document and has its type set to 75.
     * Its attributes and run properties come from deepClone of the source's.
     */
    private static AutoShape createShape(ShapeElement shape, ChartShapeBase layout) {
        AutoShape result;
        (result = new AutoShape(shape.getDocument(), (byte) 0)).setShapeAttributes((ShapeAttributes2) shape.getShapeAttributes().deepClone());
        result.setRunProperties((CharacterProperties) shape.getRunProperties().deepClone());
        result.setShapeType(75);
        // Negative wrap distances are raised to 0 one side at a time, so a top distance of -5
        // becomes 0 while a positive bottom distance stays as it is.
        if (result.getDistanceTop() < 0.0D) {
            result.setDistanceTop(0.0D);
        }

        if (result.getDistanceBottom() < 0.0D) {
            result.setDistanceBottom(0.0D);
        }

        if (result.getDistanceLeft() < 0.0D) {
            result.setDistanceLeft(0.0D);
        }

        if (result.getDistanceRight() < 0.0D) {
            result.setDistanceRight(0.0D);
        }

        // The layout given by the caller becomes the drawing node. buildImageShape reads it back
        // to find a DmlPicture for cropping.
        result.setDrawingNode(layout);
        return result;
    }

    /**
     * Builds a picture with the preset geometry, an empty picture fill to receive the image, and
     * non-visual properties that hold the id, an empty name and an empty shape fill.
     */
    private static ChartShapeBase createShapeLayout(String presetName, int id) {
        DmlPicture picture;
        (picture = new DmlPicture()).setGeometry(ShapeType.fromPresetName(presetName));
        picture.setPictureFill(new BlipFill());
        ShapeProperties properties;
        (properties = new ShapeProperties()).setDescriptor(new ShapeDescriptor(id, ""));
        properties.setShapeFill(new EmptyFill());
        picture.setNonVisualProperties(properties);
        return picture;
    }

    /**
     * Shape type 2 maps to roundRect and 3 to ellipse. Every other type falls back to rect.
     */
    private static String getPresetGeometryName(int shapeType) {
        switch (shapeType) {
            case 2:
                return "roundRect";
            case 3:
                return "ellipse";
            default:
                return "rect";
        }
    }
}
