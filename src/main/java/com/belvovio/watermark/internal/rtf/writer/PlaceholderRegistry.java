package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The placeholders of a document's content controls (ECMA-376 part 1, 17.5.2.25 w:placeholder):
 * the glossary document parts, of the building block placeholder type, whose content a control
 * shows while it is empty, by name. A control of a kind takes the placeholder the document's
 * controls of that kind use.
 */
final class PlaceholderRegistry
{
    /** The building block placeholder type of a document part (ECMA-376 w:docPartPr w:types, "bbPlcHdr"). */
    private static final int PLACEHOLDER_PART_TYPE = 6;

    private final DocumentContext document;
    private final HashMap<String, DocPart> parts = new HashMap<String, DocPart>();
    private final HashMap<Integer, DocPart> partsByControlType = new HashMap<Integer, DocPart>();
    private final ArrayList<ContentControl> controls = new ArrayList<ContentControl>();

    PlaceholderRegistry(DocumentContext document)
    {
        this.document = document;
    }

    /**
     * The placeholder the document's controls of that kind (ContentControl.getSdtType) use, or
     * null while none is registered.
     */
    DocPart findForSdtType(int sdtType)
    {
        return partsByControlType.get(sdtType);
    }

    /**
     * The placeholder part of the control's placeholder name, made where the registry holds none
     * of that name or where replace is set.
     */
    DocPart createPlaceholder(ContentControl control, boolean replace)
    {
        String name = control.getPlaceholderName();
        DocPart part = parts.get(name);
        if (part == null || replace)
        {
            part = new DocPart(document);
            part.setName(name);
            part.setType(PLACEHOLDER_PART_TYPE);
            parts.put(name, part);
        }
        return part;
    }

    /**
     * Records the control and the placeholder it is bound to; the first bound control of a kind
     * gives that kind's placeholder.
     */
    void register(ContentControl control)
    {
        if (!controls.contains(control))
        {
            controls.add(control);
        }
        DocPart part = control.getBinding();
        if (part != null)
        {
            if (part.getName() != null && !parts.containsKey(part.getName()))
            {
                parts.put(part.getName(), part);
            }
            if (!partsByControlType.containsKey(control.getSdtType()))
            {
                partsByControlType.put(control.getSdtType(), part);
            }
        }
    }
}
