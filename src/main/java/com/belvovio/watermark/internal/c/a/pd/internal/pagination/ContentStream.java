package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

import com.belvovio.watermark.internal.c.a.pd.internal.units.Length;

/**
 * An inline box its children report its edges to: an offset at its start or end, or that an edge
 * has no content before it on its line (so the box's border there is drawn on that side).
 */
public interface ContentStream {
    void setOffset(FieldResult result, Length offset);

    void flagStartEmpty(FieldResult result, Length offset);

    void flagEndEmpty(FieldResult result, Length offset);
}
