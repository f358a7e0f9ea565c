package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectDisposedException;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

/**
 * Implements basic Dispose pattern methods.
 */
public class DisposableObject implements Disposable
{
	
    private boolean disposed;
    
    public boolean getDisposed()
    {
    	return disposed; 
    }
    

    /**
     * Suppresses finalization after releasing both managed and unmanaged resources.
     */
    @Override
    public void dispose()
    {
        dispose(true);
        GarbageCollector.suppressFinalize(this);
    }
    

    /**
     * Called by {@link #dispose()} to release all resources.
     * This method is always called once: it is prohibited to call release method if the object is already disposed.
     */
    protected void releaseManagedResources()
    {
    	
    }
    
    
	protected void releaseUnmanagedResources()
	{
		
	}

    /**
     * The message is the runtime class name of the disposed object.
     */
    protected void verifyNotDisposed()
    {
    	if (getDisposed())
    		throw new ObjectDisposedException(ObjectHelper.getType(this).getName());
    }
    
    /**
     * Only the first call releases anything, and unmanaged resources are released first. disposed
     * is set in finally, so a release that throws is never retried.
     */
    private void dispose(boolean disposing)
    {
        if (!disposed)
        {
            try
            {
                releaseUnmanagedResources();
                
                if (disposing)
                	releaseManagedResources();
            }
            finally
            {
                disposed = true;
            }
        }
    }
}
