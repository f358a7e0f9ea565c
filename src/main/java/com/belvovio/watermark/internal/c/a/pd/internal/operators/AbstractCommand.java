package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.pdf.internal.p773.ItemEnumerator;

import java.util.Iterator;

/**
 * A command whose operand slots can be walked in order.
 */
public abstract class AbstractCommand extends Command implements Iterable {

    public abstract ItemEnumerator getChildren();

    @Override
    public Iterator iterator() {
        return getChildren();
    }
}
