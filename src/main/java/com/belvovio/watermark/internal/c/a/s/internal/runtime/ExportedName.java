package com.belvovio.watermark.internal.c.a.s.internal.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with the .NET name of the member that a Java method stands for, after its four-character accessor prefix.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExportedName {
    String value();
}
