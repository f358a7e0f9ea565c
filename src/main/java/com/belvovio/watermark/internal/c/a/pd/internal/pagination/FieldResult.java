package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * The edge of an inline box a child reports on: its start or its end.
 */
public enum FieldResult {
    START,
    END
}
