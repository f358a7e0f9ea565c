/*
 * A scheduled action that calls a script function value through the document's function service,
 * passing the stored arguments when there are any. A ServiceException from the call is reported to
 * the document as an error event rather than propagating out of execute.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.scheduling;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ErrorEvent;
import com.belvovio.watermark.internal.c.a.pd.internal.functions.FunctionService;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.values.ServiceException;

public class FunctionScheduledAction extends ScheduledAction {
    private final PropertyValue target;
    private final PropertyValue[] arguments;

    public FunctionScheduledAction(DocumentContext documentContext, PropertyValue target, PropertyValue[] arguments, int mode) {
        super(documentContext, mode);
        this.target = target;
        this.arguments = arguments;
    }

    @Override
    protected void execute() {
        try {
            // A null array selects the overload that takes no arguments, while an empty array
            // still goes to the overload that takes arguments.
            if (arguments == null) {
                // The service is looked up from the document context on each run rather than held
                // by the action.
                this.documentContext.<FunctionService>getService(FunctionService.class).invoke(this.target);
            } else {
                this.documentContext.<FunctionService>getService(FunctionService.class).invoke(this.target, this.arguments);
            }
        } catch (ServiceException e) {
            // Only ServiceException is caught here, so any other exception still propagates out of
            // execute.
            this.documentContext.getDocument().reportError(new ErrorEvent("FunctionScheduledAction", e));
        }

    }
}
