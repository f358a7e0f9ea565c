/*
 * Final exception with only the implicit constructor, so SystemException's defaults apply.
 */
package com.belvovio.watermark.internal.exceptions;

public final class ExecutionEngineException extends SystemException {
}
