package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;

/**
 * Makes the scripting service of a document's context; initialize makes it when a document is
 * loaded into the context.
 */
public interface AttributeService extends IService {
    ScriptingService createScriptingService(ElementContext context);

    default void initialize(ElementContext context) {
        createScriptingService(context);
    }
}
