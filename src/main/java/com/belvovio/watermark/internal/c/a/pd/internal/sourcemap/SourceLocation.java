package com.belvovio.watermark.internal.c.a.pd.internal.sourcemap;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;

/**
 * Where a style value came from: the address of its style sheet and its range in that sheet's
 * text, either of which may be missing.
 */
public class SourceLocation {
    private Uri uri;
    private SourceRange range;

    public SourceLocation(Uri uri, SourceRange range) {
        this.uri = uri;
        this.range = range;
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setUri(Uri value) {
        this.uri = value;
    }

    public SourceRange getRange() {
        return this.range;
    }

    public void setRange(SourceRange value) {
        this.range = value;
    }
}
