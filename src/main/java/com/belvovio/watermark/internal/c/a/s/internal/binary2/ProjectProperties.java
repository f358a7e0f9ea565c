/*
 * Reads and writes the key/value properties of the PROJECT stream (MS-OVBA 2.3.1) as a list of
 * items kept in the order they are met. read requires the first pair to be ID, then takes pairs
 * until it has stored one whose key is GC. Each known key becomes its own item type, and any other
 * key becomes a ValueItem. write replays the items in list order. createDefault fills the list for
 * a new project in place of reading one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.io.StringReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.TextWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class ProjectProperties
{
    private ResizableList<KeyValueItem> items = new ResizableList();
    /**
     * The switch in read matches on these positions, so adding or reordering names must keep its
     * cases in step.
     */
    private static final NameTable KEY_NAMES = new NameTable("ID", "Module", "Name", "HelpContextID", "CMG", "DPB", "GC");

    void read(StringReader ir) {
        KeyValuePair<String, String> firstItem = KeyValueParser.parsePair(ir).copy();
        // A stream that does not begin with ID is rejected before any item is stored.
        if (!"ID".equals(firstItem.getKey()))
            throw new RecordFormatException();

        KeyValuePair<String, String> keyValue;
        IdItem idItem = new IdItem(firstItem.getValue());
        this.items.addItem(idItem);

        // Reads key/value pairs until the "GC" key has been consumed
        do {
            // The loop test runs after the pair is stored, so the GC pair itself ends up as the
            // last item read.
            keyValue = KeyValueParser.parsePair(ir);
            switch (KEY_NAMES.indexOf(keyValue.getKey())) {
                case 0:  // "ID"
                    IdItem duplicateIdItem = new IdItem(keyValue.getValue());
                    this.items.addItem(duplicateIdItem);
                    break;
                case 1:  // "Module"
                    ModuleItem moduleItem = new ModuleItem(keyValue.getValue());
                    this.items.addItem(moduleItem);
                    break;
                case 2:  // "Name"
                    NameItem nameItem = new NameItem(keyValue.getValue());
                    this.items.addItem(nameItem);
                    break;
                case 3:  // "HelpContextID"
                    HelpContextIdRecord helpContextIdItem = new HelpContextIdRecord(keyValue.getValue());
                    this.items.addItem(helpContextIdItem);
                    break;
                case 4:  // "CMG"
                    CmgItem cmgItem = new CmgItem(keyValue.getValue());
                    this.items.addItem(cmgItem);
                    break;
                case 5:  // "DPB"
                    DpbStream dpbItem = new DpbStream(keyValue.getValue());
                    this.items.addItem(dpbItem);
                    break;
                case 6:  // "GC"
                    GcItem gcItem = new GcItem(keyValue.getValue());
                    this.items.addItem(gcItem);
                    break;
                // Any other key is kept with its own key and value, so the line can be carried
                // through unchanged.
                default:
                    ValueItem defaultItem = new ValueItem(keyValue.getValue(), keyValue.getKey());
                    this.items.addItem(defaultItem);
                    break;
            }
        } while (!this.isGcKey(keyValue.getKey()));
    }

    void write(TextWriter ow) {
        // Items are written in the order they were read or created, so a read stream keeps its
        // line order.
        for (KeyValueItem item : this.items) {
            item.write(ow);
        }
    }

    /**
     * The PROJECT stream's properties of a new project (MS-OVBA 2.3.1): ID, Name, HelpContextID,
     * CMG, DPB and GC, each value between double quotes as MS-OVBA gives them (ProjectId = "ID="
     * DQUOTE ProjectCLSID DQUOTE ...) and as a read stream keeps them (the values are kept raw).
     */
    void createDefault(String name) {
        // One id feeds the ID item and, through copies, each EncodedValue's project key, so CMG,
        // DPB and GC are encrypted against the ID that is written.
        Guid id = Guid.newGuid().copy();

        String idValue = StringHelper.toUpperCase(id.toString("B"));
        IdItem idItem = new IdItem(quote(idValue));
        this.items.addItem(idItem);

        NameItem nameItem = new NameItem(quote(name));
        this.items.addItem(nameItem);

        HelpContextIdRecord helpContextIdItem = new HelpContextIdRecord(quote("0"));
        this.items.addItem(helpContextIdItem);

        // CMG encodes four zero bytes, DPB one zero byte and GC the byte 0xFF, and each
        // EncodedValue draws its own random seed.
        EncodedValue cmgValue = new EncodedValue(id.copy(), 4L, new byte[] { 0, 0, 0, 0 });
        CmgItem cmgItem = new CmgItem(quote(cmgValue.toString()));
        this.items.addItem(cmgItem);

        EncodedValue dpbValue = new EncodedValue(id.copy(), 1L, new byte[] { 0 });
        DpbStream dpbItem = new DpbStream(quote(dpbValue.toString()));
        this.items.addItem(dpbItem);

        EncodedValue gcValue = new EncodedValue(id.copy(), 1L, new byte[] { (byte)0xFF });
        GcItem gcItem = new GcItem(quote(gcValue.toString()));
        this.items.addItem(gcItem);
    }

    /**
     * Wraps the value in double quotes, so 0 becomes "0".
     */
    private static String quote(String value) {
        return "\"" + value + "\"";
    }

    /**
     * The comparison is exact and case-sensitive, so a key of gc does not end the loop.
     */
    private boolean isGcKey(String key) {
        return "GC".equals(key);
    }
}
