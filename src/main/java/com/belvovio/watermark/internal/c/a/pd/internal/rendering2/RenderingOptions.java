/*
 * Holds the page layout used for rendering. deepCopy clones the options and gives the clone its
 * own PageLayout copy, so page settings changed on one never reach the other.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

public class RenderingOptions implements Cloneable {
    private PageLayout state;

    public RenderingOptions() {
        setState(new PageLayout());
    }

    public PageLayout getState() {
        return state;
    }


    private void setState(PageLayout value) {
        state = value;
    }


    public RenderingOptions deepCopy() {
        RenderingOptions copy = (RenderingOptions) cloneShallowCopy();
        copy.setState(getState().copy());
        return copy;
    }

    protected Object cloneShallowCopy() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
