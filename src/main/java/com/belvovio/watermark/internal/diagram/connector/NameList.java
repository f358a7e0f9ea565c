/*
 * Reads a list of names once, at construction, from the children of the record returned by
 * findChild(50); if that child is missing the list stays empty. Each child contributes one entry
 * in iteration order: a string read from offset 4 of its value bytes, or an empty string when the
 * value has 4 bytes or fewer.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

class NameList {
    private PropertyRecord record;
    private ArrayList<String> names = new ArrayList<String>();

    public NameList(PropertyRecord record) {
        this.record = record;
        readNames();
    }

    /// <summary>
    /// array containing the names in the list
    /// </summary>
    ArrayList<String> getNames() {
        return names;
    }


    private void readNames() {
        PropertyRecord record0 = record.findChild(50);
        if (record0 != null) {
            Iterator iterator = record0.getChildren().iterator();
            while (iterator.hasNext()) {
                PropertyRecord record1 = (PropertyRecord) iterator.next();
                String name = "";
                byte[] data = record1.getValue().toByteArray();
                if (data.length > 4)
                    name = ByteReader.readString(data, 4);

                names.add(name);
            }
        }
    }
}
