package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ForEach;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresentationOfElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PtTypeLookup;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.WhenElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The path by which a SmartArt layout selects data model points (the axis, ptType, hideLastTrans,
 * st, cnt and step attributes of dgm:if, dgm:forEach and dgm:presOf, ECMA-376 Part 1, 21.4.2):
 * each attribute is a list with one entry per step of the path. The axis of a step is numbered
 * as {@link MathNode} walks it (none 0, then ancst, ancstOrSelf, ch, des, desOrSelf, follow,
 * followSib, par, preced, precedSib, root, self from 1), the point type as
 * {@link PtTypeLookup} numbers it.
 */
class NodePath {
    private static final StringIndexMap AXES = new StringIndexMap(new String[]{"none", "ancst", "ancstOrSelf", "ch",
            "des", "desOrSelf", "follow", "followSib", "par", "preced", "precedSib", "root", "self"});

    private final ResizableList<Integer> axes = new ResizableList<Integer>();
    private final ResizableList<Integer> nodeTypes = new ResizableList<Integer>();
    private final ResizableList<Boolean> excludeLastFlags = new ResizableList<Boolean>();
    private final ResizableList<Integer> offsets = new ResizableList<Integer>();
    private final ResizableList<Integer> maxCounts = new ResizableList<Integer>();
    private final ResizableList<Integer> steps = new ResizableList<Integer>();

    /** The path a dgm:if gives. */
    NodePath(WhenElement source) {
        for (String axis : split(source.getAxis()))
            axes.addItem(AXES.contains(axis) ? AXES.indexOf(axis) : 0);
        for (String type : split(source.getPtType()))
            nodeTypes.addItem(PtTypeLookup.parse(type));
        for (String flag : split(source.getHideLastTrans()))
            excludeLastFlags.addItem("true".equals(flag) || "1".equals(flag));
        for (String value : split(source.getSt()))
            offsets.addItem(Integer.parseInt(value));
        for (String value : split(source.getCnt()))
            maxCounts.addItem(Integer.parseInt(value));
        for (String value : split(source.getStep()))
            steps.addItem(Integer.parseInt(value));
    }

    /** The path a dgm:forEach gives. */
    NodePath(ForEach source) {
        this(source.getAxis(), source.getPtType(), source.getHideLastTrans(), source.getSt(), source.getCnt(), source.getStep());
    }

    /** The path a dgm:presOf gives. */
    NodePath(PresentationOfElement source) {
        this(source.getAxis(), source.getPtType(), source.getHideLastTrans(), source.getSt(), source.getCnt(), source.getStep());
    }

    private NodePath(String axisList, String typeList, String hideList, String startList, String countList, String stepList) {
        for (String axis : split(axisList))
            axes.addItem(AXES.contains(axis) ? AXES.indexOf(axis) : 0);
        for (String type : split(typeList))
            nodeTypes.addItem(PtTypeLookup.parse(type));
        for (String flag : split(hideList))
            excludeLastFlags.addItem("true".equals(flag) || "1".equals(flag));
        for (String value : split(startList))
            offsets.addItem(Integer.parseInt(value));
        for (String value : split(countList))
            maxCounts.addItem(Integer.parseInt(value));
        for (String value : split(stepList))
            steps.addItem(Integer.parseInt(value));
    }

    /** The axis of each step (@axis). */
    ResizableList<Integer> getAxes() {
        return axes;
    }

    /** The steps of the path, one an axis (= {@link #getAxes()}). */
    ResizableList<Integer> getNodes() {
        return axes;
    }

    /** The point type each step keeps (@ptType). */
    ResizableList<Integer> getNodeTypes() {
        return nodeTypes;
    }

    /** Whether each step leaves out a last sibling transition (@hideLastTrans). */
    ResizableList<Boolean> getExcludeLastFlags() {
        return excludeLastFlags;
    }

    /** The 1-based place each step starts at, negative from the end (@st). */
    ResizableList<Integer> getOffsets() {
        return offsets;
    }

    /** How many points each step keeps at most, 0 for all (@cnt). */
    ResizableList<Integer> getMaxCounts() {
        return maxCounts;
    }

    /** The stride of each step, negative backwards (@step). */
    ResizableList<Integer> getSteps() {
        return steps;
    }

    private static String[] split(String list) {
        if (list == null || list.trim().length() == 0)
            return new String[0];
        return list.trim().split("\\s+");
    }
}
