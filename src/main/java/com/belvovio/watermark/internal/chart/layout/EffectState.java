package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Bounds;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Format;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;

/**
 * What an animation effect is and what it acts on, read from and written to its preset p:par
 * (ECMA-376 Part 1, 19.5.53) and the p:cTn inside it (19.5.33): the par itself, the preset class
 * (@presetClass: 0 entrance ... 4 media, as the effect keeps it), the effect type and subtype
 * that the preset id and subtype map to, the build group (@grpId), the sequence index, the
 * target shape with its p:spTgt, the raw character range when it does not fall on whole
 * paragraphs, the sub time nodes (p:subTnLst), the iterate type and time (p:iterate), and
 * whether the effect acts on the slide background (p:bg as the first behaviour's target).
 * The effect reads it under two sets of names, as its properties and as its effect info.
 */
public final class EffectState {
    private Edge parNode;
    private int index;
    private Format subNodes;
    private int iterateType;
    private boolean iterateBackwards;
    private float iterateTime;
    private long groupId;
    private int presetClass;
    private int position;
    private boolean background;
    private int effectType;
    private int effectSubtype;
    private Shape3 targetShape;
    private Overlay shapeTarget;
    private Bounds textRange;

    /** The effect's p:par. */
    public final Edge getEdge() {
        return parNode;
    }

    public final void setEdge(Edge value) {
        parNode = value;
    }

    /** The p:par written for the effect; it stands for the effect's par from then on. */
    public final void addEdge(Edge value) {
        parNode = value;
    }

    public final Edge getParNode() {
        return parNode;
    }

    /** The effect's index among the pars of its sequence. */
    public final void setIndex(int value) {
        index = value;
    }

    public final Format getSubNodes() {
        return subNodes;
    }

    public final void setSubNodes(Format value) {
        subNodes = value;
    }

    /** The p:iterate @type (0 element, 1 word, 2 letter). */
    public final int getFillType() {
        return iterateType;
    }

    public final void setFillType(int value) {
        iterateType = value;
    }

    /** The p:iterate @type (= getFillType), as the par writer reads it back. */
    public final int getLength() {
        return iterateType;
    }

    /** The p:iterate @backwards: the parts are taken from the last. */
    public final void setFillValue(boolean value) {
        iterateBackwards = value;
    }

    /** The p:iterate @backwards (= the value set by setFillValue), as the par writer reads it. */
    public final boolean isVisible() {
        return iterateBackwards;
    }

    /** The p:iterate time between the parts (p:tmAbs or p:tmPct). */
    public final void setOffset(float value) {
        iterateTime = value;
    }

    public final float getWeight() {
        return iterateTime;
    }

    /** The build group id (@grpId) that ties the effect to its paragraph build. */
    public final void setIndexed(long value) {
        groupId = value;
    }

    public final long getGroupId() {
        return groupId;
    }

    /** The preset class, as read (@presetClass). */
    public final void setTierPriority(int value) {
        presetClass = value;
    }

    public final byte getTier() {
        return (byte) presetClass;
    }

    public final void setTier(int value) {
        presetClass = value;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final int getBuildIndex() {
        return position;
    }

    /** The effect acts on the slide background (its first behaviour targets p:bg). */
    public final void setEnabled(boolean value) {
        background = value;
    }

    public final boolean hasBackground() {
        return background;
    }

    public final boolean isBackgroundEffect() {
        return background;
    }

    /** The effect type that the preset id and class map to. */
    public final void setTracker(int value) {
        effectType = value;
    }

    public final int getRowCount() {
        return effectType;
    }

    /** The effect subtype that the preset subtype maps to. */
    public final void setRowCount(int value) {
        effectSubtype = value;
    }

    public final int getPriority() {
        return effectSubtype;
    }

    /** The shape the effect acts on. */
    public final Shape3 getTracker() {
        return targetShape;
    }

    public final Shape3 getTargetShape() {
        return targetShape;
    }

    public final void setOverlay(Shape3 value) {
        targetShape = value;
    }

    /** The p:spTgt the target shape was read from. */
    public final Overlay getOverlayTarget() {
        return shapeTarget;
    }

    public final void setOverlayTarget(Overlay value) {
        shapeTarget = value;
    }

    /** A character range (p:charRg) kept as read, when it does not fall on whole paragraphs. */
    public final void addRange(Bounds value) {
        textRange = value;
    }

    public final Bounds getTextRange() {
        return textRange;
    }
}
