package com.belvovio.watermark.internal.c.a.s.internal.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with the text in a Java method name before which an underscore stands in its .NET name ("getColor" with "Color" is "get_Color").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MemberAlias {
    String value();
}
