package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * A worksheet as its drawing and PivotTable caches see it: its PivotTables, its drawing's shapes,
 * and the connectors, picture groups, embedded objects, option buttons, embedded drawings and
 * ActiveX controls among them.
 */
class DrawingContext {
    ArrayList<ShapeTypeC> pivotTables;
    private DefaultTypeList worksheet;
    private ShapeCollection shapes;
    private final ArrayList<ConnectorShape> connectors = new ArrayList<ConnectorShape>();
    private final ArrayList<GroupShape> groups = new ArrayList<GroupShape>();
    private final ArrayList<OleObjectShape> oleObjects = new ArrayList<OleObjectShape>();
    private final ArrayList<OptionButtonShape> optionButtons = new ArrayList<OptionButtonShape>();
    private final ImageDataList imageDataList = new ImageDataList();
    private final ControlList controls = new ControlList();

    ArrayList<ShapeTypeC> getPivotTables() {
        return pivotTables;
    }

    /**
     * The worksheet, null for a drawing of no worksheet (a chart sheet's).
     */
    DefaultTypeList getWorksheet() {
        return worksheet;
    }

    void setWorksheet(DefaultTypeList value) {
        worksheet = value;
    }

    ShapeCollection getShapes() {
        return shapes;
    }

    void setShapes(ShapeCollection value) {
        shapes = value;
    }

    ArrayList<ConnectorShape> getConnectors() {
        return connectors;
    }

    ArrayList<GroupShape> getGroups() {
        return groups;
    }

    ArrayList<OleObjectShape> getOleObjects() {
        return oleObjects;
    }

    ArrayList<OptionButtonShape> getOptionButtons() {
        return optionButtons;
    }

    ImageDataList getImageDataList() {
        return imageDataList;
    }

    ControlList getControls() {
        return controls;
    }
}
