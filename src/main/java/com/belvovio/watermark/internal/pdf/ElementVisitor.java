/*
 * Each operator kind gets its own overload of visit, and Java picks the overload at compile time
 * from the argument's declared type. A caller must therefore hold an operator under its concrete
 * nested class of ContentOperator, because a reference typed as ContentOperator itself matches
 * none of these parameters. An implementation has to supply every method, so adding an operator
 * kind here breaks each implementing class until it adds the new method. The operators that
 * FormField.createBaseOperators builds for a widget's background and border arrive through the
 * SetColor, Rectangle, FillPath, StrokeColorOperator, SetLineWidth and StrokePath methods.
 */
package com.belvovio.watermark.internal.pdf;

/**
 * Visitor of the content operators by their kinds, one method a kind, as the operator selector
 * implements it.
 */
public interface ElementVisitor {
    void visit(ContentOperator.Annotate op);

    void visit(ContentOperator.BeginMarkedContent op);

    void visit(ContentOperator.BeginMarkedContentProperties op);

    void visit(ContentOperator.Clip op);

    void visit(ContentOperator.ClipEvenOdd op);

    void visit(ContentOperator.CloseOperator op);

    void visit(ContentOperator.ConcatMatrix op);

    void visit(ContentOperator.CurveTo op);

    void visit(ContentOperator.CurveToV op);

    void visit(ContentOperator.CurveToY op);

    void visit(ContentOperator.EndMarkedContent op);

    /**
     * Receives the fill that ends a widget's background rectangle, drawn only where the widget's
     * MK entry holds a BG colour.
     */
    void visit(ContentOperator.FillPath op);

    void visit(ContentOperator.Glyph op);

    void visit(ContentOperator.Glyph2 op);

    void visit(ContentOperator.GlyphAdvance op);

    void visit(ContentOperator.GlyphRun op);

    void visit(ContentOperator.Image op);

    void visit(ContentOperator.InlineImage op);

    void visit(ContentOperator.LineToOperator op);

    void visit(ContentOperator.MoveToOperator op);

    void visit(ContentOperator.Paint op);

    void visit(ContentOperator.PaintNoFill op);

    void visit(ContentOperator.PaintShading op);

    void visit(ContentOperator.PaintXObject op);

    void visit(ContentOperator.Path op);

    /**
     * In a widget's base appearance this comes twice: once as the full rectangle from (0, 0) for
     * the background, and once inset by half the border width for the border.
     */
    void visit(ContentOperator.Rectangle op);

    void visit(ContentOperator.Rectangle2 op);

    void visit(ContentOperator.RestoreState op);

    void visit(ContentOperator.SaveState op);

    void visit(ContentOperator.SetCharacterWidth op);

    /**
     * FormField emits this with the BG components of MK, which hold 1, 3 or 4 numbers, before the
     * background rectangle.
     */
    void visit(ContentOperator.SetColor op);

    void visit(ContentOperator.SetColorSpace op);

    void visit(ContentOperator.SetDashPattern op);

    void visit(ContentOperator.SetExtGState op);

    void visit(ContentOperator.SetFillColorSpace op);

    void visit(ContentOperator.SetFlatness op);

    void visit(ContentOperator.SetFont op);

    void visit(ContentOperator.SetGraphicsState op);

    void visit(ContentOperator.SetGrayFill op);

    void visit(ContentOperator.SetHorizontalText op);

    void visit(ContentOperator.SetLineCap op);

    void visit(ContentOperator.SetLineJoin op);

    void visit(ContentOperator.SetLineWidth op);

    void visit(ContentOperator.SetMiterLimit op);

    void visit(ContentOperator.SetRenderIntent op);

    void visit(ContentOperator.SetRenderingIntent op);

    void visit(ContentOperator.SetStrokeColorSpace op);

    void visit(ContentOperator.SetTextLeading op);

    void visit(ContentOperator.SetTextMatrix op);

    void visit(ContentOperator.SetTextRise op);

    void visit(ContentOperator.Shading op);

    void visit(ContentOperator.ShowText op);

    void visit(ContentOperator.ShowTextAdjusted op);

    void visit(ContentOperator.Stroke op);

    void visit(ContentOperator.StrokeAlt op);

    void visit(ContentOperator.StrokeColorOperator op);

    /**
     * Ends the border path, after StrokeColorOperator and SetLineWidth; it is emitted only for a
     * BC colour with a border width above 0.
     */
    void visit(ContentOperator.StrokePath op);

    void visit(ContentOperator.TextCharSpacing op);

    void visit(ContentOperator.TextGroup op);

    void visit(ContentOperator.TextGroup2 op);

    void visit(ContentOperator.TextHorizontalScale op);

    void visit(ContentOperator.TextLeading2 op);

    void visit(ContentOperator.TextLine op);

    void visit(ContentOperator.TextMove op);

    void visit(ContentOperator.TextNextLine op);

    void visit(ContentOperator.TextObjectBegin op);

    void visit(ContentOperator.TextObjectBeginAlt op);

    void visit(ContentOperator.TextObjectEnd op);

    void visit(ContentOperator.TextRender op);

    void visit(ContentOperator.TextRendering op);

    void visit(ContentOperator.TextSegment op);

    void visit(ContentOperator.TextSetup op);

    void visit(ContentOperator.TextWordSpacing op);

    /**
     * This method has its own name rather than being a visit overload, so callers must call it as
     * visitXObject.
     */
    void visitXObject(ContentOperator.XObjectInvoke op);
}
