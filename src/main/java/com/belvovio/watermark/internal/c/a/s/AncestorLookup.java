/*
 * Walks up the parent chain of a CellCollection, starting with the node itself, to find the
 * nearest ancestors of given types. Results come back through one-element arrays used as out
 * parameters. Each search stops at the first match or at the root and leaves null when nothing
 * matches.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.CellCollection;
import com.belvovio.watermark.internal.chart.layout.ColorBinding;
import com.belvovio.watermark.internal.chart.layout.ColorSpecification;
import com.belvovio.watermark.internal.chart.layout.StyleDefaults;
import com.belvovio.watermark.internal.util.TypeUtils;

class AncestorLookup
{
    /**
     * The runtime component type of span serves as the type test. The unchecked cast is erased, so
     * storing a node of the wrong type throws ArrayStoreException, which counts as no match. If
     * span is an Object array, the starting node always matches.
     */
    static <T> boolean findAncestor(CellCollection node, T[] span)
    {
        CellCollection item = node;
        span[0] = null;
        while (item != null && span[0] == null)
        {
            try
            {
                span[0] = (T)item;
            }
            catch (ArrayStoreException e)
            {
                span[0] = null;
            }

            item = item.getParentNode();
        }

        return span[0] != null;
    }

    static void findStyleAncestors(CellCollection node, StyleDefaults[] style, ColorSpecification[] metered)
    {
        CellCollection item = node;
        style[0] = null;

        while (item != null && style[0] == null)
        {
            style[0] = TypeUtils.castTo(item, StyleDefaults.class);
            item = item.getParentNode();
        }

        // Continue the second search from the found style node itself
        if (style[0] != null)
        {
            item = (CellCollection)style[0];
        }

        // If no style ancestor was found, item is already null here, so the second loop never runs
        // and metered stays null.
        metered[0] = null;

        while (item != null && metered[0] == null)
        {
            metered[0] = TypeUtils.castTo(item, ColorSpecification.class);
            item = item.getParentNode();
        }

    }

    static void findColorAncestors(CellCollection node, ColorSpecification[] spec, ColorBinding[] binding)
    {
        CellCollection item = node;
        spec[0] = null;
        binding[0] = null;

        // Both types are sought in one walk. Each slot keeps its nearest match, and a single node
        // can fill both slots.
        while (item != null && (spec[0] == null || binding[0] == null))
        {
            if (spec[0] == null)
            {
                spec[0] = TypeUtils.castTo(item, ColorSpecification.class);
            }

            if (binding[0] == null)
            {
                binding[0] = TypeUtils.castTo(item, ColorBinding.class);
            }

            item = item.getParentNode();
        }

    }
}
