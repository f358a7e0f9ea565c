package com.belvovio.watermark.internal.c.a.s.internal.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker annotation for method parameters.
 * <p>
 * Note: this annotation is not retained at runtime.
 */
@Target(ElementType.PARAMETER)
public @interface ParameterMarker {
}
