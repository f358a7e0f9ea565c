/*
 * Holds a start and an end point read from a text expression or from a list of parsed floats. Both
 * entry points record the runtime type name, fill the two points from six consecutive values, and
 * return the same object.
 */
package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;

public class LinearTransform extends EmbeddedList
{
    private Vector3 start;
    private Vector3 end;

    @Override
    public EmbeddedList parse(String expression)
    {
        setTypeName(ObjectHelper.getType(this).getName());
        GenericList parts = EmbeddedList.parseValues(expression);
        // Indices 0 to 2 give the start and 3 to 5 the end, so at least six values are needed;
        // each point gets a fourth component of 1.
        this.start = new Vector3((float)parts.get_Item(0), (float)parts.get_Item(1), (float)parts.get_Item(2), 1F);
        this.end = new Vector3((float)parts.get_Item(3), (float)parts.get_Item(4), (float)parts.get_Item(5), 1F);
        return this;
    }

    @Override
    public EmbeddedList fromValues(GenericList<Integer> matches, GenericList<Float> values, GenericList<String> names)
    {
        setTypeName(ObjectHelper.getType(this).getName());
        this.start = new Vector3(values.get_Item(0), values.get_Item(1), values.get_Item(2), 1F);
        this.end = new Vector3(values.get_Item(3), values.get_Item(4), values.get_Item(5), 1F);
        return this;
    }
}
