/*
 * Holds the settings of one property animation as plain fields. It keeps start, end and step
 * values as strings, a timing collection, and integer value-type and calc-mode codes, behind the
 * PropertyEffect accessors. Setters only store values and notify nothing.
 */
package com.belvovio.watermark.internal.chart.layout;

public class AnimationSet extends AnimationBase implements PropertyEffect {
    String from;

    @Override
    public String getFrom() {
        return this.from;
    }

    @Override
    public void setFrom(String value) {
        from = value;
    }

    String to;

    @Override
    public String getTo() {
        return this.to;
    }

    @Override
    public void setTo(String value) {
        to = value;
    }

    String by;

    @Override
    public String getBy() {
        return this.by;
    }

    @Override
    public void setBy(String value) {
        by = value;
    }

    /**
     * Built when the object is built and never replaced, so getTiming returns this same instance
     * every time and callers edit timing in place.
     */
    TimedValueCollection timing = new TimedValueCollection();

    @Override
    public ITimedValueCollection getTiming() {
        return timing;
    }

    /**
     * Stays -1 until setValueType is called. The same holds for calcMode.
     */
    int valueType = -1;

    @Override
    public int getValueType() {
        return this.valueType;
    }

    @Override
    public void setValueType(int value) {
        valueType = value;
    }

    int calcMode = -1;

    @Override
    public int getCalcMode() {
        return this.calcMode;
    }

    @Override
    public void setCalcMode(int value) {
        calcMode = value;
    }
}
