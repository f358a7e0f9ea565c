/*
 * Resizes a shape so its text fits, and draws that text over the base shape. applyAutofit lays the
 * text out in the current bounds and maps an anchor point, chosen from paragraph alignment and
 * text anchoring, into shape space. It then asks computeFitSize, through applyFitSize, for a new
 * width and height, lays the text out again and shifts the bounds so the anchor stays where it
 * was. computeAutofitKey mixes the shape id with the text body's layout version, and
 * updateBreakState stores it, so applyAutofit does nothing until that key changes. renderShape may
 * swap in prepared bounds while the base shape draws, restores them before drawing text, and then
 * refreshes the text layout.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.system.DoubleUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import java.util.Iterator;
import com.belvovio.watermark.internal.lookup.Collections.Comparer;

public class AutofitShape extends AutoShape implements AutoShape2 {
    /**
     * Text body read by every text accessor. It stays null until setTextBody, setTextFrame or
     * setText supplies one, and most methods skip their text work when it is null.
     */
    private ParagraphListener textBody;
    /**
     * Guard for applyAutofit: it is set while a fit runs, so any call reached during that fit
     * returns without acting. It is cleared when the fit finishes or is abandoned because the
     * bounds are NaN.
     */
    private boolean autofitApplied;
    /**
     * When true, getOrCreateRenderNode passes the shape renderer's render bounds and options to
     * the base class in place of the caller's.
     */
    private boolean useBackgroundFill;

    AutofitShape(CellCollection cellCollection) {
        super(cellCollection, new AutofitShapeFormat());
        autofitApplied = false;
        useBackgroundFill = false;
        super.setLocks(new ShapeLocks());
    }

    public IShapeLocks getBaseFrame() {
        return (IShapeLocks) super.getShapeInfo();
    }

    @Override
    public IShapeLocks getFrame() {
        return (IShapeLocks) super.getShapeInfo();
    }

    /**
     * Casts the base class's owner object to AutofitShapeFormat, which the constructor supplied.
     * getOwnerSlide and getOwnerCollection below both return this same object.
     */
    AutofitShapeFormat getFillFormat3() {
        return (AutofitShapeFormat) super.getOwnerSlide();
    }

    @Override
    public TextFrame getTextShape() {
        return textBody;
    }

    TextFrame getTextListener() {
        return getTextShape();
    }

    public ParagraphListener getTextBody2() {
        return textBody;
    }

    void setTextBody(ParagraphListener textBody) {
        this.textBody = textBody;
    }

    /** The text body (p:txBody) of the shape, as the slide converters and renderers read it. */
    @Override
    public TextFrame getTextFrame() {
        return textBody;
    }

    /** Sets the text body (p:txBody) of the shape. */
    void setTextFrame(TextFrame value) {
        // The value must be a ParagraphListener; any other TextFrame fails the cast.
        setTextBody((ParagraphListener) value);
    }

    /** The text body again, under the name the notes header and footer writer reads. */
    TextFrame getTextContent() {
        return textBody;
    }

    /**
     * True where the first portion of the first paragraph carries a field (a:fld): a numbered
     * body takes its numbering scheme from that field.
     */
    final boolean isNumbered() {
        // A missing text body, or one with no paragraphs, counts as not numbered.
        if (textBody == null || textBody.getParagraphs().getCount() == 0) {
            return false;
        }
        RunCollection runs = ((LineFormat) textBody.getParagraphs().get(0)).getRuns();
        return runs.getCount() > 0 && runs.get(0).getField() != null;
    }


    /**
     * Looks through getTextBody2 at the first item of the first paragraph. Returns false when
     * there is no text body, no paragraph or no item.
     */
    final boolean hasFirstRunContent() {
        if (getTextBody2() != null && getTextBody2().getParagraphCollection().getCount() > 0) {
            LineFormat firstParagraph = (LineFormat) getTextBody2().getParagraphCollection().getItem(0);
            return firstParagraph.getParagraphs().getCount() > 0 && firstParagraph.getParagraphs().getItem(0).getRunContent() != null;
        }
        return false;
    }

    @Override
    public void updateBreakState() {
        // After this call applyAutofit does nothing until computeAutofitKey returns a different
        // value.
        autofitKey = computeAutofitKey();
    }


    @Override
    void applyAutofit() {
        // Runs only when all of these hold: a text body with paragraphs, autofit type 2, no fit
        // already running, a key different from the stored one, a shape type absent from
        // ConnectorShape.allowedShapeTypes, a presentation not loading defaults, and an unlocked
        // layout.
        if (textBody != null && textBody.getParagraphCollection().getCount() != 0 && textBody.getFormat().getAutofitType() == 2 && !autofitApplied && autofitKey != computeAutofitKey() && !ConnectorShape.allowedShapeTypes.containsKey(getShapeType()) && !((Presentation) getParagraphFormat()).isLoadingDefault() && !isLayoutLocked()) {
            // The guard is set before any resizing, so calls reached from inside the fit see it
            // and return.
            autofitApplied = true;
            float horizontalFactor = 0.0F;
            float verticalFactor = 0.0F;
            // Horizontal fraction of the text rectangle used as the anchor: alignment 1, 3 or 4
            // gives 0.5, alignment 2 gives 1.0, and any other value leaves 0.
            switch (textBody.getParagraphCollection().getItem(0).getParagraphFormat().getAlignment()) {
                case 1:
                case 3:
                case 4:
                    horizontalFactor = 0.5F;
                    break;
                case 2:
                    horizontalFactor = 1.0F;
            }

            // Vertical fraction chosen the same way from the anchoring type: 1 or 4 gives 0.5, 2
            // gives 1.0, and any other value leaves 0.
            switch (textBody.getFormat().getAnchoringType()) {
                case 1:
                case 4:
                    verticalFactor = 0.5F;
                    break;
                case 2:
                    verticalFactor = 1.0F;
            }

            ShapeBounds bounds = getShapeBounds();
            // The sum is NaN if either centre coordinate is NaN; the guard is then released and
            // the shape is left unchanged.
            if (FloatExtensions.isNaN(bounds.getCenterX() + bounds.getCenterY())) {
                autofitApplied = false;
            } else {
                float leftOut = 0.0F;
                float topOut = 0.0F;
                float rightOut = 0.0F;
                float bottomOut = 0.0F;
                DrawingObject[] drawingObjects = getDrawingObjects();
                ParagraphListener[] textBodiesHolderFlag = null;

                // Single-element arrays serve as out parameters: layoutText writes the four
                // margins and the text-body list into them.
                float[] leftResult = new float[]{leftOut};
                float[] topResult = new float[]{topOut};
                float[] rightResult = new float[]{rightOut};
                float[] bottomResult = new float[]{bottomOut};
                ParagraphListener[][] textBodiesHolderResult = new ParagraphListener[][]{textBodiesHolderFlag};

                FloatRectangle result = textBody.layoutText(bounds, drawingObjects, leftResult, topResult, rightResult, bottomResult, textBodiesHolderResult).copy();
                float leftMargin = leftResult[0];
                float topMargin = topResult[0];
                float rightMargin = rightResult[0];
                float bottomMargin = bottomResult[0];
                ParagraphListener[] textBodies = textBodiesHolderResult[0];
                Matrix toTextbox = textBody.createTextMatrix(bounds, result.copy(), leftMargin, topMargin, rightMargin, bottomMargin, (byte) 0, 0.0F, textBody.getFormat().getWrapText(), ((ParagraphFormat3) textBody.getFormat()).getFlags());
                // Anchor in text-rectangle coordinates. For example, factors 0.5 and 1.0 on a 200
                // x 80 rectangle give (100, 80), which the matrix then maps into shape space
                // before any resize.
                FloatPoint[] points = new FloatPoint[]{new FloatPoint(horizontalFactor * result.getWidth(), verticalFactor * result.getHeight())};
                toTextbox.transformPoints(points);
                FloatPoint anchor = points[0].copy();
                // The text is laid out in the rectangle minus its margins, and the measured size
                // plus the margins is requested. For example, 150 x 40 text with 10 on every side
                // asks for 170 x 60.
                textBody.applyLayoutSize(result.getWidth() - leftMargin - rightMargin, result.getHeight() - topMargin - bottomMargin, getShapeLayout(), null);
                FloatSize measured = textBody.getTextSize().copy();
                applyFitSize(drawingObjects, measured.getWidth() + leftMargin + rightMargin, measured.getHeight() + topMargin + bottomMargin);
                ShapeBounds updatedBounds = getShapeBounds();
                // Built from the resized bounds and the first layout's rectangle, because result
                // is overwritten only by the second layout below.
                Matrix toTextboxUpdated = textBody.createTextMatrix(updatedBounds, result.copy(), leftMargin, topMargin, rightMargin, bottomMargin, (byte) 0, 0.0F, textBody.getFormat().getWrapText(), ((ParagraphFormat3) textBody.getFormat()).getFlags());
                // The out arrays are reset to the current margins and list before they are passed
                // to layoutText again.
                leftResult[0] = leftMargin;
                topResult[0] = topMargin;
                rightResult[0] = rightMargin;
                bottomResult[0] = bottomMargin;
                textBodiesHolderResult[0] = textBodies;
                textBody.layoutText(updatedBounds, drawingObjects, leftResult, topResult, rightResult, bottomResult, textBodiesHolderResult).copyTo(result);
                leftMargin = leftResult[0];
                topMargin = topResult[0];
                rightMargin = rightResult[0];
                bottomMargin = bottomResult[0];
                textBodies = textBodiesHolderResult[0];
                // The same fractions are applied to the re-laid-out rectangle and mapped through
                // the updated matrix.
                points[0].setX(horizontalFactor * result.getWidth());
                points[0].setY(verticalFactor * result.getHeight());
                toTextboxUpdated.transformPoints(points);

                // keep the text anchor point in place after resizing
                setShapeBounds(new ShapeBounds(updatedBounds.getX() + anchor.getX() - points[0].getX(), updatedBounds.getY() + anchor.getY() - points[0].getY(), updatedBounds.getWidth(), updatedBounds.getHeight(), updatedBounds.getFlipH(), updatedBounds.getFlipV(), updatedBounds.getRotation()));
                // The text body's line layout is set to null now that the bounds have changed.
                textBody.setLineLayout((LineLayout) null);
                // The guard is released and the new key stored, so the next call does nothing
                // unless the id or the layout version changes again.
                autofitApplied = false;
                updateBreakState();
            }
        }
    }


    /**
     * Searches for a size whose laid-out text has the requested aspect ratio. It multiplies the
     * width by scale and divides the height by it. Scale is multiplied by a step that starts as
     * the squared ratio mismatch; whenever the ratio crosses the target, the step becomes its own
     * reciprocal square root. The search returns once the ratio is within 0.0005 of the target,
     * and throws InvalidOperationException if scale reaches infinity or zero.
     */
    private FloatSize computeFitSize(DrawingObject[] drawingObjects, float width, float height) {
        float leftOut = 0.0F;
        float topOut = 0.0F;
        float rightOut = 0.0F;
        float bottomOut = 0.0F;
        ParagraphListener[] textBodiesHolderFlag = null;
        // Sizes below 1 are raised to 1, so the ratios below never divide by zero.
        if (width < 1.0F) {
            width = 1.0F;
        }

        if (height < 1.0F) {
            height = 1.0F;
        }

        float[] leftResult = new float[]{leftOut};
        float[] topResult = new float[]{topOut};
        float[] rightResult = new float[]{rightOut};
        float[] bottomResult = new float[]{bottomOut};
        ParagraphListener[][] textBodiesHolderResult = new ParagraphListener[][]{textBodiesHolderFlag};
        FloatRectangle measured = this.textBody.layoutText((float) 0, (float) 0, width, height, drawingObjects, leftResult, topResult, rightResult, bottomResult, textBodiesHolderResult).copy();

        float leftMargin = leftResult[0];
        float topMargin = topResult[0];
        float rightMargin = rightResult[0];
        float bottomMargin = bottomResult[0];
        ParagraphListener[] textBodies = textBodiesHolderResult[0];
        if (measured.getWidth() < 1.0F) {
            measured.setWidth(1.0F);
        }

        if (measured.getHeight() < 1.0F) {
            measured.setHeight(1.0F);
        }

        // Worked start: a request of 300 x 100 gives a target of 3. A first layout of 200 x 100
        // gives a ratio of 2, a quotient of 1.5 and a step of 2.25, so the second try is 675 x
        // 44.4.
        double targetRatio = (double) width / (double) height;
        double scale = 1.0D;
        double previousRatio = (double) measured.getWidth() / (double) measured.getHeight();
        double ratioQuotient = targetRatio / previousRatio;
        double step = ratioQuotient * ratioQuotient;

        // The first pass repeats the layout at scale 1, then each pass applies the updated scale.
        do {
            float scaledWidth = (float) ((double) width * scale);
            float scaledHeight = (float) ((double) height / scale);
            leftResult[0] = leftMargin;
            topResult[0] = topMargin;
            rightResult[0] = rightMargin;
            bottomResult[0] = bottomMargin;
            textBodiesHolderResult[0] = textBodies;
            this.textBody.layoutText((float) 0, (float) 0, scaledWidth, scaledHeight, drawingObjects, leftResult, topResult, rightResult, bottomResult, textBodiesHolderResult).copyTo(measured);
            leftMargin = leftResult[0];
            topMargin = topResult[0];
            rightMargin = rightResult[0];
            bottomMargin = bottomResult[0];
            textBodies = textBodiesHolderResult[0];
            if (measured.getWidth() < 1.0F) {
                measured.setWidth(1.0F);
            }

            if (measured.getHeight() < 1.0F) {
                measured.setHeight(1.0F);
            }

            double currentRatio = (double) measured.getWidth() / (double) measured.getHeight();
            // On convergence, factor stretches the scaled size so the measured width would equal
            // the requested width. For example, a request of 300 with a measured 290 gives 1.0345,
            // plus 0.001, applied to both sides.
            if (MathUtils.abs(currentRatio - targetRatio) < 5.0E-4D) {
                float factor = width / measured.getWidth();
                factor += 0.001F;
                return new FloatSize(scaledWidth * factor, scaledHeight * factor);
            }

            // the ratio crossed the target: reverse direction with a smaller step
            if (currentRatio < targetRatio && previousRatio > targetRatio || currentRatio > targetRatio && previousRatio < targetRatio) {
                // For example, a step of 2.25 becomes 1/1.5 = 0.667, which moves back by a smaller
                // amount; a further crossing gives 1/sqrt(0.667) = 1.22.
                step = 1.0D / MathUtils.sqrt(step);
            }

            previousRatio = currentRatio;
            scale *= step;
        }

        while (!DoubleUtils.isInfinite(scale) && scale != 0.0D);

        throw new InvalidOperationException("Unexpected error calculating shape size. Please contact Example Corp.");
    }


    /**
     * Does nothing without a text body. Otherwise it keeps the transform's position, flips and
     * rotation and replaces only the width and height with the fitted size.
     */
    void applyFitSize(DrawingObject[] drawingObjects, float width, float height) {
        if (this.textBody == null) {
            return;
        }

        FloatSize fitSize = this.computeFitSize(drawingObjects, width, height).copy();
        ShapeBounds transform = (ShapeBounds) this.getShapeTransform();
        this.setBounds((LineContext) (new ShapeBounds(transform.getX(), transform.getY(), fitSize.getWidth(), fitSize.getHeight(), transform.getFlipH(), transform.getFlipV(), transform.getRotation())));
    }


    @Override
    long computeAutofitKey() {
        // Sum of the shape id and the text body's layout version (0 when there is no text body).
        // Each part and the total pass through TypeUtils.toUInt32, and applyAutofit compares the
        // result with the stored key.
        long key = TypeUtils.toUInt32(this.getShapeId(), 10);
        long layoutKey = TypeUtils.toUInt32(this.textBody != null ? this.textBody.layoutState.getLayoutVersion() : 0L, 10);
        key += layoutKey;
        key = TypeUtils.toUInt32(key, 10);
        return key;
    }


    @Override
    void renderShape(BaseRenderer gj, LineEffect az) {
        try {
            az.setCurrentNode(getRenderNode());
            ShapeBounds preparedBounds = null;
            ShapeBounds savedBounds = null;
            ShapeBounds[] preparedHolder = new ShapeBounds[]{preparedBounds};
            // Prepared bounds are used only for non-blank text, a document with parts, and a
            // prepareText call that returns false; prepareText fills the holder either way.
            boolean applyPrepared = this.textBody != null && this.textBody.getText() != null && !"".equals(StringHelper.trim(this.textBody.getText())) && this.getParentShape().getParagraphFormat().getDocumentParts().getItems().size() != 0 && !this.textBody.prepareText(preparedHolder, az);
            ShapeBounds preparedTransform = preparedHolder[0];
            if (applyPrepared) {
                savedBounds = this.getSavedBounds();
                this.setTransform(preparedTransform.toTransform());
            }

            // The base shape draws with the prepared transform. The saved bounds are restored
            // straight after, so the original transform is in place when text is drawn.
            super.renderShape(gj, az);
            if (savedBounds != null) {
                this.setTransform(savedBounds.toTransform());
            }

            if (!this.getHidden() && this.textBody != null) {
                Shading shading = null;
                if (TypeUtils.castTo(this.textBody.getFormat(), ParagraphFormat3.class).getVersion() == 2) {
                    shading = new Shading();
                    BaseRenderer[] graphicsHolder = new BaseRenderer[]{gj};
                    // beginShading may replace the graphics object through the holder, so gj is
                    // read back from it.
                    shading.beginShading(graphicsHolder, ((ShapeBounds) this.getShapeTransform()).createRectangle().copy());
                    gj = graphicsHolder[0];
                }

                Matrix textTransform = this.textBody.getTransform(az);

                try {
                    // The render pass is disposed even if drawing throws.
                    if (this.textBody.isDeferred()) {
                        TextRenderPass renderPass = new TextRenderPass(null);
                        try {
                            renderPass.renderWith(gj, az, this, this.textBody, textTransform);
                        } finally {
                            if (renderPass != null) {
                                renderPass.dispose();
                            }
                        }
                    } else {
                        gj.concatTransform(textTransform);
                        this.textBody.renderText(gj, az);
                    }
                } finally {
                    // This pop pairs with the concatTransform of the non-deferred branch.
                    if (!this.textBody.isDeferred()) {
                        gj.popTransform();
                    }

                    if (az.getCurrentNode() != null) {
                        az.setCurrentNode(null);
                        gj.onResize();
                    }

                    if (shading != null) {
                        BaseRenderer[] graphicsHolder = new BaseRenderer[]{gj};
                        shading.endShading(graphicsHolder);
                    }

                }
            }
        } finally {
            // The outer finally clears the current node even when rendering throws. refreshLayout
            // runs only after a normal return.
            az.setCurrentNode(null);
        }
        refreshLayout();

    }


    @Override
    ShapeFill getOrCreateRenderNode(BaseRenderer gj, ShapeBounds bounds, GraphicsPath path, ShapeFill[] nodes, byte mode, FormatBase options, DrawingObject[] drawingObjects, LineEffect az) {
        if (this.useBackgroundFill) {
            return super.getOrCreateRenderNode(gj, this.getShapeRenderer().getRenderBounds(), path, nodes, mode, this.getShapeRenderer().getRenderOptions(), drawingObjects, az);
        }

        return super.getOrCreateRenderNode(gj, bounds, path, nodes, mode, options, drawingObjects, az);
    }


    @Override
    void scaleContent(float widthScale, float heightScale, float contentScale) {
        if (this.getTextShape() == null) {
            super.scaleContent(widthScale, heightScale, contentScale);
        } else {
            DrawingObject[] drawingObjects = this.getDrawingObjects();
            ParagraphFormat3 textFormat = (ParagraphFormat3) this.getTextShape().getBoxFormat();
            textFormat.getFrameHolder().scale(contentScale);
            if (TypeUtils.isInstanceOf(this.getCharFormat(), ColorScheme.class)) {
                // Margins scale only for a ColorScheme character format when there are no drawing
                // objects, or when the margins match those collected from them.
                if (drawingObjects.length == 0 || textFormat.isSameMarginsAs(this.collectTextBodies(drawingObjects))) {
                    textFormat.scaleMargins(contentScale);
                }
            }

            Iterator<TextContainer> sections = this.getTextShape().getParagraphs().iterator();

            try {
                while (sections.hasNext()) {
                    TextContainer section = sections.next();
                    section.getTextRuns().scale(contentScale);
                    // Only a negative, non-NaN space-within is scaled. For example, -20 with scale
                    // 0.5 becomes -10, while positive values stay unchanged.
                    if (!FloatExtensions.isNaN(section.getParagraphFormat().getSpaceWithin()) && section.getParagraphFormat().getSpaceWithin() < 0.0F) {
                        section.getParagraphFormat().setSpaceWithin(section.getParagraphFormat().getSpaceWithin() * contentScale);
                    }

                    Iterator<TextRun> portions = section.getPortions().iterator();

                    try {
                        while (portions.hasNext()) {
                            TextRun portion = portions.next();
                            portion.getPortionFormat().scale(contentScale);
                            // With a ColorScheme format and no drawing objects, a portion whose
                            // font height is NaN takes its default font's height.
                            if (TypeUtils.isInstanceOf(this.getCharFormat(), ColorScheme.class) && FloatExtensions.isNaN(portion.getPortionFormat().getFontHeight()) && drawingObjects.length == 0) {
                                portion.getPortionFormat().setFontHeight(portion.getPortionFormat().getDefaultFont().getFontHeight());
                            }
                        }
                    } finally {
                        // Iterators that implement Disposable are disposed even when scaling
                        // throws; the same holds for the outer iterator below.
                        if (TypeUtils.canCastTo(portions, Disposable.class)) {
                            Disposable disposable = (Disposable) portions;
                            disposable.dispose();
                        }

                    }
                }
            } finally {
                if (TypeUtils.canCastTo(sections, Disposable.class)) {
                    Disposable disp = (Disposable) sections;
                    disp.dispose();
                }

            }

            super.scaleContent(widthScale, heightScale, contentScale);
        }
    }


    @Override
    public boolean getUseBackgroundFill() {
        return this.useBackgroundFill;
    }


    @Override
    public void setUseBackgroundFill(boolean value) {
        this.useBackgroundFill = value;
    }


    /**
     * Unlike useBackgroundFill, this flag lives on the AutofitShapeFormat from getFillFormat3, not
     * on the shape.
     */
    boolean isBackgroundFillEnabled() {
        return this.getFillFormat3().isBackgroundFillEnabled();
    }


    public void setBackgroundFillEnabled(boolean enabled) {
        this.getFillFormat3().setBackgroundFillEnabled(enabled);
    }


    /**
     * Lays the text out in the current bounds only to obtain the margins and the text-body list.
     * It copies the four margins onto target's format, then passes the list and target to
     * applyTextLayout. textBody must be non-null here.
     */
    void applyMarginsTo(ParagraphListener target) {
        DrawingObject[] drawingObjects = this.getDrawingObjects();
        ParagraphListener[] textBodiesHolderFlag = null;

        ShapeBounds bounds = this.getShapeBounds();

        float leftOut = 0.0F;
        float topOut = 0.0F;
        float rightOut = 0.0F;
        float bottomOut = 0.0F;
        float[] leftResult = new float[]{leftOut};
        float[] topResult = new float[]{topOut};
        float[] rightResult = new float[]{rightOut};
        float[] bottomResult = new float[]{bottomOut};
        ParagraphListener[][] textBodiesHolderResult = new ParagraphListener[][]{textBodiesHolderFlag};
        // The returned rectangle is discarded; only the out values are used.
        textBody.layoutText(bounds, drawingObjects, leftResult, topResult, rightResult, bottomResult, textBodiesHolderResult).copy();
        float marginLeft = leftResult[0];
        float marginTop = topResult[0];
        float marginRight = rightResult[0];
        float marginBottom = bottomResult[0];
        ParagraphListener[] textBodies = textBodiesHolderResult[0];


        target.getFormat().setMarginLeft(marginLeft);
        target.getFormat().setMarginTop(marginTop);
        target.getFormat().setMarginRight(marginRight);
        target.getFormat().setMarginBottom(marginBottom);
        this.textBody.applyTextLayout(textBodies, target);
    }

    final void refreshLayout() {
        if (this.textBody != null) {
            this.textBody.refresh();
        }
    }

    @Override
    public TextFrame setText(String text) {
        // Creates a text body owned by this shape on first use, so the text can always be set on
        // its paragraph collection.
        if (this.textBody == null) {
            this.textBody = new ParagraphListener(this);
        }

        ((ParagraphCollection2) this.textBody.getParagraphCollection()).setText(text);
        return this.getTextShape();
    }


    /**
     * Returns one slot per drawing object. Slots for objects that are not AutofitShape stay null.
     */
    private BoxFormat[] collectTextBodies(DrawingObject[] drawingObjects) {
        BoxFormat[] formats = new BoxFormat[drawingObjects.length];

        for (int i = 0; i < drawingObjects.length; ++i) {
            AutofitShape shape = TypeUtils.castTo(drawingObjects[i], AutofitShape.class);
            if (shape != null) {
                formats[i] = shape.getTextShape().getBoxFormat();
            }
        }

        return formats;
    }

    /**
     * getOwnerSlide and getOwnerCollection return the same format object, and getShapeInfo returns
     * what getBaseFrame and getFrame return.
     */
    @Override
    AutoShapeData getOwnerSlide() {
        return getFillFormat3();
    }

    @Override
    public FormatType40 getShapeInfo() {
        return getBaseFrame();
    }

    @Override
    ShapeContainer getOwnerCollection() {
        return getFillFormat3();
    }
}
