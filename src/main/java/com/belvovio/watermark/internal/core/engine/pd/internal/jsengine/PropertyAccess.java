package com.belvovio.watermark.internal.core.engine.pd.internal.jsengine;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * A reader through which a script binding reads the properties of the objects handed to a script;
 * disposed when it ends.
 */
public interface PropertyAccess extends Disposable {
}
