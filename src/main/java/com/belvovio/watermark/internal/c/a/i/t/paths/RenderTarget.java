package com.belvovio.watermark.internal.c.a.i.t.paths;

/** A layer of a recorded scene: what is drawn between two changes of the clip or saved states. */
public class RenderTarget extends PathContainer {
}
