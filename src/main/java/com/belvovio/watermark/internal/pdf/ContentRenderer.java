package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.ms.d.collections.ObjectStack;
import com.belvovio.watermark.internal.pdf.internal.content.ParsingContext;
import com.belvovio.watermark.internal.pdf.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.pdf.internal.inlineimage.InlineImageData;
import com.belvovio.watermark.internal.pdf.internal.inlineimage.InlineImageDictionary;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayHelper;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.pdf.internal.parser.ParserOptions;
import com.belvovio.watermark.internal.pdf.internal.rotation.RotationConverter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Walks a page's content operators, including nested form XObjects, and collects one
 * ImageRenderContext per image placement with its CTM, blend mode and rotation.
 */
public final class ContentRenderer {
    private RenderItemList items = new RenderItemList();

    public RenderItemList getItems() {
        return this.items;
    }

    // / <summary>
    // / Render the specified page.
    // / </summary>
    // / <param name="page">The page to render.</param>
    public void render(Page page) {
        // Items are collected first and the owner is set afterwards; the list's iterator passes
        // that owner to its limit checks.
        initRender(page, page.getContents(), page.getResources());
        this.items.setOwner((PdfDocument2) page.document);
    }

    /// <summary>
    /// Collects the content and resources required to render/draw an image.
    /// </summary>
    /// <param name="page">The current page that is being worked on.</param>
    /// <param name="operators">The collection of operators on the page.</param>
    /// <param name="resources">The additional resources required to render the page. For example, XObject image resources.</param>
    private void initRender(Page page, OperatorCollection operators, PageResources resources) {
        // Keep track of the current transformation matrices.
        ctmStack = new ObjectStack();
        // The identity matrix at the bottom lets peek return a CTM for content that draws before
        // any cm or q operator.
        ctmStack.push(new TransformMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));
        // Keep track of blend modes.
        blendModeStack = new ObjectStack();
        // Blend mode 0 is the starting value, so peek never meets an empty stack.
        blendModeStack.push(0);
        // Keep track of the form XObjects currently being processed.
        activeForms = new HashSet<Object>();

