package com.belvovio.watermark.internal.c.a.i.y;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class (a .NET attribute that carries no values).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {
}
