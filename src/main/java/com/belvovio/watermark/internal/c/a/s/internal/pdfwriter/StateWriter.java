package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.TextRun;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontResource;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.content.core.render.internal.graphics.TextFont;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;

/**
 * Writes the text of a page (ISO 32000-1, 9.4): consecutive runs share one text object, which
 * finishState ends ("ET") before any other operator is written. A run is placed by its text matrix:
 * its location on the baseline, the y axis turned back up (the page is drawn top-down), through
 * the run's own matrix.
 */
public class StateWriter {

    private final FieldEndNode document;
    private final PdfContentStream output;
    private boolean textOpen;
    private FontResource font;
    private float fontSize;

    public StateWriter(FieldEndNode document, PdfContentStream output) {
        this.document = document;
        this.output = output;
    }

    /**
     * Ends the open text object, if any.
     */
    public final void finishState() {
        if (textOpen) {
            output.writeOperatorLine("ET");
            textOpen = false;
        }
    }

    public final void writeText(TextRun run) {
        if (!textOpen) {
            output.writeOperatorLine("BT");
            textOpen = true;
            font = null;
        }

        TextFont textFont = run.getFont();
        float size = textFont == null ? 12f : textFont.getSize();
        FontResource resource = document.getResources().getFont(new TextBrush(
                textFont == null ? null : textFont.getName(),
                textFont != null && (textFont.getStyle() & 0x01) != 0 ? 700 : 400,
                textFont != null && (textFont.getStyle() & 0x02) != 0), true, 0);
        if (resource != font || size != fontSize) {
            output.writeNameTriple("/{0} {1} Tf", resource.getResourceName(), PdfStreamWriter.floatToString(size));
            font = resource;
            fontSize = size;
        }

        Paint2 paint = run.getPaint();
        if (paint instanceof GradientPaint) {
            document.getContentWriter().setColor(((GradientPaint) paint).getSolidColor(), false, output);
        }

        output.writeNameValuePair("{0} Tc", PdfStreamWriter.floatToString(run.getCharExtra()));

        Matrix matrix = new Matrix(1, 0, 0, -1, run.getLocation().getX(), run.getLocation().getY());
        if (run.getMatrix() != null) {
            matrix.multiplyOrdered(run.getMatrix(), 1);
        }
        output.writeMatrixNamed(matrix, "Tm");

        output.write("(");
        output.writeEscapedString(run.getText());
        output.write(")");
        output.writeOperatorLine(" Tj");
    }
}
