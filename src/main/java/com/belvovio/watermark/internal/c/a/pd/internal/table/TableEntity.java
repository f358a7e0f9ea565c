/*
 * Holds the data of a table entity as typed value holders and lists, all created in the
 * constructor and reached only through accessors. The constructor sets the entity's type code,
 * builds most scalar values through DxfValueFactory.create with the entity itself and the
 * "AcDbTable" subclass name, builds two points from code triples, registers them with the entity,
 * and gives most list fields an empty GenericList. Package-private getters and setters hand out
 * the GenericList objects themselves. Public methods ending in List pass a list through
 * GenericList.toJavaList, while a second group of public getters returns the GenericList directly.
 * accept passes the entity to a DxfVisitor.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.table;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ColorValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;
import java.util.List;

public class TableEntity extends CadGraphicalEntity {
    /**
     * The list fields below start as empty GenericLists in the constructor, so code in this class
     * can append to them without a null check; a package-private setter replaces the whole list
     * object instead of changing the old one.
     */
    private GenericList<ObjectRef> rowHandles;
    private GenericList<ObjectRef> columnHandles;
    private GenericList<ObjectRef> cellHandles;
    private IntValue borderStyle;
    private GenericList<IntValue> overrides;
    private ObjectRef blockRecord;
    private GenericList<DoubleProperty> cellStyles;
    private GenericList<IntValue> merges;
    private GenericList<IntValue> rowStyles;
    private GenericList<IntValue> rowHeights;
    private GenericList<IntValue> columnWidths;
    private GenericList<IntValue> dataCells;
    private GenericList<IntValue> textCells;
    private GenericList<ColorValue> borders;
    private GenericList<ObjectRef> rowObjects;
    private GenericList<IntValue> contents;
    private GenericList<DoubleProperty> cellValues;
    private GenericList<IntValue> mergedCells;
    private GenericList<IntValue> gridLines;
    private GenericList<IntValue> fills;
    private GenericList<IntValue> marginLines;
    private GenericList<IntValue> textStyles;
    private GenericList<IntValue> headerLines;
    /**
     * These scalar holders keep one value each; most are created by the factory and bound to this
     * entity under "AcDbTable", while rowSpacing and columnSpacing are made directly with codes 92
     * and 91.
     */
    private ColorValue numRows;
    private ColorValue numColumns;
    private ColorValue rowCount;
    private ColorValue columnCount;
    private ColorValue tableFlags;
    private GenericList<IntValue> attributes;
    private GenericList<ObjectRef> columnBorders;
    private ObjectRef tableHandle;
    /**
     * Point built from codes 11, 21 and 31; getTableFlags returns this point, not the tableFlags
     * holder.
     */
    private Point3D expand;
    /**
     * Point built from codes 10, 20 and 30 and registered under "AcDbBlockReference";
     * getExtensionData returns it.
     */
    private Point3D blockPoints;
    private GenericList<IntValue> blockRefs;
    private GenericList<IntValue> blockTexts;
    private GenericList<IntValue> comments;
    private ColorValue rowSpacing;
    private ColorValue columnSpacing;
    private ObjectRef textStyleHandle;
    private ObjectRef dataStyleHandle;
    private DoubleProperty styleRef;
    private GenericList<DoubleProperty> cellBlocks;
    private IntValue tableStyle;
    private GenericList<DoubleProperty> cellLinks;
    private GenericList<ObjectRef> rowBorders;
    private GenericList<ObjectRef> rowBorderLines;
    private GenericList<IntValue> cellFills;
    private GenericList<DoubleProperty> cellOverrides;
    private IntValue cellStyleRef;
    private GenericList<IntValue> rowFills;
    private GenericList<IntValue> columnFills;
    private GenericList<IntValue> headerFills;
    private GenericList<IntValue> rowLines;
    private GenericList<ColorValue> cellObjects;
    private GenericList<DoubleProperty> links;
    private GenericList<IntValue> dependents;
    private GenericList<IntValue> linkedObjects;

    /**
     初始化表实体的实例。
     */
    public TableEntity() {
        String s = "AcDbTable";
        // Type code 39 is handed to the base class; the rest of the constructor only builds this
        // entity's own fields.
        setTypeCode(39);
        // tableStyle is made directly with code 280 and no subclass name, unlike the factory-made
        // values, and setTableStyle can later swap the whole object.
        tableStyle = new IntValue(280);
        // blockRecord comes from the one-argument createValue(2), not the three-argument create,
        // so it is tied to this entity only by the addProperty call further down.
        blockRecord = (ObjectRef) DxfValueFactory.createValue(2);
        blockPoints = Point3D.fromCodes(10, 20, 30);
        // Registering the point under "AcDbBlockReference" with this entity sets it apart from the
        // "AcDbTable" values around it.
        blockPoints.register("AcDbBlockReference", this);
        textStyleHandle = (ObjectRef) DxfValueFactory.create(342, this, "AcDbTable");
        dataStyleHandle = (ObjectRef) DxfValueFactory.create(343, this, "AcDbTable");
        numRows = (ColorValue) DxfValueFactory.create(90, this, "AcDbTable");
        columnSpacing = new ColorValue(91);
        rowSpacing = new ColorValue(92);
        numColumns = (ColorValue) DxfValueFactory.create(93, this, "AcDbTable");
        rowCount = (ColorValue) DxfValueFactory.create(94, this, "AcDbTable");
        columnCount = (ColorValue) DxfValueFactory.create(95, this, "AcDbTable");
        tableFlags = (ColorValue) DxfValueFactory.create(96, this, "AcDbTable");
        expand = Point3D.fromCodes(11, 21, 31);
        getTableFlags().register("AcDbTable", this);
        cellBlocks = new GenericList<>();
        cellValues = new GenericList<>();
        contents = new GenericList<>();
        dataCells = new GenericList<>();
        textCells = new GenericList<>();
        rowStyles = new GenericList<>();
        columnWidths = new GenericList<>();
        rowHeights = new GenericList<>();
        borders = new GenericList<>();
        cellStyleRef = (IntValue) DxfValueFactory.create(178, this, "AcDbTable");
        styleRef = (DoubleProperty) DxfValueFactory.create(145, this, "AcDbTable");
        tableHandle = (ObjectRef) DxfValueFactory.create(344, this, "AcDbTable");
        // The setters called here store the new list in its field just as the plain assignments
        // do; setter and assignment can be swapped without changing the result.
        setRowObjects(new GenericList<>());
        setRowHandles(new GenericList<>());
        setColumnBorders(new GenericList<>());
        addProperty("AcDbBlockReference", blockRecord);
        cellStyles = new GenericList<>();
        borderStyle = (IntValue) DxfValueFactory.create(179, this, "AcDbTable");
        columnHandles = new GenericList<>();
        cellHandles = new GenericList<>();
        setRowBorders(new GenericList<>());
        setCellLinks(new GenericList<>());
        setMerges(new GenericList<>());
        setFills(new GenericList<>());
        setOverrides(new GenericList<>());
        setTextStyles(new GenericList<>());
        setMarginLines(new GenericList<>());
        setMergedCells(new GenericList<>());
        setGridLines(new GenericList<>());
        setComments(new GenericList<>());
        setLinkedObjects(new GenericList<>());
        setBlockRefs(new GenericList<>());
        setBlockTexts(new GenericList<>());
        setHeaderLines(new GenericList<>());
        setRowLines(new GenericList<>());
        setHeaderFills(new GenericList<>());
        setRowFills(new GenericList<>());
        setColumnFills(new GenericList<>());
        attributes = new GenericList<>();
        links = new GenericList<>();
        cellOverrides = new GenericList<>();
        cellFills = new GenericList<>();
        dependents = new GenericList<>();
        setCellObjects(new GenericList<>());
    }

    GenericList<ObjectRef> getRowHandles() {
        return rowHandles;
    }

    /**
     * Each public List method passes the package-private GenericList through
     * GenericList.toJavaList; anything the caller may do with the result depends on that
     * conversion.
     */
    public List<ObjectRef> getRowHandleList() {
        return GenericList.toJavaList(getRowHandles());
    }

    void setRowHandles(GenericList<ObjectRef> value) {
        rowHandles = value;
    }

    GenericList<ObjectRef> getColumnHandles() {
        return columnHandles;
    }

    public List<ObjectRef> getColumnHandleList() {
        return GenericList.toJavaList(getColumnHandles());
    }

    GenericList<ObjectRef> getCellHandles() {
        return cellHandles;
    }

    public List<ObjectRef> getCellHandleList() {
        return GenericList.toJavaList(getCellHandles());
    }

    GenericList<IntValue> getOverrides() {
        return overrides;
    }

    public List<IntValue> getOverrideList() {
        return GenericList.toJavaList(getOverrides());
    }

    void setOverrides(GenericList<IntValue> value) {
        overrides = value;
    }

    /**
     获取块名称。
     
     @return 块名称。
     */
    public String getBlockName() {
        return blockRecord.getValue();
    }

    /**
     设置块名称。
     
     @param value 块名称。
     */
    public void setBlockName(String value) {
        blockRecord.setValue(value);
    }

    GenericList<DoubleProperty> getCellStyles() {
        return cellStyles;
    }

    public List<DoubleProperty> getCellStyleList() {
        return GenericList.toJavaList(getCellStyles());
    }

    GenericList<IntValue> getMerges() {
        return merges;
    }

    public List<IntValue> getMergeList() {
        return GenericList.toJavaList(getMerges());
    }

    void setMerges(GenericList<IntValue> value) {
        merges = value;
    }

    GenericList<ObjectRef> getRowObjects() {
        return rowObjects;
    }

    public List<ObjectRef> getRowObjectList() {
        return GenericList.toJavaList(getRowObjects());
    }

    void setRowObjects(GenericList<ObjectRef> value) {
        rowObjects = value;
    }

    GenericList<IntValue> getMergedCells() {
        return mergedCells;
    }

    /**
     * Despite its name, returns the mergedCells field converted to a Java list, not contents; for
     * contents use getContents.
     */
    public List<IntValue> getContentList() {
        return GenericList.toJavaList(getMergedCells());
    }

    void setMergedCells(GenericList<IntValue> value) {
        mergedCells = value;
    }

    GenericList<IntValue> getGridLines() {
        return gridLines;
    }

    /**
     * Returns the gridLines field converted, not cellValues; getCellValues gives that list.
     */
    public List<IntValue> getCellValueList() {
        return GenericList.toJavaList(getGridLines());
    }

    void setGridLines(GenericList<IntValue> value) {
        gridLines = value;
    }

    GenericList<IntValue> getFills() {
        return fills;
    }

    /**
     * Returns the fills field converted, while the mergedCells list is reached through
     * getContentList.
     */
    public List<IntValue> getMergedCellList() {
        return GenericList.toJavaList(getFills());
    }

    void setFills(GenericList<IntValue> value) {
        fills = value;
    }

    GenericList<IntValue> getMarginLines() {
        return marginLines;
    }

    /**
     * Returns the marginLines field converted, not gridLines, which getCellValueList returns.
     */
    public List<IntValue> getGridLineList() {
        return GenericList.toJavaList(getMarginLines());
    }

    void setMarginLines(GenericList<IntValue> value) {
        marginLines = value;
    }

    GenericList<IntValue> getTextStyles() {
        return textStyles;
    }

    /**
     * Returns the textStyles field converted, while fills is reached through getMergedCellList.
     */
    public List<IntValue> getFillList() {
        return GenericList.toJavaList(getTextStyles());
    }

    void setTextStyles(GenericList<IntValue> value) {
        textStyles = value;
    }

    GenericList<IntValue> getHeaderLines() {
        return headerLines;
    }

    /**
     * Returns the headerLines field converted, while marginLines is reached through
     * getGridLineList.
     */
    public List<IntValue> getMarginLineList() {
        return GenericList.toJavaList(getHeaderLines());
    }

    void setHeaderLines(GenericList<IntValue> value) {
        headerLines = value;
    }

    GenericList<ObjectRef> getColumnBorders() {
        return columnBorders;
    }

    public List<ObjectRef> getColumnBorderList() {
        return GenericList.toJavaList(getColumnBorders());
    }

    void setColumnBorders(GenericList<ObjectRef> value) {
        columnBorders = value;
    }

    /**
     获取插入点。
     
     @return 插入点。
     */
    public Point3D getExtensionData() {
        // Returns the point built from codes 10/20/30, the one the javadoc calls the insertion
        // point, by reference, so changes to it show in this entity.
        return blockPoints;
    }

    GenericList<IntValue> getBlockRefs() {
        return blockRefs;
    }

    public List<IntValue> getBlockRefList() {
        return GenericList.toJavaList(getBlockRefs());
    }

    void setBlockRefs(GenericList<IntValue> value) {
        blockRefs = value;
    }

    GenericList<IntValue> getBlockTexts() {
        return blockTexts;
    }

    public List<IntValue> getBlockTextList() {
        return GenericList.toJavaList(getBlockTexts());
    }

    void setBlockTexts(GenericList<IntValue> value) {
        blockTexts = value;
    }

    GenericList<IntValue> getLinkedObjects() {
        return linkedObjects;
    }

    public List<IntValue> getLinkedObjectList() {
        return GenericList.toJavaList(getLinkedObjects());
    }

    void setLinkedObjects(GenericList<IntValue> value) {
        linkedObjects = value;
    }

    GenericList<IntValue> getComments() {
        return comments;
    }

    public List<IntValue> getCommentList() {
        return GenericList.toJavaList(getComments());
    }

    void setComments(GenericList<IntValue> value) {
        comments = value;
    }

    /**
     * The two spacing getters return the holder objects themselves; the int setters below write
     * into those same holders.
     */
    public ColorValue getRowSpacing() {
        return rowSpacing;
    }

    public ColorValue getColumnSpacing() {
        return columnSpacing;
    }

    /**
     * Sets the value inside the existing holder made with code 92 instead of replacing it, so a
     * holder fetched earlier through getRowSpacing sees the new value.
     */
    public void setRowSpacing(int value) {
        rowSpacing.setValue(value);
    }

    /**
     * Same in-place update for the holder made with code 91.
     */
    public void setColumnSpacing(int value) {
        columnSpacing.setValue(value);
    }

    GenericList<DoubleProperty> getCellLinks() {
        return cellLinks;
    }

    public List<DoubleProperty> getCellLinkList() {
        return GenericList.toJavaList(getCellLinks());
    }

    void setCellLinks(GenericList<DoubleProperty> value) {
        cellLinks = value;
    }

    GenericList<ObjectRef> getRowBorders() {
        return rowBorders;
    }

    public List<ObjectRef> getRowBorderList() {
        return GenericList.toJavaList(getRowBorders());
    }

    void setRowBorders(GenericList<ObjectRef> value) {
        rowBorders = value;
    }

    GenericList<ObjectRef> getRowBorderLines() {
        return rowBorderLines;
    }

    public List<ObjectRef> getRowBorderLineList() {
        return GenericList.toJavaList(getRowBorderLines());
    }

    GenericList<IntValue> getRowLines() {
        return rowLines;
    }

    public List<IntValue> getRowLineList() {
        return GenericList.toJavaList(getRowLines());
    }

    void setRowLines(GenericList<IntValue> value) {
        rowLines = value;
    }

    GenericList<ColorValue> getCellObjects() {
        return cellObjects;
    }

    public List<ColorValue> getCellObjectList() {
        return GenericList.toJavaList(getCellObjects());
    }

    void setCellObjects(GenericList<ColorValue> value) {
        cellObjects = value;
    }

    /**
     * From here the public getters return the GenericList fields themselves, not a converted copy,
     * so items added through them land in this entity.
     */
    public GenericList<DoubleProperty> getCellBlocks() {
        return cellBlocks;
    }

    public GenericList<DoubleProperty> getCellValues() {
        return cellValues;
    }

    public GenericList<IntValue> getContents() {
        return contents;
    }

    public GenericList<IntValue> getDataCells() {
        return dataCells;
    }

    public GenericList<IntValue> getTextCells() {
        return textCells;
    }

    public GenericList<IntValue> getRowStyles() {
        return rowStyles;
    }

    public GenericList<IntValue> getColumnWidths() {
        return columnWidths;
    }

    public GenericList<IntValue> getRowHeights() {
        return rowHeights;
    }

    public GenericList<ColorValue> getBorders() {
        return borders;
    }

    public GenericList<IntValue> getAttributes() {
        return attributes;
    }

    public GenericList<DoubleProperty> getLinks() {
        return links;
    }

    public GenericList<DoubleProperty> getCellOverrides() {
        return cellOverrides;
    }

    public IntValue getTableStyle() {
        return tableStyle;
    }

    /**
     * Replaces the holder object; a reference fetched earlier through getTableStyle then keeps the
     * old object, and the new one was not made with code 280 by this class.
     */
    public void setTableStyle(IntValue value) {
        tableStyle = value;
    }

    public GenericList<IntValue> getCellFills() {
        return cellFills;
    }

    public GenericList<IntValue> getDependents() {
        return dependents;
    }

    /**
     * Returns the expand point (codes 11/21/31), not the tableFlags holder, which has no getter
     * here.
     */
    public Point3D getTableFlags() {
        return expand;
    }

    /**
     * The header, row and column fill lists have setters but no getters in this class, so after
     * the constructor they can only be replaced, not read, from here.
     */
    void setHeaderFills(GenericList<IntValue> value) {
        headerFills = value;
    }

    void setRowFills(GenericList<IntValue> value) {
        rowFills = value;
    }

    void setColumnFills(GenericList<IntValue> value) {
        columnFills = value;
    }

    @Override
    public void accept(DxfVisitor visitor) {
        visitor.visit(this);
    }
}
