/*
 * Checked exception type that adds no fields, constructors or behaviour to Exception.
 */
package com.belvovio.watermark.internal.c.a.s.internal.exceptions;

public final class InvalidRecordException extends Exception
{
}
