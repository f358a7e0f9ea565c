package com.belvovio.watermark.internal.c.a.pd.internal.cadobjects;

import com.belvovio.watermark.internal.c.a.pd.internal.dxf.DimensionRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.recordreaders.EntityReader;
import com.belvovio.watermark.internal.c.a.pd.internal.recordreaders.RecordReader;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;
import com.belvovio.watermark.internal.system.EnumHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A block definition of a DXF file (DXF reference, "BLOCKS Section"): the BLOCK record (its name,
 * group code 2; base point; flags), the entities up to ENDBLK, and the ENDBLK record.
 */
public class CadBlock extends CadModelerBase {
    private final List<CadGraphicalEntity> entities = new ArrayList<CadGraphicalEntity>();
    private CadModelerBase end;

    /** The block's name (group code 2). */
    public String getName() {
        return getText(2);
    }

    /** The entities of the block, in the order the file gives them. */
    public List<CadGraphicalEntity> getEntities() {
        return entities;
    }

    /** The ENDBLK record; null before the block is read. */
    public CadModelerBase getEnd() {
        return end;
    }

    /**
     * Reads the block from the group after its 0 BLOCK group: the BLOCK record, each entity (of
     * the types the model holds; others are passed over) up to 0 ENDBLK, and the ENDBLK record.
     * The 0 group after the block (the next BLOCK, or ENDSEC) is given back to the item reader.
     */
    public void read(EntityReader reader, boolean r12) {
        readRecord(this, reader.readRecord(), r12);
        PdfItem item = reader.getCurrentItem();
        while (!"ENDBLK".equals(item.getName()) && !"ENDSEC".equals(item.getName())) {
            CadGraphicalEntity entity = DimensionRegistry.createEntity(entityType(item.getName()));
            if (entity != null) {
                readRecord(entity, reader.readRecord(), r12);
                entities.add(entity);
            } else {
                reader.skipRecord();
            }
            item = reader.getCurrentItem();
        }
        if ("ENDBLK".equals(item.getName())) {
            end = new CadModelerBase() {
            };
            readRecord(end, reader.readRecord(), r12);
        }
        reader.release();
    }

    private static void readRecord(CadModelerBase target, RecordReader record, boolean r12) {
        if (r12) {
            target.readR12(record);
        } else {
            target.read(record);
        }
        record.getCurrentItem();
    }

    private static int entityType(String name) {
        try {
            return (int) EnumHelper.parse(EntityType.class, name);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
