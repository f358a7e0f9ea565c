package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * Takes the texts a painter shows.
 */
public abstract class TextHandler extends Delegate {
    public abstract void text(String s);
}
