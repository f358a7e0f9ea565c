package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.path.SharedComplexProperty;

/**
 * The geometry of a shape as a reader gives it (MS-ODRAW 2.3.6): its width and height, and the
 * arrays of vertices, segment information, formulas, connection sites and adjustment handles.
 */
interface ShapeReader {
    long getWidth();

    long getHeight();

    SharedComplexProperty getVertices();

    SharedComplexProperty getSegments();

    SharedComplexProperty getFormulas();

    SharedComplexProperty getConnections();

    SharedComplexProperty getAdjustments();
}
