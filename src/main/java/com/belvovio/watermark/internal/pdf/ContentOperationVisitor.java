/*
 * Declares one handler per content-operator type, so an implementation can act on a stream of
 * operators without casting each one. Each handler is an overload of visit except the
 * XObjectInvoke handler, and Java picks an overload from the argument's static type. So a caller
 * holding an operator only as its base type reaches the right handler only through the operator's
 * own dispatch. Adding an operator type means adding a method here and to every implementation.
 */
package com.belvovio.watermark.internal.pdf;

/**
 * Each nested type listed is distinct, including pairs that read alike, such as SetTextLeading and
 * SetTextLeadingOp, SetFillGray and SetFillGrayOp, or SetTextRise and SetTextRiseOperator. An
 * implementation must handle each one on its own.
 */
public interface ContentOperationVisitor {
    void visit(ContentOperator.FillPath operator);

    void visit(ContentOperator.PaintShading operator);

    void visit(ContentOperator.SetLineWidth operator);

    void visit(ContentOperator.SetTextLeading operator);

    void visit(ContentOperator.SetCharacterSpacing operator);

    void visit(ContentOperator.SetGraphicsState operator);

    void visit(ContentOperator.ClosePathOperator operator);

    void visit(ContentOperator.SetWordSpacing operator);

    void visit(ContentOperator.SetMiterLimit operator);

    void visit(ContentOperator.SetLineJoin operator);

    void visit(ContentOperator.SetLineCap operator);

    void visit(ContentOperator.SetHorizontalScale operator);

    void visit(ContentOperator.SetFont operator);

    void visit(ContentOperator.StrokePath operator);

    void visit(ContentOperator.ResetOperator operator);

    void visit(ContentOperator.FillOperator operator);

    void visit(ContentOperator.RectangleOperator operator);

    void visit(ContentOperator.StrokeColorOperator operator);

    void visit(ContentOperator.FillColorOperator operator);

    void visit(ContentOperator.SetTextRise operator);

    void visit(ContentOperator.SetTextRenderMode operator);

    void visit(ContentOperator.LineToOperator operator);

    void visit(ContentOperator.MoveToOperator operator);

    void visit(ContentOperator.SetRenderingIntent operator);

    void visit(ContentOperator.CloseOperator operator);

    void visit(ContentOperator.CurveToOperator operator);

    void visit(ContentOperator.SetDashPattern operator);

    void visit(ContentOperator.SetFlatness operator);

    void visit(ContentOperator.ShowText operator);

    void visit(ContentOperator.ShowTextAdjusted operator);

    void visit(ContentOperator.MoveTextNextLine operator);

    void visit(ContentOperator.MoveText operator);

    void visit(ContentOperator.SetTextMatrix operator);

    void visit(ContentOperator.SetStrokeSpace operator);

    void visit(ContentOperator.BeginText operator);

    void visit(ContentOperator.EndText operator);

    void visit(ContentOperator.SetStrokeGray operator);

    void visit(ContentOperator.SetFillGray operator);

    void visit(ContentOperator.SetStrokeCmyk operator);

    void visit(ContentOperator.SetFillRgb operator);

    void visit(ContentOperator.SetStrokeRgb operator);

    void visit(ContentOperator.SetFillCmyk operator);

    void visit(ContentOperator.SaveStateOperator operator);

    void visit(ContentOperator.RestoreStateOperator operator);

    void visit(ContentOperator.ApplyTransform operator);

    void visit(ContentOperator.InlineImage operator);

    void visit(ContentOperator.ShowTextNewLine operator);

    void visit(ContentOperator.SetTextWidth operator);

    void visit(ContentOperator.SetPosition operator);

    void visit(ContentOperator.SetStrokeColorSpace operator);

    void visit(ContentOperator.SetFillColorSpace operator);

    void visit(ContentOperator.EndMarkedContent operator);

    void visit(ContentOperator.SetDashArray operator);

    void visit(ContentOperator.XObjectPaint operator);

    /**
     * This is the only handler that is not named visit, so it is not an overload and a caller with
     * an XObjectInvoke must call it by this name.
     */
    void visitXObjectInvoke(ContentOperator.XObjectInvoke operator);

    void visit(ContentOperator.SetMarkedPoint operator);

    void visit(ContentOperator.ClipNonZero operator);

    void visit(ContentOperator.ClipEvenOdd operator);

    void visit(ContentOperator.SetFillGrayOp operator);

    void visit(ContentOperator.SetStrokeColorSpaceOp operator);

    void visit(ContentOperator.ConcatMatrix operator);

    void visit(ContentOperator.SetMarkedPointProperties operator);

    void visit(ContentOperator.SetTextScale operator);

    void visit(ContentOperator.SetLeading operator);

    void visit(ContentOperator.BeginMarkedContentProperties operator);

    void visit(ContentOperator.SetTextRiseOperator operator);

    void visit(ContentOperator.BeginMarkedContent operator);

    void visit(ContentOperator.EndPathOperator operator);

    void visit(ContentOperator.SetMatrix operator);

    void visit(ContentOperator.CloseAndStroke operator);

    void visit(ContentOperator.FillAndStroke operator);

    void visit(ContentOperator.SetTextLeadingOp operator);

    void visit(ContentOperator.NoOp operator);

    void visit(ContentOperator.DrawImage operator);
}
