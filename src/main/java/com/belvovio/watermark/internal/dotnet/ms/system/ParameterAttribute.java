/*
 * A member-less marker annotation for parameters only; with the default class retention,
 * reflection cannot see it at run time.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
public @interface ParameterAttribute
{
}
