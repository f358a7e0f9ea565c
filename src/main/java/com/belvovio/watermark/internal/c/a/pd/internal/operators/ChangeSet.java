package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Handler attached to an operand's change listeners by the command that holds it.
 */
public abstract class ChangeSet extends Delegate {
}
