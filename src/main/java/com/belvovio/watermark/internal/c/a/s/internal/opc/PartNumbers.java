package com.belvovio.watermark.internal.c.a.s.internal.opc;

import com.belvovio.watermark.internal.system.Delegate;

/**
 * The numbering of part names: a part name template such as "/ppt/slides/slide{0}.xml" gets the
 * next number of its kind in place of {0}.
 */
public final class PartNumbers {
    private PartNumbers() {
    }

    /**
     * Gives the next number of a kind of part.
     */
    public abstract static class NextNumber extends Delegate {
        public abstract int invoke();
    }

    /**
     * The part name: the template with {0} replaced by the next number, or the template as it is
     * when no numbering is given.
     */
    static String format(String template, NextNumber numbering) {
        if (numbering == null) {
            return template;
        }
        return template.replace("{0}", Integer.toString(numbering.invoke()));
    }
}
