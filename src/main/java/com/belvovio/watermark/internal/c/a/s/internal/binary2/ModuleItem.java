package com.belvovio.watermark.internal.c.a.s.internal.binary2;

/**
 * Key-value item named "Module": a procedural module of the project (MS-OVBA 2.3.1, ProjectStdModule).
 */
class ModuleItem extends KeyValueItem {
    public ModuleItem(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "Module";
    }
}
