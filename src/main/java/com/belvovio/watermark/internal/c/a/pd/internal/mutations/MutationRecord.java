package com.belvovio.watermark.internal.c.a.pd.internal.mutations;

import com.belvovio.watermark.internal.pdf.internal.observers.Task;

/**
 * A mutation record made where a node or an attribute changes, before it is queued for the
 * observers (DOM Standard, 4.3.5).
 */
public class MutationRecord extends Task {
}
