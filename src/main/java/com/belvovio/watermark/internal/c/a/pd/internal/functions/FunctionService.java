/*
 * Declares a service that calls a script function value, either with no arguments or with an array
 * of argument values.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.functions;

import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;

/**
 * Calls script functions, with or without arguments.
 */
public interface FunctionService extends IService {
    void invoke(PropertyValue function);

    void invoke(PropertyValue function, PropertyValue[] arguments);
}
