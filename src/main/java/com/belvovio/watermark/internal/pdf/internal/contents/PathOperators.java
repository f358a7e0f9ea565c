package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.ContentOperator;

/**
 * Writes path construction and painting operators (ISO 32000-1 8.5.2 and 8.5.3, Tables 59 and
 * 60) into a canvas's content stream.
 */
public class PathOperators {
    private final OperatorBuilder operators;

    PathOperators(OperatorBuilder operators) {
        this.operators = operators;
    }

    public OperatorBuilder operators() {
        return operators;
    }

    /** m */
    public PathOperators moveTo(double x, double y) {
        operators.add(new ContentOperator.MoveToOperator(x, y));
        return this;
    }

    /** l */
    public PathOperators lineTo(double x, double y) {
        operators.add(new ContentOperator.LineToOperator(x, y));
        return this;
    }

    /** c */
    public PathOperators curveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
        operators.add(new ContentOperator.CurveToOperator(x1, y1, x2, y2, x3, y3));
        return this;
    }

    /** h */
    public PathOperators closePath() {
        operators.add(new ContentOperator.ClosePathOperator());
        return this;
    }

    /** re */
    public PathOperators rectangle(double x, double y, double width, double height) {
        operators.add(new ContentOperator.RectangleOperator(x, y, width, height));
        return this;
    }

    /** W n, or W* n by the even-odd rule: the path clips what follows and is not painted (8.5.4). */
    public PathOperators clip(boolean evenOdd) {
        operators.add(evenOdd ? new ContentOperator.ClipEvenOdd() : new ContentOperator.ClipNonZero());
        operators.add(new ContentOperator.EndPathOperator());
        return this;
    }

    /** W: the path clips what is painted after it is painted or ended (8.5.4). */
    public PathOperators clipNonZero() {
        operators.add(new ContentOperator.ClipNonZero());
        return this;
    }

    /** W*: as clipNonZero, by the even-odd rule. */
    public PathOperators clipEvenOdd() {
        operators.add(new ContentOperator.ClipEvenOdd());
        return this;
    }

    /** n: ends the path without painting it. */
    public PathOperators endPath() {
        operators.add(new ContentOperator.EndPathOperator());
        return this;
    }

    /** The same as fill: f. */
    public PathOperators fillNonZero() {
        return fill();
    }

    /** The same as fillAndStroke: B. */
    public PathOperators fillStrokeNonZero() {
        return fillAndStroke();
    }

    /** The same as fillAndStrokeEvenOdd: B*. */
    public PathOperators fillStrokeEvenOdd() {
        return fillAndStrokeEvenOdd();
    }

    /** f */
    public PathOperators fill() {
        operators.add(new ContentOperator.FillPath());
        return this;
    }

    /** f* */
    public PathOperators fillEvenOdd() {
        operators.add(new ContentOperator.FillEvenOdd());
        return this;
    }

    /** S */
    public PathOperators stroke() {
        operators.add(new ContentOperator.StrokePath());
        return this;
    }

    /** s */
    public PathOperators strokeClosed() {
        operators.add(new ContentOperator.CloseAndStroke());
        return this;
    }

    /** B */
    public PathOperators fillAndStroke() {
        operators.add(new ContentOperator.FillAndStroke());
        return this;
    }

    /** B* */
    public PathOperators fillAndStrokeEvenOdd() {
        operators.add(new ContentOperator.FillAndStrokeEvenOdd());
        return this;
    }

    /** b */
    public PathOperators fillAndStrokeClosed() {
        operators.add(new ContentOperator.CloseFillAndStroke());
        return this;
    }

    /** b* */
    public PathOperators fillAndStrokeClosedEvenOdd() {
        operators.add(new ContentOperator.CloseFillAndStrokeEvenOdd());
        return this;
    }
}
