/*
 * Subclass of SimpleException that declares no members of its own.
 */
package com.belvovio.watermark.internal.exceptions;

public class GeneralException extends SimpleException {
}