        // activeForms holds the streams of the forms on the current nesting path, not every form
        // seen on the page.
        processOperators(page, operators, resources);
    }

    /// <summary>
    /// Collects the content and resources required to render/draw an image.
    /// </summary>
    /// <param name="page">The current page that is being worked on.</param>
    /// <param name="operators">The collection of operators on the page.</param>
    /// <param name="resources">The additional resources required to render the page. For example, XObject image resources.</param>
    /// <returns>Always <code>false</code>.</returns>
    private boolean processOperators(Page page, OperatorCollection operators, PageResources resources) {
        // Called again for each nested form with that form's contents and resources, and always
        // returns false. lastDictionaryOperator carries inline image parameters from a dictionary
        // operator to the image operator after it.
        ContentOperator.DictionaryOperator lastDictionaryOperator = null;
        // Page rotation in degrees, added to each image's own angle when its render context is
        // built.
        int rotate = RotationConverter.toDegrees(page.getRotate());

        for (ContentOperator op : operators) {
            ContentOperator.SaveState saveStateOperator = Operators.castAs(op, ContentOperator.SaveState.class);
            ContentOperator.RestoreState restoreStateOperator = Operators.castAs(op, ContentOperator.RestoreState.class);
            ContentOperator.ConcatMatrix concatMatrixOperator = Operators.castAs(op, ContentOperator.ConcatMatrix.class);
            ContentOperator.XObjectInvoke xobjectInvokeOperator = Operators.castAs(op, ContentOperator.XObjectInvoke.class);
            ContentOperator.SetGraphicsState setGraphicsStateOperator = Operators.castAs(op, ContentOperator.SetGraphicsState.class);
            ContentOperator.MarkedContentTag markerOperator = Operators.castAs(op, ContentOperator.MarkedContentTag.class);
            ContentOperator.PatternOperator patternOperator = Operators.castAs(op, ContentOperator.PatternOperator.class);
            ContentOperator.ImageOperator imageOperator = Operators.castAs(op, ContentOperator.ImageOperator.class);
            ContentOperator.DictionaryOperator dictionaryOperator = Operators.castAs(op, ContentOperator.DictionaryOperator.class);

            if (saveStateOperator != null) {
                // A copy is pushed so that later cm operators change only the new top, and Q gets
                // back the saved matrix unchanged.
                ctmStack.push(((TransformMatrix) ctmStack.peek()).copy());
            } else if (restoreStateOperator != null) {
                ctmStack.pop();
            } else if (concatMatrixOperator != null) {
                // Get the current transformation matrix and multiply it by the transformation matrix specified in the content stream.
                TransformMatrix newMatrix = new TransformMatrix((float) concatMatrixOperator.getMatrix().getA(), (float) concatMatrixOperator.getMatrix().getB(), (float) concatMatrixOperator.getMatrix().getC(), (float) concatMatrixOperator.getMatrix().getD(), (float) concatMatrixOperator.getMatrix().getE(), (float) concatMatrixOperator.getMatrix().getF());
                ((TransformMatrix) ctmStack.peek()).multiply(newMatrix);
            } else if (setGraphicsStateOperator != null) {
                // ExtGState is looked up in the resources passed in, so a gs inside a form sees
                // that form's entries.
                if (resources.getDictionary().containsKey("ExtGState")) {
                    PdfDictionary extGStateDic = resources.getDictionary().get("ExtGState").toDictionary();
                    if (extGStateDic.containsKey(setGraphicsStateOperator.getName())) {
                        // Only the blend mode entry of the graphics state is tracked.
                        PdfDictionary gsDictionary =
                                extGStateDic.getItem(setGraphicsStateOperator.getName()).toDictionary();
                        if (gsDictionary.containsKey("BM")) {
                            PdfEntry blendModeObject = gsDictionary.get("BM");
                            // A BM entry that is neither a name nor an array starting with a name
                            // falls back to Normal; for an array only the first entry counts.
                            String blendModeName = "Normal";
                            if (blendModeObject.isArray()) {
                                if (blendModeObject.toArray().size() > 0 &&
                                        blendModeObject.toArray().get(0).isName()) {
                                    blendModeName = blendModeObject.toArray().get(0).toName().getValue();
                                }
                            } else if (blendModeObject.isName()) {
                                blendModeName = blendModeObject.toName().getValue();
                            }
                            int parsedBlendMode =
                                    (int) EnumHelper.parse(Operators.typeOf(BlendMode.class), blendModeName);
                            // Each gs with a BM entry pushes a new value, and peek gives the most
                            // recent one.
                            blendModeStack.push(parsedBlendMode);
                        }
                    }
                }
            } else if (xobjectInvokeOperator != null) {
                // We are keeping track of the image resources.
                if (containsName(resources, xobjectInvokeOperator.getName())) {
                    // First get the current blend mode.
                    int currentBlendMode = (int) blendModeStack.peek();
                    // Reached only when the name is among the image names; any other name is tried
                    // as a form in the next branch.
                    ImageXObject image = resources.getFormXObjects().get(xobjectInvokeOperator.getName());

                    // Get various coordinates and images to keep in the render collection.
                    // It is important to keep the transformation matrix information of all
                    // images so that when rendering the images appear in the correct place and
                    // in the correct orientation.
                    double tyVar = 0;
                    double txVar = 0;
                    int heightVar = 0;
                    int widthVar = 0;
                    double scaleXVar = 0;
                    double scaleYVar = 0;
                    float angleVar = 0;
                    // Single-element arrays serve as out parameters for computeImageMetrics.
                    double[] ty = new double[] {tyVar};
                    double[] tx = new double[] {txVar};
                    int[] height = new int[] {heightVar};
                    int[] width = new int[] {widthVar};
                    double[] scaleX = new double[] {scaleXVar};
                    double[] scaleY = new double[] {scaleYVar};
                    float[] angle = new float[] {angleVar};
                    computeImageMetrics(image, ty, tx, height, width, scaleX, scaleY, angle);
                    tyVar = ty[0];
                    txVar = tx[0];
                    heightVar = height[0];
                    widthVar = width[0];
                    scaleXVar = scaleX[0];
                    scaleYVar = scaleY[0];
                    angleVar = angle[0];

                    // Copied because later cm operators modify the top matrix in place and would
                    // otherwise change the matrix stored in this item.
                    TransformMatrix tempm = ((TransformMatrix) ctmStack.peek())
                            .copy();
                    // We have a reliable representation of the image. Any further changes
                    // to the transformation matrix can be dealt with via the matrix.
                    ImageRenderContext render =
                            new ImageRenderContext(page, image, txVar, tyVar, scaleXVar, scaleYVar, widthVar, heightVar, new ImageOrigin(currentBlendMode), RotationConverter.fromDegrees(rotate + angleVar),
                                    new Matrix(tempm.getElements()), false);
                    items.add(render);
                } else if (hasXObject(resources, xobjectInvokeOperator.getName())) {
                    com.belvovio.watermark.internal.c.a.pd.Appearance xobjectV2 = resources.getXObjects().getForm(xobjectInvokeOperator.getName());
                    PdfStream formStream = xobjectV2.getSource().getStream();
                    // add returns false when this form stream is already on the nesting path;
                    // skipping it stops a form that invokes itself, directly or through other
                    // forms, from recursing without end.
                    if (!activeForms.add(formStream)) {
                        // A form that is already being processed is not entered again.
                        continue;
                    }
                    PageResources xobjectResources = resources;
                    // A form without its own Resources entry draws with the resources of its
                    // caller.
                    if (xobjectV2.getSource().getStream().containsKey("Resources")) {
                        xobjectResources = xobjectV2.getResources();
                    }
                    // The form's Matrix is applied to a copy, so the caller's CTM is unchanged
                    // after the form returns.
                    TransformMatrix gm = ((TransformMatrix) ctmStack.peek())
                            .copy();
                    if (xobjectV2.getMatrix() != null) {
                        gm.multiply(new TransformMatrix(
                                (float) xobjectV2.getMatrix().getA(),
                                (float) xobjectV2.getMatrix().getB(),
                                (float) xobjectV2.getMatrix().getC(),
                                (float) xobjectV2.getMatrix().getD(),
                                (float) xobjectV2.getMatrix().getE(),
                                (float) xobjectV2.getMatrix().getF()));
                    }

                    // The finally block pops the form's CTM and removes the form from the active
                    // set even if processing throws, so a later call to the same form is handled
                    // again.
                    try {
                        ctmStack.push(gm);
                        processOperators(page, xobjectV2.getContents(), xobjectResources);
                    } finally {
                        ctmStack.pop();
                        activeForms.remove(formStream);
                    }
                }
            } else if (markerOperator != null) {
                // Marked-content operators are ignored.
            } else if (patternOperator != null) {
                // Pattern images are read from the page's resource dictionary, not from the
                // resources of the form being processed.
                renderPattern(page, patternOperator);
            } else if (dictionaryOperator != null) {
                // Kept until an image operator follows; an inline image uses the most recent
                // dictionary operator before it.
                lastDictionaryOperator = dictionaryOperator;
            } else if (imageOperator != null) {
                // Inline image: the preceding dictionary operator holds the image parameters.
                InlineImageDictionary lastDic = (InlineImageDictionary) lastDictionaryOperator.getData();
                InlineImageData imageObj = (InlineImageData) imageOperator.getData();
                ParsingContext ctx =
                        new ParsingContext(page.document.getPdfCore(), page.pageObject, new ParserOptions());
                {
                    // The inline image dictionary is put on the context's dictionary stack before
                    // createStream builds the image stream.
                    ctx.getDictionaryStack().push(lastDic);
                }

                PdfStream imgStream = imageObj.createStream(ctx);

                // Create an image object from the image stream.
                ImageXObject image = new ImageXObject(imgStream);

                // First get the current blend mode.
                int currentBlendMode = (int) blendModeStack.peek();

                // Unlike the XObject case, the matrix comes straight from the current CTM
                // elements, and the last constructor argument is true.
                Matrix wmm = new Matrix(((TransformMatrix) ctmStack.peek()).getElements());

                double tyVar = 0;
                double txVar = 0;
                int heightVar = 0;
                int widthVar = 0;
                double scaleXVar = 0;
                double scaleYVar = 0;
                float angleVar = 0;
                double[] ty = new double[] {tyVar};
                double[] tx = new double[] {txVar};
                int[] height = new int[] {heightVar};
                int[] width = new int[] {widthVar};
                double[] scaleX = new double[] {scaleXVar};
                double[] scaleY = new double[] {scaleYVar};
                float[] angle = new float[] {angleVar};
                computeImageMetrics(image, ty, tx, height, width, scaleX, scaleY, angle);
                tyVar = ty[0];
                txVar = tx[0];
                heightVar = height[0];
                widthVar = width[0];
                scaleXVar = scaleX[0];
                scaleYVar = scaleY[0];
                angleVar = angle[0];

                ImageRenderContext render =
                        new ImageRenderContext(page, image, txVar, tyVar, scaleXVar, scaleYVar, widthVar, heightVar, new ImageOrigin(currentBlendMode), RotationConverter.fromDegrees(rotate + angleVar),
                                wmm, true);

                // Add the image to the collection of image resources for the
                // current image.
                items.add(render);
            }
        }

        return false;
    }

    /**
     * Derives translation, scale, display size and rotation from the current CTM. Example: CTM
     * [200 0 0 100 50 60] with a 400 by 300 pixel image gives scaleX 200, scaleY 100, tx 50, ty
     * 60, width 144 and height 216. The angle comes from the CTM with both scales divided out.
     */
    private void computeImageMetrics(ImageXObject image, double[] ty, double[] tx, int[] height, int[] width, double[] scaleX, double[] scaleY, float[] angle) {
        // Get the current transformation matrix (CTM).
        TransformMatrix ctmMatrix = (TransformMatrix) ctmStack.peek();

        // Extract the horizontal scaling from the scaling and rotating CTM components.
        scaleX[0] = MathHelper.sqrt(MathHelper.pow(ctmMatrix.getElements()[0], 2.0) +
                MathHelper.pow(ctmMatrix.getElements()[1], 2.0));
        // Extract the vertical scaling from the scaling and rotating
        // CTM components.
        scaleY[0] = MathHelper.sqrt(MathHelper.pow(ctmMatrix.getElements()[2], 2.0) +
                MathHelper.pow(ctmMatrix.getElements()[3], 2.0));
        // Scales are the lengths of the CTM columns, so a 90 degree turn with a = 0 and b = 2
        // still gives scaleX 2. The width and height below are pixels times 72 divided by the
        // scale, rounded to the nearest integer.
        double oldscaleX = image.getWidth();
        double oldscaleY = image.getHeight();
        // The translation values.
        tx[0] = ctmMatrix.getElements()[4];
        ty[0] = ctmMatrix.getElements()[5];

        // The width of the image
        width[0] = (int) MathHelper.round(oldscaleX * 72d / scaleX[0]);

        // The height of the image
        height[0] = (int) MathHelper.round(oldscaleY * 72d / scaleY[0]);

        // The rotation of the CTM with its scaling removed.
        angle[0] = ParsingContext.getRotationAngle((new Matrix(scaleX[0], 0.0, 0.0, scaleY[0], 0.0, 0.0).invert().multiply(new Matrix(ctmMatrix.getElements()))).getElements());
    }

    /**
     * Adds a render item for every image XObject in the named pattern's resources, placed by the
     * pattern matrix rather than the current CTM.
     */
    private void renderPattern(Page page, ContentOperator.PatternOperator patternOperator) {
        // First get the current rotation.
        int rotate = RotationConverter.toDegrees(page.getRotate());

        // Render the pattern while taking account of the pattern matrix and resources.

        // First get the current blend mode.
        int currentBlendMode = (int) blendModeStack.peek();

        // Only the first operand is read, and only when it is a name.
        if (patternOperator.getParameters().size() > 0) {
            PdfEntry nameParameter = ((PdfEntry) ((Operand) patternOperator.getParameters().get(0)).getValue());
            if (nameParameter != null && nameParameter.isName()) {
                String patternName = nameParameter.toName().getValue();

                if (page.getResources().dictionary.containsKey("Pattern")) {
                    PdfDictionary patternDictionary = page.getResources().dictionary.getItem("Pattern").toDictionary();
                    if (patternDictionary.containsKey(patternName)) {
                        PdfDictionary pattern = patternDictionary.getItem(patternName).toDictionary();
                        if (pattern != null) {

                            // Stays the identity unless the pattern has a Matrix array of exactly
                            // six entries.
                            float[] matrixA = new float[] {1, 0, 0, 1, 0, 0};
                            if (pattern.containsKey("Matrix")) {
                                PdfArray matrix = pattern.getItem("Matrix").toArray();
                                if (matrix != null && matrix.size() == 6) {
                                    for (int kk = 0; kk < matrix.size(); kk++) {
                                        matrixA[kk] = matrix.get(kk).toNumber().toFloat();
                                    }
                                }
                            }

                            if (pattern.containsKey("Resources")) {
                                PdfDictionary patternResources = pattern.getItem("Resources").toDictionary();
                                if (patternResources != null && patternResources.containsKey("XObject")) {
                                    PdfDictionary imageResources = patternResources.getItem("XObject").toDictionary();
                                    Iterator iterator = imageResources.getKeys().iterator();
                                    while (iterator.hasNext()) {
                                        // Every image in the pattern's XObject resources is added,
                                        // whether or not the pattern content draws it.
                                        PdfEntry imageData = imageResources.getItem((String) iterator.next());
                                        if (ImageXObject.isImage(imageData)) {
                                            ImageXObject image = new ImageXObject(imageData.toStream());

                                            // We have a reliable representation of the image. Any further changes
                                            // to the transformation matrix can be dealt with via the matrix.
                                            double tmixInit = 0;
                                            double tmiyInit = 0;
                                            double tmisxInit = 0;
                                            double tmisyInit = 0;

                                            double oldscaleX = image.getWidth();
                                            double oldscaleY = image.getHeight();
                                            // Translation X,Y
                                            tmixInit = matrixA[4];
                                            tmiyInit = matrixA[5];

                                            // Extract the horizontal scaling from the concatenation matrix
                                            tmisxInit = image.getWidth() * matrixA[0];

                                            // Extract the vertical scaling from the Concatenation matrix
                                            tmisyInit = image.getHeight() * matrixA[3];

                                            double tmi = tmixInit;
                                            double tmiy = tmiyInit;
                                            double tmisx = tmisxInit;
                                            // Since tmisx is the pixel width times matrix entry a,
                                            // the width below reduces to ceil(|72 / a|): a = 0.5
                                            // gives 144 for any image size.
                                            double tmisy = tmisyInit;

                                            // The width of the image (Placement Width in the Pattern)
                                            int tmiwidth = (int) MathHelper.ceiling(MathHelper.abs(oldscaleX * 72d / tmisx));

                                            // The height of the image (Placement Height in the Pattern)
                                            int tmiheight = (int) MathHelper.ceiling(MathHelper.abs(oldscaleY * 72d / tmisy));

                                            // The rotation of the pattern matrix.
                                            float tmiAngle = ParsingContext.getRotationAngle(matrixA);

                                            // The pattern matrix itself, not the CTM, is stored as
                                            // the item's matrix.
                                            ImageRenderContext render =
                                                    new ImageRenderContext(page, image, tmi, tmiy, tmisx, tmisy, tmiwidth, tmiheight, new ImageOrigin(currentBlendMode), RotationConverter.fromDegrees(rotate + tmiAngle),
                                                            new Matrix(matrixA), false);

                                            items.add(render);
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private static boolean containsName(PageResources resources, String xobjectName) {
        // Linear search over the image names in the resources.
        return ArrayHelper.indexOf(resources.getFormXObjects().getNames(), xobjectName, 0, resources.getFormXObjects()
                .getNames().length) >= 0;
    }

    private static boolean hasXObject(PageResources resources, String xobjectName) {
        return resources.getXObjects().getForm(xobjectName) != null;
    }

    private ObjectStack ctmStack;
    private ObjectStack blendModeStack;
    private Set<Object> activeForms;

    /** Draws border over the start-end box: the same as Table.addBorderCommands. */
    public static void renderLabel(CellBorders border, Point2 start, Point2 end, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<ContentOperator> list, int cornerStyle) {
        Table.addBorderCommands(border, start, end, list, cornerStyle);
    }

    /**
     * The paragraph fitted into the rectangle of the page, as ParagraphFlow.fitText lays it out
     * (the text shown in a drawing's box).
     */
    public static TextFrame renderParagraph(com.belvovio.watermark.internal.c.a.pd.Paragraph paragraph, Rectangle2 rect,
            Page page, boolean allowOverflow, int horizontalAlignment, int verticalAlignment, boolean lineFloats) {
        return ParagraphFlow.fitText(paragraph, rect, page, allowOverflow, horizontalAlignment, verticalAlignment,
                lineFloats);
    }

    /**
     * The box an element was drawn in on the page: the element's link goes there, as its
     * applyMargin step does.
     */
    public static void renderBounds(StructureElement element, Page page, Rectangle2 rect) {
        element.applyMargin(page, rect);
    }

    /**
     * Moves the pen after an element: to the element's right edge where it stays on the line,
     * else to its bottom, as its assignCoordinate step does.
     */
    public static void renderBorder(StructureElement element, double[] x, double[] y, double right, double bottom,
            boolean keepOnLine) {
        element.assignCoordinate(x, y, right, bottom, keepOnLine);
    }
}
