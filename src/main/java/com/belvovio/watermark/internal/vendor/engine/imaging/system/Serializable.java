package com.belvovio.watermark.internal.vendor.engine.imaging.system;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose instances are written field by field by the object formatter
 * ({@code ObjectFormatter}), as the deep copies of {@code DeepCloner} are made. The formatter does
 * not require the mark: the runtime's collections it also writes do not carry it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Serializable {
}
