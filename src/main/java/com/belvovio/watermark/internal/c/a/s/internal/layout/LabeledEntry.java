/*
 * A ContextBase record of a string label, a float weight and several int fields. Four extra
 * getters read the label, weight, phase and index fields under other names, so setting any one of
 * those fields changes both of its getters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class LabeledEntry extends ContextBase {
    private float weight;
    private int phase;
    private int index;
    private int segment;
    private int tally;
    private String label;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    public final int getTally() {
        return this.tally;
    }

    public final void setTally(int value) {
        this.tally = value;
    }

    public final void setSegment(int value) {
        this.segment = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final int getPhase() {
        return this.phase;
    }

    public final void setPhase(int value) {
        this.phase = value;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final void setWeight(float value) {
        this.weight = value;
    }

    /** The font's family name (MS-EMFPLUS 2.2.1.3 EmfPlusFont FamilyName). */
    public final String getFamilyName() {
        // Same value as getLabel, null included.
        return getLabel();
    }

    /** The em size of the font (EmSize). */
    public final float getEmSize() {
        // Reads weight directly, with no unit conversion.
        return getWeight();
    }

    /** The FontStyle flags (2.1.2.4). */
    public final int getStyle() {
        // Reads phase, so setPhase drives this value.
        return getPhase();
    }

    /** The unit of the em size (SizeUnit, 2.1.1.29). */
    public final int getUnit() {
        // Reads index, so setIndex drives this value.
        return getIndex();
    }
}
