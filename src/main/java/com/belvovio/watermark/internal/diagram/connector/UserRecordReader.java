/*
 * Reads one user-defined row from a record block into a User. readProperties sets the row id from
 * the record header, copies the names found under that id, decodes the value cell through
 * FormulaCellReader and reads the option flag. readFormulas reads the value formula, inheriting
 * from the master's user with the same id, and then the option formula.
 */
package com.belvovio.watermark.internal.diagram.connector;

class UserRecordReader extends GroupRecord {
    private User user;
    private DataBlock header;
    private byte[] data;
    private StyleContext context;
    private ControlBinaryContext container;
    private ShapeNameIndex shapeNames;

    public UserRecordReader(StyleContext docContext, User user, DataBlock header, ControlBinaryContext container, ShapeNameIndex names) {
        super(docContext, header.getData(), user.getResourceNode(), 0x0F, container);
        this.user = user;
        this.header = header;
        this.data = header.getData();
        this.context = docContext;
        this.container = container;
        this.shapeNames = names;
    }

    // read formulas
    @Override
    protected void readFormulas() throws Exception {
        // The flag byte at 14 is passed to readInheritedFormula for the value cell.
        int ruFlag = data[14] & 0xff;
        // ctxUser is null when there is no master or the master has no user with this id, and then
        // nothing is inherited.
        User ctxUser = getMaster() == null ? null : getMaster().getUsers().getByID(user.getID());

        readInheritedFormula(user.getValueCell().getFormula(), (ctxUser == null) ? null : ctxUser.getValueCell().getFormula(), 0, ruFlag, 0x01);
        readFormula(user.getOptionCell().getFormula(), 0x01);
    }

    // read id and other properties
    @Override
    protected void readProperties() throws Exception {
        loadUserName();
        loadAssociations();
        loadOptions();
    }


    private void loadUserName() {
        user.setID(header.getRecordHeader().getId());
        // The names are set only when the index holds an entry for this id.
        ShapeNameEntry reference = shapeNames.find((long) header.getRecordHeader().getId());
        if (reference != null) {
            user.setName(reference.getName());
            user.setNameU(reference.getNameU());
        }
    }

    private void loadAssociations() throws Exception {
        // Passes 1 as shiftLevel, so data[0] is the type byte and the value starts at data[1].
        FormulaCellReader reader = new FormulaCellReader(context, user.getValueCell(), user.getResourceNode(), data, container, 0x01, 0, 0x0F);
        reader.load(0);

    }

    private void loadOptions() {
        // The option flag is read from byte 9.
        readFlag(user.getOptionCell(), 0x09, 0x01);
    }
}
