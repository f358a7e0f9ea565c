package com.belvovio.watermark.internal.chart.layout;

/**
 * The behaviours of an effect by their element (ECMA-376 Part 1, 19.5): each getter gives a new
 * behaviour of its kind, which the reader fills from the element and adds to the effect.
 */
public final class BehaviorTypes {
    /** A motion behaviour, for p:animMotion. */
    public ConnectorShape2 getMotion() {
        return new ConnectorShape2();
    }

    /** A set behaviour, for p:set. */
    public OleShape getSet() {
        return new OleShape();
    }

    /** An effect behaviour, for p:animEffect. */
    public GroupShape getEffect() {
        return new GroupShape();
    }

    /** A property behaviour, for p:anim. */
    public TableShape getAnim() {
        return new TableShape();
    }

    /** A colour behaviour, for p:animClr. */
    public GradientFormat2 getColor() {
        return new GradientFormat2();
    }

    /** A scale behaviour, for p:animScale. */
    public SmartArtShape getScale() {
        return new SmartArtShape();
    }

    /** A rotation behaviour, for p:animRot. */
    public RotateBehavior getRotate() {
        return new RotateBehavior();
    }

    /** A command behaviour, for p:cmd. */
    public PictureShape getCmd() {
        return new PictureShape();
    }
}
