package com.belvovio.watermark.internal.chart.layout;

/**
 * A property animation of a timing node (p:anim, p:set, ECMA-376 Part 1, 19.5), as AnimationSet
 * implements it: its from, to and by values as text.
 */
public interface PropertyEffect {
    String getFrom();

    void setFrom(String value);

    String getTo();

    void setTo(String value);

    String getBy();

    void setBy(String value);

    int getValueType();

    void setValueType(int value);

    int getCalcMode();

    void setCalcMode(int value);

    ITimedValueCollection getTiming();
}
