/*
 * Base for shapes drawn inside a drawing box: subclasses supply their path operators and bounds.
 * writeStyle wraps that path with transparency, fill, stroke and dash operators in the box's
 * operator list. Transparent colours become named ExtGState entries in the page resources, with
 * names drawn from a static counter shared by all instances. When a mask paragraph is present, its
 * rendered operators follow the stroked shape.
 */
package com.belvovio.watermark.internal.pdf.drawing;

import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.ContentRenderer;
import com.belvovio.watermark.internal.pdf.PageState;
import com.belvovio.watermark.internal.pdf.BorderLine;
import com.belvovio.watermark.internal.pdf.Page;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.WatermarkRenderer;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.pattern.PdfColorSpace;
import com.belvovio.watermark.internal.pdf.internal.document.PdfDocumentBase;
import com.belvovio.watermark.internal.pdf.internal.functions.PdfFunction;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.pdf.internal.graphics.ShadingPattern;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public abstract class DrawingObject {
    private BorderLine graphicsState = new BorderLine();

    public BorderLine getGraphicsState() {
        return graphicsState;
    }

    private Paragraph mask;

    public Paragraph getMask() {
        return mask;
    }

    abstract void writeContent(GenericList<ContentOperator> operators);

    abstract Rectangle2 getBounds();

    /**
     * Renders the mask paragraph into the shape's bounds on a fresh PageState and returns that
     * state's operators; with null bounds the empty list comes back and nothing is rendered.
     */
    GenericList<ContentOperator> buildContent(Page page) {
        PageState state = new PageState();
        WatermarkRenderer renderer = new WatermarkRenderer(page, state);
        if (getBounds() == null) {
            return state.getOperators();
        }

        renderer.addFragments(
                ContentRenderer.renderParagraph(getMask(), getBounds(), page, true, 2, 2, true));

        return state.getOperators();
    }

    /**
     * Static and never reset, so names keep rising across pages and documents: the first state is
     * gs1, the next gs2, and so on.
     */
    private static int graphicsStateCounter = 1;

    private static void writeAlphaState(String key, Page page, DeviceColor color,
                                        GenericList<ContentOperator> operators) {
        // The inner dictionary holds the alpha under key, ca for fill or CA for stroke in PDF
        // ExtGState terms, plus TK set to false.
        PdfDictionary dict = new PdfCopyContext(page.getDocument().getRoot());
        dict.add(key, new PdfNameValue(color.getA()));
        dict.add("TK", new BooleanObject(false));
        PdfDictionary extGState = new PdfCopyContext(page.getDocument().getRoot());
        // An existing ExtGState dictionary on the page is reused so earlier entries survive; only
        // a page without one gets the new dictionary added.
        if (page.getResources().getDictionary().get("ExtGState") == null) {
            page.getResources().getDictionary().add("ExtGState", extGState);
        } else {
            extGState = TypeConverter.cast(page.getResources().getDictionary().get("ExtGState"),
                    PdfDictionary.class);
        }

        String name = "gs" + IntHelper.toString(graphicsStateCounter);
        graphicsStateCounter++;

        extGState.add(name, dict);

        operators.addItem(new ContentOperator.SetGraphicsState(name));
    }

    static void writeAlphaStates(Page page, DeviceColor fillColor, DeviceColor strokeColor,
                                 GenericList<ContentOperator> operators) {
        // An alpha of exactly 1 writes nothing, so a fill alpha of 0.5 with a stroke alpha of 1
        // adds just one state, for the fill.
        if (fillColor.getA() != 1) {
            writeAlphaState("ca", page, fillColor, operators);
        }

        if (strokeColor.getA() != 1) {
            writeAlphaState("CA", page, strokeColor, operators);
        }
    }

    void writeStyle(GenericList<ContentOperator> operators, Page page, double x, double y) {
        // Raw bits are compared, so only a width of exactly +0.0f skips everything, fill included;
        // -0.0f is still drawn.
        if (Float.floatToRawIntBits(getGraphicsState().getLineWidth()) == 0) {
            return;
        }

        GenericList<ContentOperator> content = new GenericList<ContentOperator>();
        writeContent(content);
        writeAlphaStates(page, getGraphicsState().getFillColor(), getGraphicsState().getStrokeColor(), operators);

        // A plain colour other than black is filled by emitting the path, then the colour, then
        // the fill. A black fill, or one whose colour space is neither null nor an axial shading,
        // gets no fill.
        if (getGraphicsState().getFillColor().getColorSpace() == null
                && DeviceColor.areNotEqual(getGraphicsState().getFillColor(), DeviceColor.BLACK)) {
            operators.addAll(content);
            operators.addItem(new ContentOperator.SetColor(getGraphicsState().getFillColor().toRgb()));
            operators.addItem(new ContentOperator.FillPath());
        } else if (TypeConverter.isInstance(getGraphicsState().getFillColor().getColorSpace(),
                AxialShading.class)) {
            AxialShading colorSpace = TypeConverter
                    .cast(getGraphicsState().getFillColor().getColorSpace(), AxialShading.class);
            // The shading branch writes through the document's operator writer, not into
            // operators. It builds a function between the first three components of the start and
            // end colours. The pattern's axis runs from the shading's start point to its end
            // point, both offset by x and y.
            PdfDocumentBase document = page.documentBase;
            PdfColorSpace functionDictionary = PdfColorSpace.getPattern();
            PdfFunction function = new PdfFunction(document,
                    new double[]{0, 1}, 1.0,
                    new double[]{colorSpace.getStartColor().getData()[0], colorSpace.getStartColor().getData()[1],
                            colorSpace.getStartColor().getData()[2]},
                    new double[]{colorSpace.getEndColor().getData()[0], colorSpace.getEndColor().getData()[1],
                            colorSpace.getEndColor().getData()[2]},
                    null);
            PdfColorSpace resources = PdfColorSpace.getDeviceRgb();
            // With x 100, y 200, start point (0, 0) and end point (50, 20), the filled rectangle
            // sits at (100, 200), 50 wide and 20 high.
            double startX = x + colorSpace.getStartPoint().getX();
            double startY = y + colorSpace.getStartPoint().getY();
            double endX = x + colorSpace.getEndPoint().getX();
            double endY = y + colorSpace.getEndPoint().getY();
            ShadingPattern pattern = new ShadingPattern(
                    document, resources, new RgbColor(255.0, 0.0, 0.0), function,
                    new double[]{startX, startY, endX, endY});
            ShadingPattern stateFunction = new ShadingPattern(
                    document, pattern.getReference());
            document.getOperatorWriter().saveState().setFillColor(functionDictionary).setFillColor(stateFunction)
                    .setStrokeColor(functionDictionary).setStrokeColor(stateFunction).newLine().beginPath()
                    .rectangle(startX, startY, endX - startX, endY - startY).fill().newLine().restoreState().build();
        }

        operators.addItem(new ContentOperator.StrokeColorOperator(getGraphicsState().getStrokeColor().toRgb()));
        // A width of 1, or no dash array with phase 0, emits nothing, leaving whatever the
        // enclosing state already holds.
        if (Float.compare(getGraphicsState().getLineWidth(), 1) != 0) {
            operators.addItem(new ContentOperator.SetLineWidth((double) (Float
                    .valueOf(getGraphicsState().getLineWidth()))));
        }
        if (getGraphicsState().getDashArray() != null || getGraphicsState().getDashPhase() != 0) {
            operators.addItem(new ContentOperator.SetDashPattern(getGraphicsState().getDashArray(),
                    getGraphicsState().getDashPhase()));
        }
        // The path from writeContent is added a second time because a fill above consumes it; here
        // the stroke draws its outline.
        operators.addAll(content);
        operators.addItem(new ContentOperator.StrokePath());
        if (getMask() != null) {
            operators.addAll(buildContent(page));
        }
    }

    private static final NameTable keyNames = new NameTable("GraphInfo");

}
