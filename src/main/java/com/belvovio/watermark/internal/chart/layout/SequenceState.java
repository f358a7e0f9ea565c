package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The state of an animation sequence (p:seq, ECMA-376 Part 1, 19.5.65) while its effects are read
 * and written: the effects in order, the sequence's node type (3 the main sequence, 4 an
 * interactive one, as ST_TLTimeNodeType counts them), the shape whose click starts it, the last
 * time node id given out, the group pars written and the current one, and the running times of
 * the current group (seconds).
 */
public final class SequenceState {
    private final ResizableList<ChartSeries5> items = new ResizableList<ChartSeries5>();
    private final ResizableList<Edge> groups = new ResizableList<Edge>();
    private final ResizableList<ColorChoice2> videoNodes = new ResizableList<ColorChoice2>();
    private final int sequenceType;
    private final Shape3 startTrigger;
    private int nodeCount;
    private Edge activeEdge;
    private float currentTime;
    private float maxTime;
    private float total;
    private final BehaviorTypes targetTypes = new BehaviorTypes();

    /** The state of a main sequence. */
    public SequenceState() {
        this(3, null);
    }

    /** The state of a sequence of that node type started by a click on the shape (null for none). */
    SequenceState(int sequenceType, Shape3 startTrigger) {
        this.sequenceType = sequenceType;
        this.startTrigger = startTrigger;
    }

    /** The behaviours of the effects by their element, each getter giving a new one. */
    public final BehaviorTypes getTargetTypes() {
        return targetTypes;
    }

    public final ResizableList<ChartSeries5> getItems() {
        return items;
    }

    /** The effects, as the paragraph builds read them. */
    public final ResizableList<ChartSeries5> getEffects() {
        return items;
    }

    /**
     * The video time nodes (p:video) of the slide's timing root, kept on the main sequence so that
     * they are written back as they were read.
     */
    public final ResizableList<ColorChoice2> getVideoNodes() {
        return videoNodes;
    }

    public final int getSequenceType() {
        return sequenceType;
    }

    /** The shape whose click starts an interactive sequence; null for the main sequence. */
    public final Shape3 getStartTrigger() {
        return startTrigger;
    }

    /**
     * The trigger of the effects of an interactive sequence: each starts on a click of the
     * sequence's shape (1, on click).
     */
    public final int getDefaultTriggerType() {
        return 1;
    }

    /** The last time node id given out (p:cTn @id). */
    public final int getNodeCount() {
        return nodeCount;
    }

    public final void setNodeId(int value) {
        nodeCount = value;
    }

    /** The group par the next effects join. */
    public final Edge getActiveEdge() {
        return activeEdge;
    }

    public final void setActiveEdge(Edge value) {
        activeEdge = value;
    }

    /** A group par written for the sequence. */
    public final void addEdge(Edge value) {
        groups.addItem(value);
    }

    public final float getCurrentTime() {
        return currentTime;
    }

    public final void setTime(float value) {
        currentTime = value;
    }

    public final float getMaxTime() {
        return maxTime;
    }

    public final void setMaxTime(float value) {
        maxTime = value;
    }

    public final float getTotal() {
        return total;
    }

    public final void setTotal(float value) {
        total = value;
    }
}
