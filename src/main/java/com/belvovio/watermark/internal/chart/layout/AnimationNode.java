package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateAttributes;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetAttributes;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetElement;

/**
 * An OpenDocument animation element (anim:set, anim:animateColor, anim:animate; ODF 1.2 Part 1)
 * as the import reads it into the behaviour of an effect: the SMIL timing and
 * combination attributes it carries (smil:dur, smil:accelerate, smil:decelerate,
 * smil:autoReverse, smil:repeatCount, smil:repeatDur, smil:restart, smil:additive,
 * smil:accumulate), the attribute it animates (smil:attributeName), the value it sets (smil:to),
 * and the model's behaviour that receives them.
 */
final class AnimationNode {
    private final ShapeElement element;
    private final String duration;
    private final double accelerate;
    private final double decelerate;
    private final boolean autoReverse;
    private final String repeatCount;
    private final String repeatDuration;
    private final int restart;
    private final int additive;
    private final int accumulate;
    private final String to;
    private final String attributeName;

    /** An anim:set, read into a set behaviour. */
    AnimationNode(SetElement source, OleShape behavior) {
        this(behavior, source.getDur(), source.getAccelerate(), source.getDecelerate(), source.getAutoReverse(),
                source.getRepeatCount(), source.getRepeatDur(), source.getRestart(), source.getAdditive(),
                source.getAccumulate(), source.getTo(), source.getAttributeName());
    }

    /** An anim:animateColor, read into a colour behaviour. */
    AnimationNode(AnimateAttributes source, ColorBehavior behavior) {
        this((ShapeElement) behavior, source.getDur(), source.getAccelerate(), source.getDecelerate(), source.getAutoReverse(),
                source.getRepeatCount(), source.getRepeatDur(), source.getRestart(), source.getAdditive(),
                source.getAccumulate(), source.getTo(), source.getAttributeName());
    }

    /** An anim:animate, read into a property behaviour. */
    AnimationNode(SetAttributes source, TableShape behavior) {
        this(behavior, source.getDur(), source.getAccelerate(), source.getDecelerate(), source.getAutoReverse(),
                source.getRepeatCount(), source.getRepeatDur(), source.getRestart(), source.getAdditive(),
                source.getAccumulate(), source.getTo(), source.getAttributeName());
    }

    private AnimationNode(ShapeElement element, String duration, double accelerate, double decelerate, boolean autoReverse,
            String repeatCount, String repeatDuration, int restart, int additive, int accumulate, String to,
            String attributeName) {
        this.element = element;
        this.duration = duration;
        this.accelerate = accelerate;
        this.decelerate = decelerate;
        this.autoReverse = autoReverse;
        this.repeatCount = repeatCount;
        this.repeatDuration = repeatDuration;
        this.restart = restart;
        this.additive = additive;
        this.accumulate = accumulate;
        this.to = to;
        this.attributeName = attributeName;
    }

    /** The model's behaviour the element is read into. */
    ShapeElement getElement() {
        return element;
    }

    /** smil:dur, a clock value. */
    String getDuration() {
        return duration;
    }

    double getAccelerate() {
        return accelerate;
    }

    double getDecelerate() {
        return decelerate;
    }

    boolean isAutoReverse() {
        return autoReverse;
    }

    /** smil:repeatCount, a count or "indefinite". */
    String getRepeatCount() {
        return repeatCount;
    }

    /** smil:repeatDur, a clock value or "indefinite". */
    String getRepeatDuration() {
        return repeatDuration;
    }

    int getRestart() {
        return restart;
    }

    int getAdditive() {
        return additive;
    }

    int getAccumulate() {
        return accumulate;
    }

    /** smil:to. */
    String getTo() {
        return to;
    }

    /** smil:attributeName. */
    String getAttributeName() {
        return attributeName;
    }
}
