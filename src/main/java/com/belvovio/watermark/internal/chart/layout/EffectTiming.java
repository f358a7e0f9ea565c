package com.belvovio.watermark.internal.chart.layout;

/**
 * The timing of an animation effect, the values of its p:cTn (ECMA-376 Part 1, 19.5.33): the
 * acceleration and deceleration as fractions of the duration (the attributes hold thousandths of
 * a percent), auto-reverse, the speed as a factor, the duration, repeat count and repeat duration
 * in seconds, the restart rule, and what starts it: the trigger type (0 after the previous effect,
 * 1 on click, 2 with the previous effect) and the delay after the trigger in seconds. A duration
 * or delay that is not set is NaN; the repeat count and speed are 1 until set.
 */
public class EffectTiming {
    private float accelerate;
    private float decelerate;
    private boolean autoReverse;
    private float speed = 1.0f;
    private float duration = Float.NaN;
    private float repeatCount = 1.0f;
    private float repeatDuration = Float.NaN;
    private int restart;
    private int triggerType = 1;
    private float triggerDelayTime = Float.NaN;

    public final float getAccelerate() {
        return accelerate;
    }

    public final void setAccelerate(float value) {
        accelerate = value;
    }

    public final float getDecelerate() {
        return decelerate;
    }

    public final void setDecelerate(float value) {
        decelerate = value;
    }

    public final boolean getAutoReverse() {
        return autoReverse;
    }

    public final void setAutoReverse(boolean value) {
        autoReverse = value;
    }

    public final float getSpeed() {
        return speed;
    }

    public final void setSpeed(float value) {
        speed = value;
    }

    public final float getDuration() {
        return duration;
    }

    public final void setDuration(float value) {
        duration = value;
    }

    public final float getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(float value) {
        repeatCount = value;
    }

    public final float getRepeatDuration() {
        return repeatDuration;
    }

    public final void setRepeatDuration(float value) {
        repeatDuration = value;
    }

    /** The p:cTn @restart rule (0 always, 1 when not active, 2 never; -1 not set). */
    public final int getRestart() {
        return restart;
    }

    public final void setRestart(int value) {
        restart = value;
    }

    public final int getTriggerType() {
        return triggerType;
    }

    public final void setTriggerType(int value) {
        triggerType = value;
    }

    public final float getTriggerDelayTime() {
        return triggerDelayTime;
    }

    public final void setTriggerDelayTime(float value) {
        triggerDelayTime = value;
    }
}
