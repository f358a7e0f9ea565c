/*
 * Base for objects holding a FontCache handle. getHandles reads its font families under a lock on
 * that handle and throws ArgumentException when none is set. dispose calls releaseNative(true) and
 * then unregisters from DisposalRegistry, while finalization calls releaseNative(false); the base
 * releaseNative does nothing, so subclasses override it.
 */
package com.belvovio.watermark.internal.text.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.FontFamily;
import com.belvovio.watermark.internal.c.a.s.internal.fonts2.FontCache;
import com.belvovio.watermark.internal.c.a.s.internal.support.DisposalRegistry;
import com.belvovio.watermark.internal.system.Disposable;

public abstract class NativeDisposable implements Disposable {
	protected FontCache nativeHandle;

	/**
	 * Gets the font families of the underlying source.
	 */
	public FontFamily[] getHandles() {
		if (nativeHandle == null)
			throw new ArgumentException("Parameter is not valid");
		synchronized (nativeHandle)
		{
			return nativeHandle.getFamilies();
		}
	}
	@Override
	public void dispose() {
        releaseNative(true);
       DisposalRegistry.unregister(this);
    }

	protected void releaseNative(boolean disposing) {
		// no op
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		releaseNative(false);
	}

	@SuppressWarnings("all")
	public FontCache getNativeSource()
	{
		return this.nativeHandle;
	}
}
