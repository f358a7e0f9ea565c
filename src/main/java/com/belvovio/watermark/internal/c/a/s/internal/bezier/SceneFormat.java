package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The scene of a shape (ECMA-376 a:scene3d), as {@link ShapeFormat} holds it: it holds no values of its own, so a copy is a new
 * instance.
 */
public class SceneFormat {
    public SceneFormat copy() {
        return new SceneFormat();
    }
}
