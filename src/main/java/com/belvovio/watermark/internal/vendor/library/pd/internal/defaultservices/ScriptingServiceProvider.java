/*
 * Supplies a scripting service that runs nothing: createScriptingService registers a stub on the
 * given element context, and runScript later fetches whatever ScriptingService that context holds
 * and hands the script to its evaluate method. The stub reports each compile, invoke, evaluate or
 * result request to Diagnostics and returns null where a value is expected. The provider also owns
 * a collection of appearance contexts, created empty in the constructor and exposed both typed and
 * as a plain collection view.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices;

import com.belvovio.watermark.internal.vendor.library.pd.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.diagnostics.Diagnostics;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.AttributeService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ScriptingHost;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ScriptingService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.vendor.library.pd.internal.scripting.PdfPage;
import com.belvovio.watermark.internal.vendor.library.pd.internal.scripting.ExcelDate;
import com.belvovio.watermark.internal.vendor.library.pd.internal.scripting.PropertyValue;

public class ScriptingServiceProvider extends ServiceBase implements AttributeService {

    /**
     * getScriptingContext is the only stub member that returns null without first sending a
     * diagnostic report.
     */
    private static class ScriptingServiceStub extends ServiceBase implements ScriptingService {
        public Object getScriptingContext() {
            return null;
        }

        public PropertyValue compile(DomElement domElement, String s) {
            Diagnostics.report("ScriptingServiceStub: Scripting is not supported.");
            return null;
        }

        public void invoke(PropertyValue propertyValue, PropertyValue... items) {
            Diagnostics.report("ScriptingServiceStub: Scripting is not supported.");
        }

        public Object evaluate(String s) {
            Diagnostics.report("ScriptingServiceStub: Scripting is not supported.");
            return null;
        }

        public <T extends PdfPage<TR>, TR> ExcelDate createResult() {
            Diagnostics.report("ScriptingServiceStub: Scripting is not supported.");
            return null;
        }
    }

    private com.belvovio.watermark.internal.vendor.library.pd.internal.collections.ItemCollection<AppearanceContext> contextCache;

    public ScriptingServiceProvider() {
        setContextCache(new com.belvovio.watermark.internal.vendor.library.pd.internal.collections.ItemCollection<AppearanceContext>());
    }

    /**
     * A fresh stub is made on each call and registered on the context under the ScriptingService
     * class key before being returned, so a later runScript on that same context reaches it.
     */
    public ScriptingService createScriptingService(ElementContext context) {
        ScriptingServiceStub scriptingServiceStub = new ScriptingServiceStub();
        context.register(scriptingServiceStub, ScriptingService.class);
        return scriptingServiceStub;
    }

    public com.belvovio.watermark.internal.vendor.library.pd.internal.collections.ItemCollection<AppearanceContext> getContextCache() {
        return contextCache;
    }

    private void setContextCache(com.belvovio.watermark.internal.vendor.library.pd.internal.collections.ItemCollection<AppearanceContext> value) {
        contextCache = value;
    }

    /**
     * The service is looked up on the context by the ScriptingService class, so this relies on
     * something having been registered under that key, for example by createScriptingService; the
     * result of evaluate is discarded.
     */
    public void runScript(ElementContext context, String script) {
        ((ScriptingService) context.getService(ScriptingService.class)).evaluate(script);
    }

    private ScriptingHost scriptingHost;

    public ScriptingHost getScriptingHost() {
        return scriptingHost;
    }

    /**
     * Returns the same collection object as getContextCache, not a copy, so items added through
     * either view are seen by both.
     */
    public com.belvovio.watermark.internal.vendor.library.pd.internal.ms.System.Collections.Generic.Collection getCacheView() {
        return getContextCache();
    }
}
