/*
 * Builds the list of named shape adjustments for a shape code. buildAdjustments creates a fresh
 * name-to-position dictionary and hands it back through the first slot of adjIndexOut. It then has
 * addAdjustments fill both that dictionary and a list of ShapeAdjustment entries, and returns the
 * list as an array. Which adjustments are added depends on the code from the IndentHolder and, for
 * most codes, on whether the container's attribute entry 327 exists and what value it holds.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.chart.layout.internal.path.PathContext;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class AdjustmentBuilder
{
    /**
     * adjIndexOut needs at least one slot, and slot 0 is overwritten, so the caller reads the
     * dictionary from there after the call. The returned array is empty when the code matches no
     * case or the case's condition fails.
     */
    static ShapeAdjustment[] buildAdjustments(IndentHolder aj, PathContext context, Object[] adjIndexOut)
    {
        adjIndexOut[0] = new GenericDictionary<String, Integer>();
        ResizableList<ShapeAdjustment> adjs = new ResizableList<ShapeAdjustment>();
        addAdjustments(aj.getCode(), context, ((GenericDictionary<String, Integer>) adjIndexOut[0]), adjs);
        return adjs.toArray(new ShapeAdjustment[] {  });
    }

    /**
     * Each branch stores name in adjIndex before appending to adjs, so every dictionary value
     * equals that adjustment's position in the list, counted from 1.
     */
    private static void addAdjustments(byte code, PathContext context, GenericDictionary<String, Integer> adjIndex, ResizableList<ShapeAdjustment> adjs)
    {
        AttributeEntry n1;
        // n1 may be null. Cases 21, 23 and 37 treat null as a branch of its own, while cases 17,
        // 20, 26 and 28 check for null before reading the value.
        n1 = TypeUtils.castTo(context.getContainer().getAttributes().getEntry(327), AttributeEntry.class);
        String name = "adj";
        // The only caller passes a new dictionary, so the size is 0 here and name stays "adj". The
        // numbered form is used only when the dictionary already holds entries.
        if (adjIndex.size() != 0)
        {
            name = StringHelper.format("adj{0}", TypeUtils.asObject(adjIndex.size() + 1));
        }

        // Codes not listed here leave both collections untouched.
        switch (code)
        {
            case 9:
                adjIndex.set_Item(name, adjIndex.size() + 1);
                adjs.addItem(new ShapeAdjustment(name, "val 10800000"));
                break;
            case 17:
                if ((n1 != null) && (TypeUtils.convertBase(Long.valueOf(n1.getValue()), 10) == 8717))
                {
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 40356"));
                }

                break;
            case 20:
                if ((n1 != null) && (TypeUtils.convertBase(Long.valueOf(n1.getValue()), 10) == 7200))
                {
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 33333"));
                }

                break;
            case 21:
                // Switches to numbered names because two adjustments are added. With an empty
                // dictionary the first becomes adj1 mapped to 1; the size is then 1, so the second
                // becomes adj2 mapped to 2.
                if (n1 == null)
                {
                    name = StringHelper.format("adj{0}", TypeUtils.asObject(adjIndex.size() + 1));
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 13005"));
                    name = StringHelper.format("adj{0}", TypeUtils.asObject(adjIndex.size() + 1));
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 0"));
                }

                break;
            case 23:
                if (n1 == null)
                {
                    name = StringHelper.format("adj{0}", TypeUtils.asObject(adjIndex.size() + 1));
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 6500"));
                    name = StringHelper.format("adj{0}", TypeUtils.asObject(adjIndex.size() + 1));
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 0"));
                }

                break;
            case 26:
                if ((n1 != null) && (TypeUtils.convertBase(Long.valueOf(n1.getValue()), 10) == 5665))
                {
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 26227"));
                }

                break;
            case 28:
                if ((n1 != null) && (TypeUtils.convertBase(Long.valueOf(n1.getValue()), 10) == 16518))
                {
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 76472"));
                }

                break;
            // Adds one adjustment when the attribute is absent and a different one when its
            // converted value is 6924. Any other value adds nothing.
            case 37:
                if (n1 == null)
                {
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 55556"));
                }
                else if (TypeUtils.convertBase(Long.valueOf(n1.getValue()), 10) == 6924)
                {
                    adjIndex.set_Item(name, adjIndex.size() + 1);
                    adjs.addItem(new ShapeAdjustment(name, "val 32056"));
                }

                break;
            // Like case 9, this adds its adjustment whatever n1 holds.
            case 39:
                adjIndex.set_Item(name, adjIndex.size() + 1);
                adjs.addItem(new ShapeAdjustment(name, "val 44444"));
                break;
        }
    }
}
