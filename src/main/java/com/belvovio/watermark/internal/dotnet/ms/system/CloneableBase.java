/*
 * Declares two copy operations for subclasses to implement: one fills a given target, and the
 * other returns a new instance.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

public abstract class CloneableBase<T>
{
        public abstract void CloneTo(T target);

        public abstract T Clone();
}
