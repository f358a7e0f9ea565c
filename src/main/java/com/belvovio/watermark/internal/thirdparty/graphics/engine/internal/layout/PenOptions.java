/*
 * Holds the optional values of one pen as plain fields with getters and setters. Nothing is
 * checked or converted. A value that is never set keeps its default: 0 for the numbers and null
 * for the objects. An unset number therefore cannot be told apart from a stored 0.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.c.a.s.internal.layout.CountedContent;
import com.belvovio.watermark.internal.c.a.s.internal.layout.FloatTrack;

/**
 * The optional values of an EMF+ pen (MS-EMFPLUS 2.2.2.34 EmfPlusPenOptionalData), each present
 * where its PenData flag is set.
 */
public class PenOptions {
    /**
     * Null until set.
     */
    private Style style;
    private int startCap;
    /**
     * 0 until set, as are the other numeric fields.
     */
    private int endCap;
    private int lineJoin;
    private float miterLimit;
    private int dashStyle;
    private int dashCap;
    private float dashScale;
    /**
     * Null until set, as are the other holder fields.
     */
    private FloatTrack dashPatternHolder;
    private int alignment;
    private FloatTrack compoundHolder;
    private CountedContent startCapHolder;
    private CountedContent endCapHolder;

    /** transform matrix (TransformMatrix). */
    public final Style getStyle() {
        return style;
    }

    /**
     * Stores the value as given; null clears it.
     */
    public final void setStyle(Style value) {
        style = value;
    }

    /** StartCap. */
    public final int getStartCap() {
        return startCap;
    }

    public final void setStartCap(int value) {
        startCap = value;
    }

    /** EndCap. */
    public final int getEndCap() {
        return endCap;
    }

    public final void setEndCap(int value) {
        endCap = value;
    }

    /** Join. */
    public final int getLineJoin() {
        return lineJoin;
    }

    public final void setLineJoin(int value) {
        lineJoin = value;
    }

    /** MiterLimit. */
    public final float getMiterLimit() {
        return miterLimit;
    }

    public final void setMiterLimit(float value) {
        // Stored as given; negative or non-finite values are kept unchanged.
        miterLimit = value;
    }

    /** LineStyle. */
    public final int getDashStyle() {
        return dashStyle;
    }

    public final void setDashStyle(int value) {
        dashStyle = value;
    }

    /** DashedLineCapType. */
    public final int getDashCap() {
        return dashCap;
    }

    public final void setDashCap(int value) {
        dashCap = value;
    }

    /** DashOffset. */
    public final float getDashScale() {
        return dashScale;
    }

    public final void setDashScale(float value) {
        // Stored as given with no scaling.
        dashScale = value;
    }

    /** DashedLineData. */
    public final FloatTrack getDashPatternHolder() {
        return dashPatternHolder;
    }

    public final void setDashPatternHolder(FloatTrack value) {
        // Keeps the reference passed in.
        dashPatternHolder = value;
    }

    /** PenAlignment. */
    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int value) {
        alignment = value;
    }

    /** CompoundLineData. */
    public final FloatTrack getCompoundHolder() {
        return compoundHolder;
    }

    public final void setCompoundHolder(FloatTrack value) {
        // Keeps the reference passed in.
        compoundHolder = value;
    }

    /** CustomStartCapData. */
    public final CountedContent getStartCapHolder() {
        return startCapHolder;
    }

    public final void setStartCapHolder(CountedContent value) {
        startCapHolder = value;
    }

    /** CustomEndCapData. */
    public final CountedContent getEndCapHolder() {
        return endCapHolder;
    }

    /**
     * Keeps the reference passed in; null clears it.
     */
    public final void setEndCapHolder(CountedContent value) {
        endCapHolder = value;
    }
}
