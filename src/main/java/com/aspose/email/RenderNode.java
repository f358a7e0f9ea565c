/*
 * Node that copies itself, reports its length and renders through a RenderContext.
 */
package com.aspose.email;

interface RenderNode
{
    RenderNode duplicate();

    long getLength();

    void render(RenderContext sheetWriter, ItemProperty rowPosition, PropertyDictionary columns);
}
