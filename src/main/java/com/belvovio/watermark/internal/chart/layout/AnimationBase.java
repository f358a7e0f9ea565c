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
}
