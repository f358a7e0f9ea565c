/*
 * Translates animation effect data onto shape objects. The "to" value and attribute name of an
 * AnimationNode are looked up in two fixed tables. Set-attribute values paired with key times
 * become TimedValue entries on a TableShape. Any name missing from the tables goes to the reader
 * context's warning log at level 1 instead of throwing, so processing carries on past it.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SetAttributes;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import java.util.Iterator;

class EffectMapper
{
    /**
     * Lookup for the effect's "to" value. Its only entry maps "visible" to itself, so any other
     * value produces a warning.
     */
    private static final GenericDictionary<String, String> visibleMap = new GenericDictionary<String, String>();

    static
    {
        visibleMap.addItem("visible", "visible");
    }

    /**
     * Maps the attribute names an effect may target to the names written out, e.g. "width" to
     * "ppt_w". mapAttributeNames also uses it for text substitution.
     */
    private static final GenericDictionary<String, String> attributeMap = new GenericDictionary<String, String>();

    static
    {
        attributeMap.addItem("visibility", "style.visibility");
        attributeMap.addItem("width", "ppt_w");
        attributeMap.addItem("height", "ppt_h");
    }

    public static void applyToEffect(OleShape vmlShape, AnimationNode effect, BigEndianReader reader)
    {
        // The two lookups are independent. An unknown "to" value only logs a warning, and the
        // attribute name below is still handled.
        if (visibleMap.containsKey(effect.getTo()))
            vmlShape.setTo(visibleMap.get_Item(effect.getTo()));
        else
            reader.getContext().getWarningLog().warn(
                    StringHelper.format("Unknown \"to\" effect: {0}", effect.getTo()),
                    1);
        if (attributeMap.containsKey(effect.getAttributeName()))
            vmlShape.getAttributeNames().addItem(ShapeTextItem.create(attributeMap.get_Item(effect.
                    getAttributeName())));
        else
            reportUnknownAttribute(effect.getAttributeName(), reader);
    }

    public static void applyAttribute(TableShape vmlShape, AnimationNode tlect, BigEndianReader reader)
    {
        if (attributeMap.containsKey(tlect.getAttributeName()))
            vmlShape.getAttributeNames().addItem(ShapeTextItem.create(attributeMap.get_Item(tlect.getAttributeName())));
        else
            reportUnknownAttribute(tlect.getAttributeName(), reader);
    }

    public static void applyAttributeValues(TableShape rhtArea, SetAttributes el,
                                            BigEndianReader reader)
    {
        TimedValueCollection rkl = (TimedValueCollection) (rhtArea.getTimedValues());
        // A missing formula becomes an empty string before mapping, so name is never null here.
        String name = mapAttributeNames(ValueUtils.hasValue(el.getFormula()) ? el.getFormula() : "");
        String[] vls = StringHelper.split(el.getValues(), ';');
        String[] keyTimes = StringHelper.split(el.getKeyTimes(), ';');
        int i;
        int length = vls.length;
        // Values and key times are paired by position. If their counts differ, nothing at all is
        // added to the collection.
        if (length != keyTimes.length)
            return;
        for (i = 0; i < length; i++)
        {
            String value = vls[i];
            String time = keyTimes[i];
            String mappedValue = mapAttributeNames(value);
            float[] timeNo = new float[]{0f};
            boolean parsed = FloatExtensions.tryParse(time, timeNo);

            // Key times are scaled by 100, so "0.5" gives 50. An entry whose time does not parse
            // is skipped silently.
            if (parsed) rkl.add(new TimedValue(timeNo[0] * 100, mappedValue, name));
        }
    }

    private static String mapAttributeNames(String value)
    {
        // Each attributeMap key is passed to StringHelper.replace with "#" plus its mapped name.
        // With a plain text replace, "width" becomes "#ppt_w".
        Iterator iterator = attributeMap.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                value = StringHelper.replace(value, (String) keyValuePair.getKey(),
                        StringHelper.format("#{0}", keyValuePair.getValue()));
            }
        } finally
        {
            // The iterator is disposed only if it implements Disposable. Being in the finally
            // block, this also runs when a cast above throws.
            if (TypeUtils.canCastTo(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }
        return value;
    }

    private static void reportUnknownAttribute(String name, BigEndianReader reader)
    {
        reader.getContext().getWarningLog().warn(
                StringHelper.format("Unknown effect attribute: {0}", name), 1);
    }
}
