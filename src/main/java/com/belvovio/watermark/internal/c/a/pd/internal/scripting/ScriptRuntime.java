package com.belvovio.watermark.internal.c.a.pd.internal.scripting;

import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * The script runtime of a document context: the prototype that script objects get by default.
 */
public interface ScriptRuntime extends IService {
    PropertyValue getDefaultPrototype();
}
