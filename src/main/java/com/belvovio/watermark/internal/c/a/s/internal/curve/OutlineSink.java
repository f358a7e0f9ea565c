/*
 * Receives path commands as a PathSink and builds stroke outlines, keeping one outer and one inner
 * segment path per alignment and join-renderer pair. Each command first goes to the current state
 * object, which is built with this sink and so can reach its public write, add and close methods;
 * the state is then switched and the same command is passed to the listener. emitAll later plays
 * each pair into output, the outer path forward and, unless autoClose is set, the inner path
 * reversed followed by a closePath, before telling the listener the stroke is done; finish sends
 * pathDone to output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.curve;

import com.belvovio.watermark.internal.chart.layout.render.internal.curve.FieldEndNode;
import com.belvovio.watermark.internal.chart.layout.render.internal.curve.Slot;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.chart.layout.render.internal.joins.JoinRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathPlayback;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSink;
import com.belvovio.watermark.internal.c.a.s.internal.path.StrokeParams;
import com.belvovio.watermark.internal.c.a.s.internal.pathalignment.PathAlignment;
import com.belvovio.watermark.internal.c.a.s.internal.pathalignment.PathAlignmentFactory;
import com.belvovio.watermark.internal.c.a.s.internal.segments.Segment;
import com.belvovio.watermark.internal.c.a.s.internal.segments.SegmentPath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OutlineSink implements PathSink {
    private final List<FieldEndNode> segments;
    private final PathSink output;
    /**
     * Sees every command in its original coordinates after the state has handled it, and
     * strokeDone once per emitAll.
     */
    private final Container2 listener;
    private final Slot pathInfo;
    private final float finalScale;
    /**
     * True when exactly one alignment was given; pathInfo then shares that alignment.
     */
    private final boolean singleSegment;
    private final boolean autoClose;
    /**
     * Swapped after every command among the three states below; starts on moveState and returns to
     * it after closePath and pathDone.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.strokestate.StrokeState currentState;
    private final com.belvovio.watermark.internal.c.a.s.internal.strokestate.MoveState moveState;
    private final com.belvovio.watermark.internal.c.a.s.internal.strokestate.CurveState curveState;
    private final com.belvovio.watermark.internal.c.a.s.internal.strokestate.LineState lineState;
    private final Pen source;

    public OutlineSink(StrokeParams args, boolean closed,
                       PathSink output, Container2 listener,
                       List<PathAlignment> alignments,
                       List<JoinRenderer> joinRenderers) {
        source = args.getPen();
        // Pen width, read once at construction.
        finalScale = args.getPen().getWidth();
        autoClose = closed;
        this.output = output;
        this.listener = listener;
        pathInfo = new Slot();

        segments = new ArrayList<>(alignments.size());
        // The two lists are paired by index, so they must be the same length; the assertion only
        // runs when assertions are enabled.
        assert (alignments.size() == joinRenderers.size());

        for (int i = 0; i < alignments.size(); i++) {
            PathAlignment align = alignments.get(i);
            JoinRenderer join = joinRenderers.get(i);
            segments.add(new FieldEndNode(align, join));
        }

        singleSegment = (segments.size() == 1);

        if (singleSegment) {
            pathInfo.alignment = alignments.get(0);
        } else {
            // With several segments the shared path info gets its own alignment built from the
            // stroke parameters.
            pathInfo.alignment = PathAlignmentFactory.create(args);
        }

        moveState   = new com.belvovio.watermark.internal.c.a.s.internal.strokestate.MoveState(this);
        curveState = new com.belvovio.watermark.internal.c.a.s.internal.strokestate.CurveState(this);
        lineState  = new com.belvovio.watermark.internal.c.a.s.internal.strokestate.LineState(this);

        currentState = moveState;
    }

    @Override
    public void moveTo(float x, float y) {
        // The state current before the call handles it, and only then is the next state chosen;
        // swapping these two lines would hand each command to the state meant for the one after
        // it.
        currentState.moveTo(x, y);
        currentState = curveState;
        listener.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        currentState.lineTo(x, y);
        currentState = lineState;
        listener.lineTo(x, y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        currentState.quadTo(x1, y1, x2, y2);
        currentState = lineState;
        listener.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        currentState.curveTo(x1, y1, x2, y2, x3, y3);
        currentState = lineState;
        listener.curveTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void closePath() {
        currentState.closePath();
        // Closing returns to moveState, so the next subpath starts as it did after construction.
        currentState = moveState;
        listener.closePath();
    }

    @Override
    public void pathDone() {
        currentState.pathDone();
        currentState = moveState;
        listener.pathDone();
    }

    public float getFinalScale() {
        return finalScale;
    }

    public boolean isSingleSegment() {
        return singleSegment;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public Slot getPathInfo() {
        return pathInfo;
    }

    public List<FieldEndNode> getSegments() {
        return segments;
    }


    /**
     * Copies the start point of the outer path's first segment into p; see emitForward.
     */
    public void writeOuter(FieldEndNode segment, FloatPoint p) {
        emitForward(segment.outer, p);
    }


    public void writeInner(FieldEndNode segment, FloatPoint p) {
        emitForward(segment.inner, p);
    }


    /**
     * Copies the end point of the outer path's last segment into p.
     */
    public void writeOuterReverse(FieldEndNode segment, FloatPoint p) {
        emitBackward(segment.outer, p);
    }


    public void writeInnerReverse(FieldEndNode segment, FloatPoint p) {
        emitBackward(segment.inner, p);
    }

    // A leading segment of type 2 is followed by the one that supplies the point as well
    private void emitForward(SegmentPath path, FloatPoint end) {
        // An empty path leaves end unchanged.
        Iterator<Segment> iter = path.forwardIterator();
        if (iter.hasNext()) {
            Segment first = iter.next();
            first.copyStartTo(end);
            if ((first.getType() == 2) && (iter.hasNext())) {
                iter.next().copyStartTo(end);
            }
        }
    }


    private void emitBackward(SegmentPath path, FloatPoint start) {
        Iterator<Segment> iter = path.reverseIterator();
        if (iter.hasNext()) {
            iter.next().copyEndTo(start);
        }
    }


    public void moveOuter(FieldEndNode segment, float x, float y) {
        segment.outer.add(Segment.moveTo(x, y));
    }


    public void lineOuter(FieldEndNode segment, float x, float y) {
        segment.outer.add(Segment.lineTo(x, y));
    }


    public void lineInner(FieldEndNode segment, float x, float y) {
        segment.inner.add(Segment.lineTo(x, y));
    }


    /**
     * true goes to the inner path and false to the outer; addQuadTo and addCubicTo use the same
     * mapping.
     */
    public void addLineTo(FieldEndNode segment, float x, float y, boolean even) {
        if (even) {
            lineInner(segment, x, y);
        } else {
            lineOuter(segment, x, y);
        }
    }

    public void quadOuter(FieldEndNode segment, float x1, float y1, float x2, float y2) {
        segment.outer.add(Segment.quadTo(x1, y1, x2, y2));
    }


    public void addQuadTo(FieldEndNode segment, float x1, float y1, float x2, float y2, boolean even) {
        if (even) {
            quadInner(segment, x1, y1, x2, y2);
        } else {
            quadOuter(segment, x1, y1, x2, y2);
        }
    }


    public void quadInner(FieldEndNode segment, float x1, float y1, float x2, float y2) {
        segment.inner.add(Segment.quadTo(x1, y1, x2, y2));
    }


    public void cubicOuter(FieldEndNode segment, float x1, float y1, float x2, float y2, float x3, float y3) {
        segment.outer.add(Segment.curveTo(x1, y1, x2, y2, x3, y3));
    }


    public void cubicInner(FieldEndNode segment, float x1, float y1, float x2, float y2, float x3, float y3) {
        segment.inner.add(Segment.curveTo(x1, y1, x2, y2, x3, y3));
    }


    public void addCubicTo(FieldEndNode segment, float x1, float y1, float x2, float y2, float x3, float y3, boolean odd) {
        if (odd) {
            cubicInner(segment, x1, y1, x2, y2, x3, y3);
        } else {
            cubicOuter(segment, x1, y1, x2, y2, x3, y3);
        }
    }


    public void closeOuter(FieldEndNode segment) {
        segment.outer.add(Segment.close());
    }


    /**
     * The only place output receives pathDone; emitAll does not send it.
     */
    public void finish() {
        output.pathDone();
    }


    /**
     * Each segment's paths are cleared after playback; listener.strokeDone runs once even when
     * there are no segments.
     */
    public void emitAll() {
        for (FieldEndNode segment : segments) {
            finishOuter(segment);
            finishInner(segment);
            closeOutput();
        }
        listener.strokeDone();
    }


    private void finishOuter(FieldEndNode segment) {
        // Reset after playback so the next emitAll starts from empty paths.
        PathPlayback.playForward(segment.outer, output);
        segment.outer.reset();
    }


    private void finishInner(FieldEndNode segment) {
        // With autoClose the inner path is dropped without being played, and closeOutput sends no
        // closePath.
        if (!autoClose) {
            PathPlayback.playReverse(segment.inner, output);
        }
        segment.inner.reset();
    }


    private void closeOutput() {
        if (!autoClose) {
            output.closePath();
        }
    }
}
