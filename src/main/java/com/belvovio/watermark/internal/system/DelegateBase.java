/*
 * Empty abstract root of the delegate hierarchy, extended by Delegate.
 */
package com.belvovio.watermark.internal.system;

public abstract class DelegateBase {
}
