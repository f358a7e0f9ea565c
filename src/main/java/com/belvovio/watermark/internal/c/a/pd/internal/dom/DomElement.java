package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * An object that the document model hands to scripts (a platform object of Web IDL): nodes,
 * node lists, URLs and the like. Disposing it releases what it holds.
 */
public abstract class DomElement implements Disposable
{
    public void dispose()
    {
        release( true );
    }

    /**
     * Releases what the object holds; disposing is false when it is called from a finalizer.
     * Subclasses clear their own fields and then call this.
     */
    protected void release( boolean disposing )
    {
    }
}
