/*
 * Builds affine matrices from a shape's transform cells. fromPageSheet and fromXForm apply the
 * same order of steps: rotate about the pin, translate to the pin, flip, then subtract the local
 * pin or half the size. fromXForm multiplies lengths by 72, while fromPageSheet uses the stored
 * values. fromTextXForms does the same for a text block and adds flips from parent forms. forShape
 * chooses a builder from the line transform's rotation mode, and the effective* methods merge a
 * shape's forms with its master's.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.util2.AngleUtils;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

class ShapeTransformBuilder {
    /**
     * The transform of a page sheet, as fromPageSheet gives it.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix build(PageSheet pageSheet) {
        return fromPageSheet(pageSheet);
    }

    /**
     * Identical to fromXForm except that pins and sizes are used as stored, without the factor of
     * 72; an empty XForm yields the identity matrix.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix fromPageSheet(PageSheet pageSheet) {
        XForm xform = pageSheet.getXForm();
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
        if (!xform.isEmpty()) {
            // Apply part of the form only if all its properties are set
            if (!xform.getAngle().isDefault() && !xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
                // apply rotation angle
                matrix.rotateAt((float)AngleUtils.toDegrees(xform.getAngle().getValue()), new PointF((float)xform.getPinX().getValue(), (float)xform.getPinY().getValue()));
            }
            // translate shape at its offset to place its center in a correct position
            if (!xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
                // Rotation and translation each need both pins, so a form with only PinX set gets
                // neither.
                matrix.translate((float)xform.getPinX().getValue(), (float)xform.getPinY().getValue());
            }
            // apply flip transformation
            matrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(xform.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, xform.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
            // apply pin offset if it's set
            if (!xform.getLocPinX().isDefault() && !xform.getLocPinY().isDefault()) {
                // A set local pin takes precedence; half the width and height is used only when
                // both LocPins are unset. Example: LocPinX 1, LocPinY 0.5 translate by (-1, -0.5).
                matrix.translate(- (float)xform.getLocPinX().getValue(), - (float)xform.getLocPinY().getValue());
            }
            else if (!xform.getWidth().isDefault() && !xform.getHeight().isDefault()) {
                // move shape to make its center at the rotation center of projection after apply couple of above transformation
                matrix.translate(- (float)xform.getWidth().getValue() / 2f, - (float)xform.getHeight().getValue() / 2f);
            }
        }
        return matrix;
    }

    /**
     * Every length is multiplied by 72 before use, and the steps run in the same order as
     * fromPageSheet.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix fromXForm(XForm xform) {
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
        if (!xform.isEmpty()) {
            // Apply part of the form only if all its properties are set
            if (!xform.getAngle().isDefault() && !xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
                // apply rotation angle
                matrix.rotateAt((float)AngleUtils.toDegrees(xform.getAngle().getValue()), new PointF((float)xform.getPinX().getValue() * 72f, (float)xform.getPinY().getValue() * 72f));
            }
            // translate shape at its offset to place its center in a correct position
            if (!xform.getPinX().isDefault() && !xform.getPinY().isDefault()) {
                // Example: PinX 2, PinY 1 translate by (144, 72).
                matrix.translate((float)xform.getPinX().getValue() * 72f, (float)xform.getPinY().getValue() * 72f);
            }
            // apply flip transformation
            matrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(xform.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, xform.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
            // apply pin offset if it's set
            if (!xform.getLocPinX().isDefault() && !xform.getLocPinY().isDefault()) {
                matrix.translate(- (float)xform.getLocPinX().getValue() * 72f, - (float)xform.getLocPinY().getValue() * 72f);
            }
            else if (!xform.getWidth().isDefault() && !xform.getHeight().isDefault()) {
                // move shape to make its center at the rotation center of projection after apply couple of above transformation
                matrix.translate(- (float)xform.getWidth().getValue() / 2f * 72f, - (float)xform.getHeight().getValue() / 2f * 72f);
            }
        }
        return matrix;
    }

    /**
     * When the text form is present, its angle and pins drive the matrix and the parent xForm
     * supplies only the flips. Otherwise the parent flips are applied about its local pin.
     * pipeForm flips are applied afterwards in both cases, and null or empty forms are skipped.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix fromTextXForms(TextXForm textXForm, XForm xForm, XForm pipeForm) {
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
        if (textXForm != null && !textXForm.isEmpty()) {
            // Apply part of the form only if all its properties are set
            if (!textXForm.getTxtAngle().isDefault() && !textXForm.getTxtPinX().isDefault() && !textXForm.getTxtPinY().isDefault()) {
                // apply rotation angle
                PointF origin = new PointF((float)textXForm.getTxtPinX().getValue() * 72f, (float)textXForm.getTxtPinY().getValue() * 72f);
                // Rotates by the text angle about the text pin, both scaled by 72.
                matrix.rotateAt((float)AngleUtils.toDegrees(textXForm.getTxtAngle().getValue()), origin);
            }
            // translate shape at its offset to place its center in a correct position
            if (!textXForm.getTxtPinX().isDefault() && !textXForm.getTxtPinY().isDefault()) {
                matrix.translate((float)textXForm.getTxtPinX().getValue() * 72f, (float)textXForm.getTxtPinY().getValue() * 72f);
            }
            // A FlipX or FlipY value of 2 gives a -1 factor on that axis; any other value leaves
            // the axis unchanged.
            if (xForm != null && !xForm.isEmpty()) {
                // apply flip transformation by x, y axes from parent shape
                matrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(xForm.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, xForm.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
            }
            // apply block offset
            if (!textXForm.getTxtLocPinX().isDefault() && !textXForm.getTxtLocPinY().isDefault()) {
                // Example: TxtLocPinX 0.5 and TxtLocPinY 0.25 translate by (-36, -18).
                matrix.translate(- (float)textXForm.getTxtLocPinX().getValue() * 72f, - (float)textXForm.getTxtLocPinY().getValue() * 72f);
            }
        }
        else if (xForm != null && !xForm.isEmpty()) {
            // apply flip transformation if parent shape has it
            if (xForm.getFlipX().getValue() == 2) {
                // Example: FlipX 2 with LocPinX 1 mirrors X and then translates by (-144, 0); the
                // X case shifts by twice LocPinX.
                matrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(-1, 0, 0, 1, 0, 0));
                if (!xForm.getLocPinX().isDefault()) {
                    matrix.translate(-2 * (float)xForm.getLocPinX().getValue() * 72f, 0);
                }
            }
            if (xForm.getFlipY().getValue() == 2) {
                matrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(1, 0, 0, -1, 0, 0));
                if (!xForm.getLocPinY().isDefault()) {
                    // The Y case shifts by LocPinY once, so LocPinY 0.5 translates by (0, -36).
                    matrix.translate(0, -(float)xForm.getLocPinY().getValue() * 72f);
                }
            }
        }
        // The translations below read width and height from xForm, not from pipeForm, so a caller
        // passing a flipped pipeForm must also pass xForm.
        if (pipeForm != null && !pipeForm.isEmpty()) {
            if (pipeForm.getFlipX().getValue() == 2) {
                matrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(-1, 0, 0, 1, 0, 0));
                // Example: a parent width of 3 adds a translation of (-216, 0) after the mirror.
                matrix.translate(-(float)xForm.getWidth().getValue() * 72f, 0);
            }
            if (pipeForm.getFlipY().getValue() == 2) {
                matrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(1, 0, 0, -1, 0, 0));
                matrix.translate(0, -(float)(xForm.getHeight().getValue() * 72));
            }
        }
        return matrix;
    }

    /**
     * Mode 1 uses the scaling builder, mode 2 the rotation builder, and 0 or any other value the
     * page-offset builder.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix forShape(Shape shape, Page page) {
        int animationMode = shape.getLineTransform().getRotationMode().getValue();
        // an unset rotation mode with combine mode 2 is handled as scaling
        if (shape.getLineTransform().getRotationMode().isUnset() &&
                shape.getLineTransform().getCombineMode().getValue() == 2)
        {
            // An unset rotation mode combined with combine mode 2 is routed to the scaling
            // builder.
            animationMode = 1;
        }
        switch (animationMode) {
            case 0:
                return forPageOffset(shape, page);
            case 1:
                return forScaledShape(shape);
            case 2:
                return forRotatedShape(shape);
            default:
                // shape default behaviour
                return forPageOffset(shape, page);
        }
    }

    //--------method for page offset--------
    // default behaviour if LineRotationMode is zero or empty
    private static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix forPageOffset(Shape shape, Page page) {
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix transformMatrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
        // Unset page offsets count as 0; set ones are multiplied by 72, so an offset of 0.25
        // becomes 18.
        float pageOffsetX = !page.getPageSheet().getPageProps().getPageOffsetX().isDefault() ? (float)page.getPageSheet().getPageProps().getPageOffsetX().getValue() * 72f : 0.0f;
        float pageOffsetY = !page.getPageSheet().getPageProps().getPageOffsetY().isDefault() ? (float)page.getPageSheet().getPageProps().getPageOffsetY().getValue() * 72f : 0.0f;
        // Uses the shape's XForm angle, not the line transform's angle.
        applyRotatedOffset(transformMatrix, pageOffsetX, pageOffsetY, shape.getXForm().getAngle().getValue());
        return transformMatrix;
    }

    //--------method for angle--------
    private static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix forRotatedShape(Shape shape) {
        // A transform is produced only when the line-transform angle is set and its magnitude,
        // rounded to 4 decimals, differs from pi/2 rounded the same way; otherwise the identity
        // matrix at the end is returned.
        Object shapeAngle = null;
        //has rotation angle
        if (!shape.getLineTransform().getAngle().isDefault() &&
                MathHelper.round(Math.abs(shape.getLineTransform().getAngle().getValue()), 4) != MathHelper.round(Math.PI / 2, 4)) {
            //calculate the sin and cos.
            float shapeCos = (float)Math.cos(shape.getLineTransform().getAngle().getValue());
            float shapeSin = (float)Math.sin(shape.getLineTransform().getAngle().getValue());
            // The factor is 2 below pi/2 in magnitude and -2 otherwise; for an angle of 0.5, sin
            // is about 0.479 and the X shear is about 0.959.
            int multiplier2 = Math.abs(shape.getLineTransform().getAngle().getValue()) < Math.PI / 2 ? 2 : -2;
            //Transformation creation.
            //apply rotation individually for PinX and PinY
            com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix shapeRotateMatrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
            // The working matrix is disposed in finally, so the result is returned as a fresh
            // Matrix built from its six elements.
            try {
                if (!shape.getLineTransform().getPinX().isDefault() && //PinX
                        !shape.getLineTransform().getPinY().isDefault()) //PinY
                {
                    shapeRotateMatrix.translate((float)shape.getLineTransform().getPinX().getValue() * 72f,
                            (float)shape.getLineTransform().getPinY().getValue() * 72f);
                }
                // The shear is applied whether or not the pins are set.
                shapeRotateMatrix.shear(multiplier2 * shapeSin, 0f);
                if (!shape.getLineTransform().getScale().isDefault()) {
                    // The Y scale is cos(angle) times Scale; for an angle of 0.5 and a Scale of 1
                    // it is about 0.878.
                    shapeRotateMatrix.scale(1f, (float) (1f * shapeCos * shape.getLineTransform().getScale().getValue()));
                }
                // Only a set, non-zero XForm angle adds a rotation about (0, PinY*72), a flip and
                // the removal of the X translation element.
                if (!shape.getXForm().getAngle().isDefault() && shape.getXForm().getAngle().getValue() != 0) {
                    //apply rotation for shape
                    shapeRotateMatrix.rotateAt((float)AngleUtils.toDegrees(shape.getXForm().getAngle().getValue()), new PointF(0, (float)shape.getXForm().getPinY().getValue() * 72f));

                    //apply flipped
                    shapeRotateMatrix.multiply(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(shape.getXForm().getFlipX().getValue() == 2 ? -1 : 1, 0, 0, shape.getXForm().getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
                    //apply X offset
                    shapeRotateMatrix.translate(-shapeRotateMatrix.getElements()[4], 0);
                }

                // The copy is taken before the finally block disposes shapeRotateMatrix.
                return new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(shapeRotateMatrix.getElements()[0], shapeRotateMatrix.getElements()[1], shapeRotateMatrix.getElements()[2], shapeRotateMatrix.getElements()[3], shapeRotateMatrix.getElements()[4], shapeRotateMatrix.getElements()[5]);
            }
            finally {
                if (shapeRotateMatrix != null) shapeRotateMatrix.dispose();
            }
        }
        return new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
    }

    //--------method for scaling--------
    private static com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix forScaledShape(Shape shape) {
        // Starts from identity; each step below is skipped when its cells are unset.
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix transformMatrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
        if (!shape.getLineTransform().getPinX().isDefault() && !shape.getLineTransform().getPinY().isDefault()){
            //apply rotation individually for PinX and PinY
            applyRotatedOffset(transformMatrix, (float)shape.getLineTransform().getPinX().getValue() * 72f, (float) shape.getLineTransform().getPinY().getValue() * 72f, shape.getXForm().getAngle().getValue());
        }
        //apply scaling for shape
        double scale = Math.abs(shape.getLineTransform().getScale().getValue());
        // Scaling applies only when Scale is set and its absolute value is not 1; a negative Scale
        // is used by magnitude.
        if (!shape.getLineTransform().getScale().isDefault() && scale != 1) {
            // The offset is LocPinX times (scale - 1) / scale; LocPinX 2 with scale 2 gives 1,
            // which becomes a translation of -72.
            double offsetX = (shape.getXForm().getLocPinX().getValue() * scale - shape.getXForm().getLocPinX().getValue()) / scale;
            // If the shape's own LocPinX is unset and the master's LocPinX formula is exactly
            // Width*0.5, half the shape's width is used instead; Width 4 with scale 2 gives (4 -
            // 2) / 2 = 1.
            if ((shape.getXForm().getLocPinX().isDefault()) && (shape.getMasterShape() != null)
                    && shape.getMasterShape().getXForm().getLocPinX().getFormula().getF().equals("Width*0.5")) {
                offsetX = (shape.getXForm().getWidth().getValue() * 0.5 * scale - shape.getXForm().getWidth().getValue() * 0.5) / scale;
            }

            double offsetY = (shape.getXForm().getLocPinY().getValue() * scale - shape.getXForm().getLocPinY().getValue()) / scale;
            // Same rule for Y, using the master's Height*0.5 formula and half the shape's height.
            if ((shape.getXForm().getLocPinY().isDefault()) && (shape.getMasterShape() != null)
                    && shape.getMasterShape().getXForm().getLocPinY().getFormula().getF().equals("Height*0.5")) {
                offsetY = (shape.getXForm().getHeight().getValue() * 0.5 * scale - shape.getXForm().getHeight().getValue() * 0.5) / scale;
            }

            transformMatrix.scale((float)scale, (float) scale);
            transformMatrix.translate(-(float)offsetX * 72f, -(float)offsetY * 72f);
        }
        return transformMatrix;
    }

    //rotation angle have manual parameter, so it is also apply to offset of center of rotation
    private static void applyRotatedOffset(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix transform, float pinX, float pinY, double rotationAngle) {
        // No rotation is applied when the angle is -Double.MAX_VALUE or 0; otherwise the
        // translation is wrapped between a rotation by minus the angle and one by the angle.
        if (rotationAngle != -Double.MAX_VALUE && rotationAngle != Double.NaN && rotationAngle != 0) {
            transform.rotate((float)AngleUtils.toDegrees(- rotationAngle));
        }

        // The translation is applied even when both rotations are skipped.
        transform.translate(pinX, pinY);

        if (rotationAngle != -Double.MAX_VALUE &&  rotationAngle != Double.NaN && rotationAngle != 0) {
            transform.rotate((float)AngleUtils.toDegrees(rotationAngle));
        }
    }

    //inherited (if needed) then latest override everything. Rule: child property have higher priority
    // find effective form (respect inherits)
    public static XForm effectiveXForm(Shape shape) throws Exception {
        // There are three cases. An empty own form with a non-empty master form returns a clone of
        // the master's form. A non-empty master form otherwise returns a clone of the shape's form
        // with master values inherited. Any other case returns the shape's own XForm object, so
        // changes to the result change the shape.
        if (shape.getXForm().isEmpty() && shape.getMasterShape() != null && !shape.getMasterShape().getXForm().isEmpty())
            return (XForm) shape.getMasterShape().getXForm().deepClone();
        else if (shape.getMasterShape() != null && !shape.getMasterShape().getXForm().isEmpty()) {
            // Cloning first keeps the inheritance step from writing into the shape's stored form.
            XForm childForm = (XForm) shape.getXForm().deepClone();
            InheriteHelper.inheritXForm(childForm, shape.getMasterShape().getXForm());
            return childForm;
        }
        return shape.getXForm();
    }

    // find effective form (respect inherits)
    public static TextXForm effectiveTextXForm(Shape shape) throws Exception {
        TextXForm objTextXForm;
        // Chooses the base text form using the same three cases as effectiveXForm.
        if (shape.getTextXForm().isEmpty() && shape.getMasterShape() != null && !shape.getMasterShape().getTextXForm().isEmpty())
            objTextXForm = (TextXForm) shape.getMasterShape().getTextXForm().deepClone();
        else if (shape.getMasterShape() != null && !shape.getMasterShape().getTextXForm().isEmpty()) {
            objTextXForm = (TextXForm) shape.getTextXForm().deepClone();
            InheriteHelper.inheritTextXForm(objTextXForm, shape.getMasterShape().getTextXForm());
            
        }
        else {
            objTextXForm = shape.getTextXForm();
        }
        // text pin values given by formulas are calculated for this shape
        if (!shape.getTextXForm().getTxtPinX().getFormula().isEmpty() && !shape.getTextXForm().getTxtPinY().getFormula().isEmpty()) {
            ShapeContext context = new ShapeContext(shape);
            PositionMapper mapper = new PositionMapper(context);
            // Each pin is computed from its formula and its current stored value by a
            // PositionMapper over this shape's context.
            double textXPin = mapper.calculate(shape.getTextXForm().getTxtPinX().getFormula(), shape.getTextXForm().getTxtPinX().getValue());
            objTextXForm.getTxtPinX().setValue(textXPin);

            double textYPin = mapper.calculate(shape.getTextXForm().getTxtPinY().getFormula(), shape.getTextXForm().getTxtPinY().getValue());
            objTextXForm.getTxtPinY().setValue(textYPin);
        }
        return objTextXForm;
    }
}
