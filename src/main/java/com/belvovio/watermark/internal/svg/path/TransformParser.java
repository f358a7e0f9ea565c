/*
 * Parses SVG-style transform text into an ordered list of named entries, folds that list into one
 * affine matrix, and attaches the matrix to a group or figure node. It also builds the matrix that
 * fits a viewBox into a viewport according to an alignment name. Text flows from applyTransform
 * through parseTransform to parseTransformList, which splits on function names and turns arguments
 * into floats. Offsets go through the length resolver and other values are read as plain
 * invariant-culture numbers. The resolver is the only instance state; the static name table is
 * shared and gives both the function indices and the alignment indices.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

class TransformParser {
    /**
     * Turns length text with units into floats; it is used for translate values, rotation centres
     * and the matrix e and f values.
     */
    private CssLengthResolver lengthResolver;

    // Indices 0-5 are transform functions, 6-13 are preserveAspectRatio alignments
    private static final com.belvovio.watermark.internal.system.xml.NameTable transformNames = new com.belvovio.watermark.internal.system.xml.NameTable("rotate", "translate", "scale", "shear", "skew", "matrix", "xMinYMin", "xMinYMid", "xMinYMax", "xMidYMin", "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid");

    TransformParser(CssLengthResolver lengthResolver) {
        this.lengthResolver = lengthResolver;
    }

    /**
     * Parses the element's transform attribute, converts the result to a Matrix and attaches it. A
     * group that already has a transform is multiplied by the new one, a group without one takes
     * it, a figure has its transform replaced, and any other node is left unchanged.
     */
    void applyTransform(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode element, com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode parentNode, PointF size) {
        com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix transformMatrix = parseTransform(element.attributes.get("transform").toString(), size.copy());
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix transform = com.belvovio.watermark.internal.drawing.graphics.engine.render.conversion.MatrixConverter.toMatrix(transformMatrix);
        com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.GroupNode g = com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.tryCast(parentNode, com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.GroupNode.class);
        if (g != null) {
            if (g.getTransform() != null) {
                g.getTransform().multiply(transform);
            } else {
                g.setTransform(transform);
            }
        } else {
            com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.Figure figure = com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.tryCast(parentNode, com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.Figure.class);
            if (figure != null)
                figure.setTransform(transform);
        }
    }

    /** The same, with the viewport size taken as the reference point. */
    void applyTransform(com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode element, com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode parentNode, com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF viewport) {
        applyTransform(element, parentNode, new PointF(viewport.getWidth(), viewport.getHeight()));
    }

    /** The same as parseTransform. */
    com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix parse(String transformString, com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF viewport) {
        return parseTransform(transformString, viewport);
    }

    /**
     * Packs the viewport width and height into a PointF and delegates.
     */
    com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix parseTransform(String transformString, com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF viewport) {
        return parseTransform(transformString, new PointF(viewport.getWidth(), viewport.getHeight()));
    }

    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, TransformEntry> parseTransformList(String transforms, com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF viewport) {
        return parseTransformList(transforms, new PointF(viewport.getWidth(), viewport.getHeight()));
    }

    /**
     * Applies the entries in key order 0, 1, 2 and so on, which matches their order in the text,
     * choosing the operation by name-table index; a name matching no case adds nothing. Any
     * RuntimeException, such as a bad number or too few values, discards the whole attribute and
     * returns a newly constructed matrix.
     */
    com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix parseTransform(String transformString, PointF dpi) {
        try {
            com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix matrix = new com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix();
            com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, TransformEntry> transforms = parseTransformList(transformString, dpi.copy());
            for (int num = 0; num < transforms.size(); num++) {
                TransformEntry transform = transforms.get_Item(num);
                String transName = transform.name;
                float[] value = transform.values;
                switch (transformNames.indexOf(transName)) {
                    case 0:
                        matrix.rotate(value[0]);
                        break;
                    case 1:
                        matrix.translate(value[0], value[1]);
                        break;
                    case 2:
                        matrix.scale(value[0], value[1]);
                        break;
                    case 3:
                        matrix.shear(value[0], value[1]);
                        break;
                    case 4:
                        // Skew angles are degrees; they are converted to radians and their
                        // tangents are used as shear factors. Example: skew(45, 0) becomes
                        // shear(1, 0).
                        matrix.shear((float) MathUtil.tan(((value[0] / 180f) * 3.141592653589793)), (float) MathUtil.tan(((value[1] / 180f) * 3.141592653589793)));
                        break;
                    case 5:
                        matrix.multiply(new com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix(value[0], value[1], value[2], value[3], value[4], value[5]));
                        break;
                }
            }
            return matrix;
        } catch (RuntimeException ex) {
            return new com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms.TransformMatrix();
        }
    }

    /**
     * Splits the text on the six function names, so each piece is one argument list such as
     * "(10,20) ". Keys run from 0 without gaps so callers can read the entries back in order.
     */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, TransformEntry> parseTransformList(String transforms, PointF dpi) {
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, TransformEntry> transformList = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, TransformEntry>();
        int num = 0;
        String[] strArray = com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.split(transforms, new String[] { "rotate", "translate", "scale", "shear", "skew", "matrix" }, 1);
        int pos = 0;
        int num5 = 0;
        int length = strArray.length;
        while (num5 < length) {
            String item = strArray[num5];
            num5++;
        
            if (com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.trim(item).length() != 0) {
                int loc = com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.indexOf(transforms, item);
                // Walk back to the separator in front of the transform name
                for (int i = loc; i >= 0; i--) {
                    pos = i;
                    if (transforms.charAt(i) == ' ' || transforms.charAt(i) == ',' || transforms.charAt(i) == ')')
                        break;
                }
        
                // The text between the separator and the argument list becomes the name;
                // parentheses are removed because a ')' separator sits at the start of that text.
                // Example: in "translate(10,20) scale(2)" the piece "(2)" starts at 22, the walk
                // stops at the space at 16, and the 6 characters from there trim to "scale".
                String name = com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.replace(com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.replace(com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.trim(com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.substring(transforms, pos, loc - pos)), "(", com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY), ")", com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY);
                String value = com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.trim(com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.replace(com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.replace(item, "(", com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY), ")", com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY));
                // horizontal is false only for translate and matrix, whose values are read as
                // lengths through the resolver; all other functions read plain invariant-culture
                // numbers.
                boolean horizontal = !("translate".equals(name)) && !("matrix".equals(name));
                String[] split = com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.split(value, new String[] { ",", " " }, 1);
                // With one or two values, a missing second value repeats the first, so scale(2)
                // gives [2, 2]; rotate uses only the first.
                if (split.length <= 2) {
                    float x = horizontal ? com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.castToFloat(
                            com.belvovio.watermark.internal.system.Convert.toDouble(split[0],
                                    com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), 15)
                            : lengthResolver.resolveLength(split[0], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null);

                    float y = x;
                    if (split.length > 1) {
                        y = horizontal ? com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.castToFloat(com.belvovio.watermark.internal.system.Convert.toDouble(split[1], com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), 15) : lengthResolver.resolveLength(split[1], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null);
                    }
                    transformList.addItem(num++, new TransformEntry(name, new float[] { x, y }));
                } else if (split.length == 3 && "rotate".equals(name)) {
                    // A three-value rotate(a, cx, cy) expands into translate(cx, cy), rotate(a),
                    // translate(-cx, -cy), so the rotation turns about (cx, cy).
                    transformList.addItem(num++, new TransformEntry("translate", new float[] { lengthResolver.resolveLength(split[1], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null), lengthResolver.resolveLength(split[2], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null) }));
                    transformList.addItem(num++, new TransformEntry("rotate", new float[] { com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.castToFloat(com.belvovio.watermark.internal.system.Convert.toDouble(split[0], com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), 15) }));
                    transformList.addItem(num++, new TransformEntry("translate", new float[] { -lengthResolver.resolveLength(split[1], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null), -lengthResolver.resolveLength(split[2], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null) }));
                } else if ("matrix".equals(name)) {
                    // Reads six values, four plain numbers and two lengths. With three to five
                    // values one of these reads throws, which parseTransform catches when it is
                    // the caller. Any other function given three or more values adds no entry.
                    float a = com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.castToFloat(com.belvovio.watermark.internal.system.Convert.toDouble(split[0], com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), 15);
                    float b = com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.castToFloat(com.belvovio.watermark.internal.system.Convert.toDouble(split[1], com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), 15);
                    float c = com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.castToFloat(com.belvovio.watermark.internal.system.Convert.toDouble(split[2], com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), 15);
                    float d = com.belvovio.watermark.internal.drawing.graphics.engine.render.util.TypeOps.castToFloat(com.belvovio.watermark.internal.system.Convert.toDouble(split[3], com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture()), 15);
                    float e = lengthResolver.resolveLength(split[4], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null);
                    float f = lengthResolver.resolveLength(split[5], com.belvovio.watermark.internal.drawing.graphics.engine.render.lang.StringUtil.EMPTY, null);
                    transformList.addItem(num++, new TransformEntry("matrix", new float[] { a, b, c, d, e, f }));
                }
            }
        }
        return transformList;
    }

    // Maps the viewBox onto a viewport of the given size using the alignment value
    com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix computeViewBoxTransform(float[] viewBox, float width, float height, String alignType) {
        // viewBox holds min-x, min-y, width and height. A zero width or height there, or a zero
        // height argument, gives infinite or NaN values rather than an exception.
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix transformMatrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
        float vbAspect = viewBox[2] / viewBox[3];
        float svgAspect = width / height;
        if ("none".equals(alignType)) {
            // "none" scales each axis separately, so the content may stretch.
            transformMatrix.scale(width / viewBox[2], height / viewBox[3]);
            transformMatrix.translate(-viewBox[0], -viewBox[1]);
        } else if (vbAspect < svgAspect) {
            // A viewBox narrower than the viewport fits its height and leaves horizontal room that
            // the switch uses to place the content left, centred or right. Example: viewBox
            // 0,0,100,200 in a 400×400 viewport scales by 2 and shows 200 units across; xMid
            // shifts by -(100−200)/2 = 50 units, or 100 pixels, which centres it.
            transformMatrix.scale(height / viewBox[3], height / viewBox[3]);
            switch (transformNames.indexOf(alignType)) {
                case 6: case 7: case 8:
                    transformMatrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 9: case 10: case 11:
                    transformMatrix.translate(-viewBox[0] - (viewBox[2] - (width * viewBox[3] / height)) / 2, -viewBox[1]);
                    break;
                // xMax alignments and any name outside cases 6 to 11 align to the right edge.
                default:
                    transformMatrix.translate(-viewBox[0] - (viewBox[2] - (width * viewBox[3] / height)), -viewBox[1]);
                    break;
            }
        } else {
            // Otherwise the width is fitted and the y part of the alignment places the content at
            // the top, middle or bottom; an equal aspect ratio lands here with no slack.
            transformMatrix.scale(width / viewBox[2], width / viewBox[2]);
            switch (transformNames.indexOf(alignType)) {
                case 6: case 9: case 12:
                    transformMatrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 7: case 10: case 13:
                    transformMatrix.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - (height * viewBox[2] / width)) / 2);
                    break;
                // YMax alignments and any other name align to the bottom, including xMaxYMax,
                // which has no entry in the table.
                default:
                    transformMatrix.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - (height * viewBox[2] / width)));
                    break;
            }
        }
        return transformMatrix;
    }
}
