package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.core.lib.pdf.internal.cad.CadBlock;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * What a drawing's pages are drawn from: its objects (the modelers: layouts and the other objects
 * of its OBJECTS section), its blocks by name, and the entities of its model space (its ENTITIES
 * section).
 */
public class ResourceSet {
    private final CadModelerBase[] modelers;
    private final GenericDictionary<String, CadBlock> xObjects = new GenericDictionary<String, CadBlock>();
    private final CadGraphicalEntity[] defaultEntities;
    private final PdfInfoSet drawing;

    public ResourceSet(PdfInfoSet drawing) {
        this.drawing = drawing;
        this.modelers = drawing.getObjects() == null ? new CadModelerBase[0]
                : drawing.getObjects().toArray(new CadModelerBase[0]);
        if (drawing.getBlocks() != null) {
            for (java.util.Map.Entry<String, com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock> block
                    : drawing.getBlocks().entrySet()) {
                this.xObjects.addItem(block.getKey(), new CadBlock(block.getValue()));
            }
        }
        this.defaultEntities = drawing.getEntities() == null ? new CadGraphicalEntity[0]
                : drawing.getEntities().toArray(new CadGraphicalEntity[0]);
    }

    /** The drawing the resources are of. */
    public PdfInfoSet getDrawing() {
        return this.drawing;
    }

    public CadModelerBase[] getModelers() {
        return this.modelers;
    }

    public GenericDictionary<String, CadBlock> getXObjects() {
        return this.xObjects;
    }

    public CadGraphicalEntity[] getDefaultEntities() {
        return this.defaultEntities;
    }
}
