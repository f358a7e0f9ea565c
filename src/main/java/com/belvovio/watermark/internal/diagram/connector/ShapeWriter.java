/*
 * Serializes one shape, and every shape nested under it, into the element stream of a FormatType18
 * writer. writeShape opens a Shape element and adds identity and master attributes. It then emits
 * a fixed sequence of sections and property blocks, and finally nests child shapes inside a Shapes
 * element, using a fresh ShapeWriter per child that shares the same writer. List-backed sections
 * follow one pattern: they are skipped when the list's getCount() is 0, and otherwise a Section
 * element whose N attribute names the list holds one row per item. Single-object blocks are handed
 * to a dedicated writer with no check.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ShapeWriter {
    
    /**
     * The shape whose data is written; it is fixed for this instance, and each nested child gets
     * its own instance.
     */
    private Shape shape;
    /**
     * Output shared by this object, every delegated row writer and all child ShapeWriters, so
     * everything lands in one stream in call order.
     */
    private FormatType18 writer;

    ShapeWriter(Shape shape, FormatType18 writer) {
        this.shape = shape;
        this.writer = writer;
    }

    /**
     * writeShapeIdentity adds attributes to the open Shape start tag, so it runs before any step
     * that opens a child element. writeShapes comes last so nested shapes follow every section of
     * their parent, and writeEndElement closes Shape only after all of them.
     */
    void writeShape()throws Exception {
        writer.writeStartElement("Shape");
        this.writeShapeIdentity();
        this.writeLineProperties();
        this.writeActions();
        this.writeFillProperties();
        this.writeGeometryRows();
        this.writeShapeGeometry();
        this.writeTextProperties();
        this.writeShapeStyle();
        this.writeShapeTransform();
        this.writeShapeTextRows();
        this.writeShapeLayout();
        this.writeEvents();
        this.writeStyleSheets();
        this.writeUsers();
        this.writeShapeBounds();
        this.writeShapeProtection();
        this.writeShapeAppearance();
        this.writeShapeFormat();
        this.writeShapeTextBlock();
        this.writeShapeActions2();
        this.writeShapeCharacters();
        this.writeShapeParagraphs();
        this.writeFormatting();
        this.writeControls();
        this.writeProperties();
        this.writeScratches();
        this.writeFields();
        this.writeTabs();
        this.writeHyperlinks();
        this.writeTextBlock();
        this.writeConnections();
        this.writeConnectionsAbcd();
        this.writeParagraphs();
        this.writeCharacters();
        this.writeGeometries();
        this.writeRelatedShape();
        this.writeData1();
        this.writeData2();
        this.writeData3();
        this.writeTextFormat();
        this.writeShapes();
        this.writer.writeEndElement();
    }

    public void writeShapes()throws Exception {
        // The Shapes wrapper and its children are written only when aBd().b() returns false.
        if (!shape.aBd().b()){
            this.writer.writeStartElement("Shapes");
            
            this.writeChildShapes();
            
            this.writer.writeEndElement();
        }
    }

    public void writeChildShapes()throws Exception {
        
        // The loop variable shadows the shape field, so each iteration passes the child, not this
        // shape, to a new ShapeWriter; recursion goes as deep as the shapes are nested.
        for (Shape shape : (Iterable<Shape>) this.shape.aBd()){
            ShapeWriter shapeDumper = new ShapeWriter(shape, writer);
            shapeDumper.writeShape();
        }
    }

    public void writeScratches()throws Exception {
        // The zero check keeps an empty Section from being written; every list section below uses
        // the same guard.
        if (this.shape.ayl().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Scratch");
        
        // Each item becomes one row inside the single Section, in the list's iteration order.
        for (Scratch scratch : (Iterable<Scratch>) this.shape.ayl()){
            new ScratchWriter(scratch, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeActions()throws Exception {
        if (this.shape.aCA().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Actions");
                
        for (Act action : (Iterable<Act>) this.shape.aCA()){
            ActWriter actionDumper = new ActWriter(action, this.writer);
            actionDumper.write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeCharacters()throws Exception {
        if (this.shape.aEq().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Character");
        
        for (Char character : (Iterable<Char>) this.shape.aEq()){
            new FormatType20(character, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeUsers()throws Exception {
        if (this.shape.ayo().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");        
        this.writer.writeAttribute("N", "User");
        
        for (User user : (Iterable<User>) this.shape.ayo()){
            new UserWriter(user, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeProperties()throws Exception {
        if (this.shape.ayp().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Property");
                
        for (Prop prop : (Iterable<Prop>) this.shape.ayp()){
            new CheckBoxWriter(prop, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeHyperlinks()throws Exception {
        if (this.shape.ayq().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Hyperlink");
        
        for (Hyperlink hyperlink : (Iterable<Hyperlink>) this.shape.ayq()){
            new MessagePart(hyperlink, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeTextBlock()throws Exception {
        // There is no count or null check here, so TextBlockWriter is invoked for every shape,
        // even one whose text block holds nothing.
        new TextBlockWriter(this.shape.aED(), this.writer).write();
    }

    public void writeControls()throws Exception {
        if (this.shape.aEt().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Control");
        
        for (Control control : (Iterable<Control>) this.shape.aEt()){
            new FormatType11(control, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeConnections()throws Exception {
        if (this.shape.aym().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Connection");
        
        for (Connection connection : (Iterable<Connection>) this.shape.aym()){
            new FormatType14(connection, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeConnectionsAbcd()throws Exception {
        if (this.shape.ayn().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "ConnectionABCD");
             
        for (ConnectionABCD connectionAbcd : (Iterable<ConnectionABCD>) this.shape.ayn()){
            // This local named writer shadows the field; this.writer is passed explicitly so the
            // row goes to the shared stream. The same pattern appears in writeFields,
            // writeShapeStyle and writeShapeProtection.
            FormatType13 writer = new FormatType13(connectionAbcd, this.writer);
            writer.write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeFields()throws Exception {
        if (this.shape.aEs().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Field");
        
        // shape.d() runs only when at least one field exists, after the Field Section is opened
        // and before any field row is written; moving it above the guard would run it for shapes
        // with no fields.
        this.shape.d();
        
        for (Field field : (Iterable<Field>) this.shape.aEs()){
            FieldWriter writer = new FieldWriter(field, this.writer);
            writer.write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeParagraphs()throws Exception {
        if (this.shape.aEr().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        
        this.writer.writeAttribute("N", "Paragraph");
                
        for (Para paragraph : (Iterable<Para>) this.shape.aEr()){
            new ParaWriter(paragraph, this.writer).write();
        }
        
        this.writer.writeEndElement();
    }

    public void writeTextFormat()throws Exception {
        new TextFormatWriter(this.shape.ayt(), this.writer).write();
    }

    public void writeFormatting()throws Exception {
        new FormattingWriter(this.shape.ayu(), this.writer).write();
    }

    public void writeData1()throws Exception {
        // A null value and a zero-length string both skip the Data1 element, so no empty element
        // is written; Data2 and Data3 follow the same rule.
        if (this.shape.getData1() != null && this.shape.getData1().length() != 0){
            this.writer.writeElement("Data1", this.shape.getData1());
        }
    }

    public void writeData2()throws Exception {
        if (this.shape.getData2() != null && this.shape.getData2().length() != 0){
            this.writer.writeElement("Data2", this.shape.getData2());
        }
    }

    public void writeData3()throws Exception {
        if (this.shape.getData3() != null && this.shape.getData3().length() != 0){
            this.writer.writeElement("Data3", this.shape.getData3());
        }
    }

    public void writeTabs()throws Exception {
        // The guard counts tab collections, not tabs, so a shape holding only empty collections
        // still gets a Tabs Section with no rows.
        if (this.shape.aEv().getCount() == 0){
            return;}
        
        this.writer.writeStartElement("Section");
        this.writer.writeAttribute("N", "Tabs");
        
        for (TabCollection tabs : (Iterable<TabCollection>) this.shape.aEv()){
            // The nested loop flattens every collection into one Tabs Section, writing tabs
            // collection by collection in iteration order.
            for (Tab tab : (Iterable<Tab>) tabs){
                new DocumentTagWriter(tab, this.writer).write();
            }
        }
        
        this.writer.writeEndElement();
    }

    public void writeLineProperties()throws Exception {
        new Paragraph3(this.shape.aCv(), this.writer).write();
    }

    public void writeGeometryRows()throws Exception {
        new TabStop2(this.shape.aEc(), this.writer).write();
    }

    public void writeFillProperties()throws Exception {
        new FillPropertiesWriter(this.shape.aEf(), this.writer).write();
    }

    public void writeTextProperties()throws Exception {
        new TextPropertiesWriter(this.shape.aEd(), this.writer).write();
    }

    public void writeStyleSheets()throws Exception {
        new StyleSheetsWriter(this.shape.aEF(), this.writer).write();
    }

    public void writeEvents()throws Exception {
        new EventsWriter(this.shape.aEE(), this.writer).write();
    }

    public void writeShapeStyle()throws Exception {
        // Reads ayX() from the same aEd() object that writeTextProperties serializes, so two
        // blocks come from one source.
        ShapeStyleWriter writer = new ShapeStyleWriter(this.shape.aEd().ayX(), this.writer);
        writer.write();
    }

    public void writeShapeGeometry()throws Exception {
        // Draws from aEc(), the same object writeGeometryRows passes to TabStop2.
        new ShapeGeometryWriter(this.shape.aEc().aAR(), this.writer).write();
    }

    public void writeShapeTransform()throws Exception {
        new ShapeTransformWriter(this.shape.aEe(), this.writer).write();
    }

    public void writeShapeTextRows()throws Exception {
        new FormatType57(this.shape.aEh(), this.writer).write();
    }

    public void writeShapeLayout()throws Exception {
        new ShapeLayoutWriter(this.shape.aEi(), this.writer).write();
    }

    public void writeShapeBounds()throws Exception {
        new ShapeBoundsWriter(this.shape.aEg(), this.writer).write();
    }

    public void writeShapeProtection()throws Exception {
        ShapeProtectionWriter writer = new ShapeProtectionWriter(this.shape.aEj(), this.writer);
        writer.write();
    }

    public void writeShapeAppearance()throws Exception {
        new ShapeAppearanceWriter(this.shape.aEk(), this.writer).write();
    }

    public void writeShapeFormat()throws Exception {
        new StringDecoder(this.shape.aEl(), this.writer).write();
    }

    public void writeShapeTextBlock()throws Exception {
        new ShapeTextBlockWriter(this.shape.aEm(), this.writer).write();
    }

    public void writeShapeActions2()throws Exception {
        new ShapeActionsWriter(this.shape.aEn(), this.writer).write();
    }

    public void writeShapeCharacters()throws Exception {
        new FormatType05(this.shape.aEo(), this.writer).write();
    }

    public void writeShapeParagraphs()throws Exception {
        new ShapeParagraphsWriter(this.shape.aEp(), this.writer).write();
    }

    public void writeGeometries()throws Exception {
        // Unlike the list sections, geometries get no wrapping Section and no count check; each
        // GeomWriter writes directly under Shape, and an empty list writes nothing.
        for (Geom geometry : (Iterable<Geom>) this.shape.aEu()){
            new GeomWriter(geometry, this.writer).write();
        }
    }

    public void writeRelatedShape()throws Exception {
        // The related-shape block is skipped when aEb().c() returns true.
        if (!this.shape.aEb().c()){
            new RelatedShapeWriter(this.shape.aEb(), this.writer).write();
        }
    }

    private void writeShapeIdentity()throws Exception {
        this.writer.writeValue("ID", this.shape.getID());
        this.writer.writeValue("Del", this.shape.getDel());
        this.writeMasterAttributes();
        this.writer.writeValue("UniqueID", this.shape.ayj());
        
        // getName() and getNameU() are dereferenced without a null check, so both must return
        // non-null values; a zero-length value leaves the attribute out.
        if (this.shape.getName().length() != 0){
            this.writer.writeAttribute("Name", this.shape.getName());
        }
        if (this.shape.getNameU().length() != 0){
            this.writer.writeAttribute("NameU", this.shape.getNameU());
        }
        // Type is always written, converted to text by MathUtils.typeToString.
        this.writer.writeAttribute("Type", MathUtils.typeToString(this.shape.getType()));
        // Each style attribute holds the ID of the referenced object and is left out when that
        // reference is null.
        if (this.shape.ayh() != null){
            this.writer.writeAttribute("FillStyle", this.shape.ayh().getID());
        }
        if (this.shape.ayg() != null){
            this.writer.writeAttribute("LineStyle", this.shape.ayg().getID());
        }
        if (this.shape.ayi() != null){
            this.writer.writeAttribute("TextStyle", this.shape.ayi().getID());
        }
    }

    /**
     * Writes at most one of two references: a Master attribute from aEx().getID() or a MasterShape
     * value from aEw().getID(), and the alreadyExported flag lets the second branch run only when
     * the first did not. Both branches compare aEw().getID() with the ID of aEx().aBd().od(0), so
     * whenever that comparison is reached, aEx().aBd() must hold at least one element.
     */
    public void writeMasterAttributes()throws Exception {
        /// A shape can reference a master in two ways:
        /// - it can be a regular shape and have a master-ID
        /// - it can be a sub-shape of a master, and have a master-shape-ID
        
        boolean alreadyExported = false;
        
        // first try to export as a master-ID
        if (shape.aEx() != null
            && (
                (shape.getType() == 0 && shape.aEy() == null)
                || ((shape.aEy() != null) && (shape.aEy().aEx() == null))
                || 
                (((shape.aEy() == null) || (shape.aEy().getType() != 0))
                 && (shape.aEw() != null) && (shape.aEw().getID() == shape.aEx().aBd().od(0).getID()))
               )
           ){
            // Example: with aEx() non-null, type 0 and aEy() null, the first alternative holds, so
            // Master is written and MasterShape is skipped. With aEx() non-null, aEy() non-null
            // and aEy().aEx() null, Master is written whatever the type.
            this.writer.writeAttribute("Master", shape.aEx().getID());
            alreadyExported = true;
        }
        // otherwise try to export as a master-shape-ID
        if (shape.aEw() != null && !alreadyExported){
            // Example: with aEx() null, aEy() null, type 2 and aEw() non-null, the Master test
            // fails because aEx() is null. Type 2 is neither 0 nor 3 and aEx() is null, so
            // MasterShape gets aEw().getID(). With type 0 or 3 and aEy() null, this branch writes
            // nothing.
            if (((shape.aEy() != null)
                 || (shape.getType() != 0 && shape.getType() != 3))
                // and if it isn't the first shape of a master
                && (
                    (shape.aEx() == null)
                    || (shape.aEy() != null && shape.aEy().getType() == 0)
                    || (shape.aEw().getID() != shape.aEx().aBd().od(0).getID())
                    )
                   ) {
                // only then write the MasterShape
                this.writer.writeValue("MasterShape", shape.aEw().getID());
            }
        }
    }
    
}
