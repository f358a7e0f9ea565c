package com.belvovio.watermark.internal.c.a.pd.internal.script;

/**
 * A value a function can be called on as its this: a primitive or an object.
 */
public abstract class ThisValue extends ScriptValue {
}
