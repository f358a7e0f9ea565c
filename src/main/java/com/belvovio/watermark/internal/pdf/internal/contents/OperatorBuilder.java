package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.ContentOperator;

/**
 * Writes graphics state operators (ISO 32000-1 8.4.4, Table 57) into a canvas's content stream,
 * each call returning the writer for the next: save writes q and flush the Q that closes the
 * latest save still open.
 */
public class OperatorBuilder {
    private final ContentStream stream;
    private int openSaves;

    OperatorBuilder(ContentStream stream) {
        this.stream = stream;
    }

    public ContentStream getStream() {
        return stream;
    }

    /** q */
    public OperatorBuilder save() {
        stream.append(new ContentOperator.SaveState());
        openSaves++;
        return this;
    }

    /** Q for the latest save still open; nothing where none is open. */
    public OperatorBuilder flush() {
        if (openSaves > 0) {
            stream.append(new ContentOperator.RestoreState());
            openSaves--;
        }
        return this;
    }

    /** Q for every save still open. */
    void closeAll() {
        while (openSaves > 0) {
            flush();
        }
    }

    /** cm: concatenates the matrix [a b c d e f] to the current transformation matrix (8.3.4). */
    public OperatorBuilder transform(double a, double b, double c, double d, double e, double f) {
        stream.append(new ContentOperator.ConcatMatrix(a, b, c, d, e, f));
        return this;
    }

    /** Any operator, written as it is. */
    public OperatorBuilder add(ContentOperator operator) {
        stream.append(operator);
        return this;
    }

    /** The same writer: the graphics state operators. */
    public OperatorBuilder graphics() {
        return this;
    }

    /** The same as flush: Q for the latest save still open. */
    public OperatorBuilder restore() {
        return flush();
    }

    /** The same as transform: cm. */
    public OperatorBuilder concatenate(double a, double b, double c, double d, double e, double f) {
        return transform(a, b, c, d, e, f);
    }

    /** d: the dash lengths and the phase (8.4.3.6); no lengths draw a solid line. */
    public OperatorBuilder setDash(double[] dashes, double phase) {
        stream.append(new ContentOperator.SetDashPattern(dashes, phase));
        return this;
    }

    /** The same as paths. */
    public PathOperators path() {
        return paths();
    }

    /** The same as xObjects. */
    public XObjectOperators images() {
        return xObjects();
    }

    /** The writer of path construction and painting operators. */
    public PathOperators paths() {
        return new PathOperators(this);
    }

    /** The writer of XObject operators. */
    public XObjectOperators xObjects() {
        return new XObjectOperators(this);
    }
}
