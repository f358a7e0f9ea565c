package com.belvovio.watermark.internal.c.a.s.internal.scene;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;

/**
 * An element whose drawing can be clipped: by a clip path (a path group drawn through its own
 * matrix) or by a clip rule (a bare path).
 */
public interface ClippedPath {

    PathGroup getClipPath();

    OperationBatch getClipRule();
}
