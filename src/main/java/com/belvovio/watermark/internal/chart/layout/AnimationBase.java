package com.belvovio.watermark.internal.chart.layout;

/**
 * The base of a slide animation behaviour (ECMA-376 Part 1, 19.5.22 p:cBhvr and the behaviours
 * that hold one: p:anim, p:animRot, p:set, ...).
 */
public abstract class AnimationBase
{
    protected AnimationBase()
    {
    }

    private final ShapeMetadata metadata = new ShapeMetadata();

    /** What the behaviour is within its effect: its kind, title, level, flag and the effect it belongs to. */
    final ShapeMetadata getMetadata()
    {
        return metadata;
    }
}
