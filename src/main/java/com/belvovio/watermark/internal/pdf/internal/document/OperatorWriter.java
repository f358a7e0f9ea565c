package com.belvovio.watermark.internal.pdf.internal.document;

import com.belvovio.watermark.internal.pattern.PdfColorSpace;
import com.belvovio.watermark.internal.pdf.ContentOperator;
import com.belvovio.watermark.internal.pdf.internal.graphics.ShadingPattern;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * Writes content-stream operators (ISO 32000-1 8.2, Table 51) one call each, then appends them
 * to the page's content when built. A pattern set as a colour is named in the page's Pattern
 * resources (8.7.3.2: cs /Pattern, then scn with the pattern's name).
 */
public class OperatorWriter {
    private final PdfDocumentBase document;
    private final GenericList<ContentOperator> operators = new GenericList<ContentOperator>();

    OperatorWriter(PdfDocumentBase document) {
        this.document = document;
    }

    /** q */
    public OperatorWriter saveState() {
        operators.addItem(new ContentOperator.SaveState());
        return this;
    }

    /** Q */
    public OperatorWriter restoreState() {
        operators.addItem(new ContentOperator.RestoreState());
        return this;
    }

    /** cs: the nonstroking colour space. */
    public OperatorWriter setFillColor(PdfColorSpace colorSpace) {
        operators.addItem(new ContentOperator.SetFillColorSpace(colorSpace.getName()));
        return this;
    }

    /** scn: the nonstroking colour is the pattern, named in the page's Pattern resources. */
    public OperatorWriter setFillColor(ShadingPattern pattern) {
        operators.addItem(new ContentOperator.FillPatternOperator(register(pattern)));
        return this;
    }

    /** CS: the stroking colour space. */
    public OperatorWriter setStrokeColor(PdfColorSpace colorSpace) {
        operators.addItem(new ContentOperator.SetStrokeColorSpace(colorSpace.getName()));
        return this;
    }

    /** SCN: the stroking colour is the pattern, named in the page's Pattern resources. */
    public OperatorWriter setStrokeColor(ShadingPattern pattern) {
        operators.addItem(new ContentOperator.StrokePatternOperator(register(pattern)));
        return this;
    }

    /**
     * Ends a line of the content: each operator is written on a line of its own, so nothing is
     * added.
     */
    public OperatorWriter newLine() {
        return this;
    }

    /**
     * Begins a path: a path begins with its first construction operator (8.5.2), so nothing is
     * added.
     */
    public OperatorWriter beginPath() {
        return this;
    }

    /** re */
    public OperatorWriter rectangle(double x, double y, double width, double height) {
        operators.addItem(new ContentOperator.RectangleOperator(x, y, width, height));
        return this;
    }

    /** f: fills the path by the nonzero winding number rule. */
    public OperatorWriter fill() {
        operators.addItem(new ContentOperator.FillPath());
        return this;
    }

    /** Appends the operators written to the page's content. */
    public void build() {
        for (ContentOperator operator : operators) {
            document.getPage().getContents().addItem(operator);
        }
        operators.clear();
    }

    /** The pattern's name in the page's Pattern resources: the one it has, else the next free Pn. */
    private String register(ShadingPattern pattern) {
        PdfDictionary patterns = document.getResourceDictionary("Pattern");
        for (String key : patterns.getKeys()) {
            if (patterns.get(key) == pattern.getReference()) {
                return key;
            }
        }
        int n = 0;
        while (patterns.get("P" + n) != null) {
            n++;
        }
        patterns.put("P" + n, pattern.getReference());
        return "P" + n;
    }
}
