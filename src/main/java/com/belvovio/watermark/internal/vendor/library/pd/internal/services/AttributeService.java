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

    /**
     * The handlers the service hands to each script engine it makes, beside the bindings; none
     * unless the service has its own.
     */
    default com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection<com.belvovio.watermark.internal.core.engine.pd.internal.jshandlers.ScriptHandler> getHandlers() {
        return new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.core.engine.pd.internal.jshandlers.ScriptHandler>();
    }
}
