package com.belvovio.watermark.internal.drawing.graphics.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a path object class (a .NET attribute that carries no values).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkerAttribute {
}
