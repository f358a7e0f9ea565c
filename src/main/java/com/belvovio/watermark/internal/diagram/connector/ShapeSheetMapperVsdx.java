/*
 * Maps VSDX ShapeSheet XML onto the shape model by name. Each reader builds a map from MS-VSDX
 * cell names to the model's existing cell objects, then walks the Cell elements and copies each
 * one into the object its N attribute selects. read handles a whole Shape element and sends its
 * Section elements to readSection or readGeometry. Those create one row object per Row, add it to
 * the shape's list and fill it through rowCells or segmentCells. readPageSheet, readLineAndFill
 * and readText reuse the same tables and setCell for page sheets and styles. setCell converts the
 * V text according to the target's type.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the ShapeSheet of a VSDX Shape element (MS-VSDX Cell, Section, Row, Text) into the
 * shape: the cells of its single-row sections (shape transform with the formulas, line, fill,
 * 1-D endpoints, text block, text transform, layer membership, picture, miscellaneous, alignment,
 * protection, help, image, group, layout, quick style, theme, events), the rows of its Geometry,
 * Character, Paragraph, Tabs, Connection, Scratch, User, Property (Shape Data), Hyperlink,
 * Actions, Control, FillGradient and LineGradient sections, its text, its Data1 to Data3 and its
 * foreign data (the picture of a foreign object); its Triggers and the sections of other kinds are
 * kept as they stand. A cell takes its value (V), formula (F), error (E) and unit (U); a number
 * cell whose V is no number keeps its value.
 */
final class ShapeSheetMapperVsdx {
    /**
     * Holds only static readers; the private constructor keeps it from being instantiated.
     */
    private ShapeSheetMapperVsdx() {
    }

    /**
     * part is used only for foreign data and may be null. Unknown sections and Trigger elements
     * share one other-elements list, sections first.
     */
    static void read(Shape shape, Element element, XmlPart part) {
        // Builds the name map once per shape. Each entry is the shape's own cell object, so
        // setCell writes straight into the shape.
        HashMap<String, Object> cells = shapeCells(shape);
        for (Element cell : XmlPart.children(element, "Cell")) {
            Object target = cells.get(cell.getAttribute("N"));
            // A cell name not in the map is stored raw in the shape's other cells. setCell then
            // receives null and does nothing, so the element is kept but not parsed.
            if (target == null) {
                shape.getOtherCells(shape).add(cell);
            }
            setCell(target, cell);
        }
        // Each Section goes to readSection. It keeps unlisted kinds whole and turns the rows of
        // listed kinds into model objects.
        for (Element section : XmlPart.children(element, "Section")) {
            readSection(shape, section);
        }
        // Triggers are not parsed; they are appended after any unknown sections already in the
        // list.
        shape.getOtherElements().addAll(XmlPart.children(element, "Trigger"));
        Element text = XmlPart.child(element, "Text");
        // Both the flattened characters and the Text element itself are stored. The string drops
        // the cp, pp and tp markers, while the element still has them.
        if (text != null) {
            shape.aEb().setText(textOf(text));
            shape.aEb().setElement(text);
        }
        // Data1 to Data3 are always assigned, so an absent element sets null and replaces any
        // earlier value.
        Element data = XmlPart.child(element, "Data1");
        shape.setData1(data == null ? null : data.getTextContent());
        data = XmlPart.child(element, "Data2");
        shape.setData2(data == null ? null : data.getTextContent());
        data = XmlPart.child(element, "Data3");
        shape.setData3(data == null ? null : data.getTextContent());
        // ForeignData is read only when present; a null part then just skips the picture and
        // related-part lookups.
        Element foreign = XmlPart.child(element, "ForeignData");
        if (foreign != null) {
            readForeignData(shape.ayt(), foreign, part);
        }
    }

    /**
     * A foreign object's data: the picture its Rel leads to (the part's image relationship of that
     * id), the relationship id kept as its value; or the data written in the element, in base64.
     */
    private static void readForeignData(ForeignData data, Element foreign, XmlPart part) {
        // The element is stored first, so it is kept even when neither branch below finds data.
        data.setElement(foreign);
        // With a Rel child, the relationship id becomes the value even when it is null. The
        // picture is taken from part.getPictures() by that id, only when both the id and the part
        // are non-null.
        Element rel = XmlPart.child(foreign, "Rel");
        if (rel != null) {
            String id = XmlPart.relationshipId(foreign);
            data.setValue(id);
            if (id != null && part != null) {
                data.setImageData(part.getPictures().get(id));
            }
            // Every Rel child whose RELATIONSHIPS_NS id is among the part's related parts is
            // copied into the data's related parts. Ids the part lacks are skipped.
            for (Element other : XmlPart.children(foreign, "Rel")) {
                String otherId = other.getAttributeNS(XmlPart.RELATIONSHIPS_NS, "id");
                if (part != null && part.getRelatedParts().containsKey(otherId)) {
                    data.getRelatedParts().put(otherId, part.getRelatedParts().get(otherId));
                }
            }
            // With a Rel element, the method returns without reading the inline text.
            return;
        }
        // Without Rel, the element's own text is the data: its direct text nodes and fields, via
        // textOf, trimmed. Blank text sets neither a value nor an image.
        String inline = textOf(foreign).trim();
        if (!inline.isEmpty()) {
            data.setValue(inline);
            // The MIME decoder ignores line breaks and other characters outside the base64
            // alphabet, so wrapped base64 still decodes. Text it rejects leaves the inline string
            // as the value, with no image data.
            try {
                data.setImageData(java.util.Base64.getMimeDecoder().decode(inline));
            } catch (IllegalArgumentException e) {
                // not base64: the value alone
            }
        }
    }

    /**
     * The cells of a page's PageSheet element that the drawing reads (MS-VSDX): the page's size
     * and scales (PageWidth, PageHeight, PageScale, DrawingScale), its Theme Properties, its print
     * orientation, and the rows of its Layer section (Visible, Color).
     */
    static void readPageSheet(PageSheet sheet, Element element) {
        // Maps the page sheet's own cell objects by name: page size and scales, theme indexes and
        // print orientation. The loop below therefore writes into the sheet itself.
        HashMap<String, Object> m = new HashMap<String, Object>();
        PageProps props = sheet.getPageProps();
        m.put("PageWidth", props.getPageWidth());
        m.put("PageHeight", props.getPageHeight());
        m.put("PageScale", props.getPageScale());
        m.put("DrawingScale", props.getDrawingScale());
        ThemeSettings theme = sheet.aCE();
        m.put("ColorSchemeIndex", theme.getColorSchemeIndex());
        m.put("EffectSchemeIndex", theme.getEffectSchemeIndex());
        m.put("FontSchemeIndex", theme.getFontSchemeIndex());
        m.put("ThemeIndex", theme.getThemeIndex());
        m.put("PrintPageOrientation", sheet.getPrintProps().getPrintPageOrientation());
        // A name not in the map gives null and setCell returns at once. Unlike read, unknown page
        // cells are dropped rather than kept.
        for (Element cell : XmlPart.children(element, "Cell")) {
            setCell(m.get(cell.getAttribute("N")), cell);
        }
        for (Element section : XmlPart.children(element, "Section")) {
            // Only the Layer section is read; every other section of the page sheet is skipped.
            if (!"Layer".equals(section.getAttribute("N"))) {
                continue;
            }
            for (Element row : XmlPart.children(section, "Row")) {
                // Each Row becomes a new Layer appended in document order. The row's IX is not
                // read, so a layer's position in the list is its only index.
                Layer layer = new Layer();
                for (Element cell : XmlPart.children(row, "Cell")) {
                    String n = cell.getAttribute("N");
                    // Only the Visible and Color cells are mapped; any other name passes null and
                    // is ignored.
                    setCell("Visible".equals(n) ? layer.getVisible() : "Color".equals(n) ? layer.awr() : null, cell);
                }
                // The layer is added even when its row had neither cell.
                sheet.aCB().add(layer);
            }
        }
    }

    /** The Line Format and Fill Format cells of an element (a style's) into the line and fill. */
    static void readLineAndFill(Line line, Fill fill, Element element) {
        // Uses the same putLine and putFill tables as shapeCells, so a style's line and fill cells
        // are read under exactly the names a shape's are. Cells outside those tables are dropped.
        HashMap<String, Object> cells = new HashMap<String, Object>();
        putLine(cells, line);
        putFill(cells, fill);
        for (Element cell : XmlPart.children(element, "Cell")) {
            setCell(cells.get(cell.getAttribute("N")), cell);
        }
    }

    /** The Text Block Format cells and the Character rows of an element (a style's). */
    static void readText(TextBlock block, CharCollection characters, Element element) {
        // The six text block names and objects match the text block group in shapeCells; other
        // cells are dropped.
        HashMap<String, Object> cells = new HashMap<String, Object>();
        cells.put("LeftMargin", block.aEX());
        cells.put("RightMargin", block.aEY());
        cells.put("TopMargin", block.getTopMargin());
        cells.put("BottomMargin", block.getBottomMargin());
        cells.put("VerticalAlign", block.getVerticalAlign());
        cells.put("TextBkgnd", block.aFc());
        for (Element cell : XmlPart.children(element, "Cell")) {
            setCell(cells.get(cell.getAttribute("N")), cell);
        }
        // Character rows are filled through rowCells, as in readSection, but added to the given
        // collection. Other sections, and cells rowCells does not name, are skipped.
        for (Element section : XmlPart.children(element, "Section")) {
            if (!"Character".equals(section.getAttribute("N"))) {
                continue;
            }
            for (Element row : XmlPart.children(section, "Row")) {
                Char c = new Char();
                // A missing or non-integer IX gives 0 through intAttribute.
                c.setIX(intAttribute(row, "IX"));
                LinkedHashMap<String, Object> m = rowCells(c);
                for (Element cell : XmlPart.children(row, "Cell")) {
                    setCell(m.get(cell.getAttribute("N")), cell);
                }
                // The row is added even when none of its cells matched.
                characters.add(c);
            }
        }
    }

    /**
     * Shared by shapeCells and readLineAndFill, so both read the same ten Line Format names into
     * the same objects.
     */
    private static void putLine(java.util.Map<String, Object> m, Line line) {
        m.put("LineWeight", line.aAQ());
        m.put("LineColor", line.aAS());
        m.put("LinePattern", line.aAU());
        m.put("Rounding", line.aAV());
        m.put("EndArrowSize", line.aAW());
        m.put("BeginArrow", line.aAX());
        m.put("EndArrow", line.aAY());
        m.put("LineCap", line.aAZ());
        m.put("BeginArrowSize", line.aBa());
        m.put("LineColorTrans", line.aBb());
    }

    /**
     * Shared by shapeCells and readLineAndFill. Besides the fill colours, it maps the gradient
     * switch and the shadow cells, so a style supplies those along with its fill.
     */
    private static void putFill(java.util.Map<String, Object> m, Fill fill) {
        m.put("FillForegnd", fill.ayW());
        m.put("FillForegndTrans", fill.azd());
        m.put("FillBkgnd", fill.ayY());
        m.put("FillBkgndTrans", fill.aze());
        m.put("FillPattern", fill.ayZ());
        m.put("ShdwForegnd", fill.aza());
        m.put("ShdwForegndTrans", fill.azf());
        m.put("ShdwBkgnd", fill.azb());
        m.put("ShdwBkgndTrans", fill.azg());
        m.put("ShdwPattern", fill.azc());
        m.put("FillGradientEnabled", fill.azi());
        m.put("ShapeShdwShow", fill.azh());
        m.put("ShapeShdwOffsetX", fill.azj());
        m.put("ShapeShdwOffsetY", fill.azk());
        m.put("ShapeShdwType", fill.azl());
        m.put("ShapeShdwObliqueAngle", fill.azm());
    }

    /** The cells of the shape's single-row sections by their MS-VSDX names, in order. */
    static LinkedHashMap<String, Object> shapeCells(Shape shape) {
        // Keys must stay unique across all the groups. A second put under the same name would
        // replace the first object, and the earlier cell could then never be read.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        XForm xform = shape.getXForm();
        m.put("PinX", xform.getPinX());
        m.put("PinY", xform.getPinY());
        m.put("Width", xform.getWidth());
        m.put("Height", xform.getHeight());
        m.put("LocPinX", xform.getLocPinX());
        m.put("LocPinY", xform.getLocPinY());
        m.put("Angle", xform.getAngle());
        m.put("FlipX", xform.getFlipX());
        m.put("FlipY", xform.getFlipY());
        // Line and fill come in through the same helpers the style reader uses, which keeps both
        // name lists identical.
        putLine(m, shape.aEc());
        putFill(m, shape.aEd());
        XForm1D ends = shape.aEe();
        m.put("BeginX", ends.aGb());
        m.put("BeginY", ends.aGc());
        m.put("EndX", ends.aGd());
        m.put("EndY", ends.aGe());
        TextBlock block = shape.getTextBlock();
        m.put("LeftMargin", block.aEX());
        m.put("RightMargin", block.aEY());
        m.put("TopMargin", block.getTopMargin());
        m.put("BottomMargin", block.getBottomMargin());
        m.put("VerticalAlign", block.getVerticalAlign());
        m.put("TextBkgnd", block.aFc());
        TextXForm text = shape.getTextXForm();
        m.put("TxtPinX", text.getPinX());
        m.put("TxtPinY", text.getPinY());
        m.put("TxtWidth", text.getWidth());
        m.put("TxtHeight", text.getHeight());
        m.put("TxtLocPinX", text.getLocPinX());
        m.put("TxtLocPinY", text.getLocPinY());
        m.put("TxtAngle", text.getAngle());
        m.put("LayerMember", shape.aEg().aAx());
        Foreign foreign = shape.ayu();
        m.put("ImgOffsetX", foreign.azn());
        m.put("ImgOffsetY", foreign.azo());
        m.put("ImgWidth", foreign.azp());
        m.put("ImgHeight", foreign.azq());
        Misc misc = shape.aEm();
        m.put("NoObjHandles", misc.getNoObjHandles());
        m.put("NonPrinting", misc.getNonPrinting());
        m.put("NoCtlHandles", misc.getNoCtlHandles());
        m.put("NoAlignBox", misc.getNoAlignBox());
        m.put("UpdateAlignBox", misc.getUpdateAlignBox());
        m.put("HideText", misc.getHideText());
        m.put("DynFeedback", misc.getDynFeedback());
        m.put("GlueType", misc.getGlueType());
        m.put("WalkPreference", misc.getWalkPreference());
        m.put("BegTrigger", misc.getBegTrigger());
        m.put("EndTrigger", misc.getEndTrigger());
        m.put("ObjType", misc.getObjType());
        m.put("Comment", misc.getComment());
        m.put("IsDropSource", misc.getIsDropSource());
        m.put("NoLiveDynamics", misc.getNoLiveDynamics());
        m.put("LocalizeMerge", misc.getLocalizeMerge());
        m.put("NoProofing", misc.getNoProofing());
        m.put("Calendar", misc.getCalendar());
        m.put("LangID", misc.getLangID());
        m.put("ShapeKeywords", misc.getShapeKeywords());
        m.put("DropOnPageScale", misc.getDropOnPageScale());
        Align align = shape.aEj();
        m.put("AlignLeft", align.getAlignLeft());
        m.put("AlignCenter", align.getAlignCenter());
        m.put("AlignRight", align.getAlignRight());
        m.put("AlignTop", align.getAlignTop());
        m.put("AlignMiddle", align.getAlignMiddle());
        m.put("AlignBottom", align.getAlignBottom());
        Protection lock = shape.aEk();
        m.put("LockWidth", lock.getLockWidth());
        m.put("LockHeight", lock.getLockHeight());
        m.put("LockMoveX", lock.getLockMoveX());
        m.put("LockMoveY", lock.getLockMoveY());
        m.put("LockAspect", lock.getLockAspect());
        m.put("LockDelete", lock.getLockDelete());
        m.put("LockBegin", lock.getLockBegin());
        m.put("LockEnd", lock.getLockEnd());
        m.put("LockRotate", lock.getLockRotate());
        m.put("LockCrop", lock.getLockCrop());
        m.put("LockVtxEdit", lock.getLockVtxEdit());
        m.put("LockTextEdit", lock.getLockTextEdit());
        m.put("LockFormat", lock.getLockFormat());
        m.put("LockGroup", lock.getLockGroup());
        m.put("LockCalcWH", lock.getLockCalcWH());
        m.put("LockSelect", lock.getLockSelect());
        m.put("LockCustProp", lock.getLockCustProp());
        m.put("LockFromGroupFormat", lock.getLockFromGroupFormat());
        m.put("LockThemeColors", lock.getLockThemeColors());
        m.put("LockThemeEffects", lock.getLockThemeEffects());
        m.put("LockThemeConnectors", lock.getLockThemeConnectors());
        m.put("LockThemeFonts", lock.getLockThemeFonts());
        m.put("LockThemeIndex", lock.getLockThemeIndex());
        m.put("LockReplace", lock.getLockReplace());
        m.put("LockVariation", lock.getLockVariation());
        m.put("HelpTopic", shape.aEl().getHelpTopic());
        m.put("Copyright", shape.aEl().getCopyright());
        ImageProps image = shape.aEn();
        m.put("Gamma", image.getGamma());
        m.put("Contrast", image.getContrast());
        m.put("Brightness", image.getBrightness());
        m.put("Sharpen", image.getSharpen());
        m.put("Blur", image.getBlur());
        m.put("Denoise", image.getDenoise());
        m.put("Transparency", image.getTransparency());
        GroupProps group = shape.aEo();
        m.put("SelectMode", group.getSelectMode());
        m.put("DisplayMode", group.getDisplayMode());
        m.put("IsDropTarget", group.getIsDropTarget());
        m.put("IsSnapTarget", group.getIsSnapTarget());
        m.put("IsTextEditTarget", group.getIsTextEditTarget());
        m.put("DontMoveChildren", group.getDontMoveChildren());
        ShapeLayout layout = shape.aEp();
        m.put("ShapePermeableX", layout.getShapePermeableX());
        m.put("ShapePermeableY", layout.getShapePermeableY());
        m.put("ShapePermeablePlace", layout.getShapePermeablePlace());
        m.put("ShapeFixedCode", layout.getShapeFixedCode());
        m.put("ShapePlowCode", layout.getShapePlowCode());
        m.put("ShapeRouteStyle", layout.getShapeRouteStyle());
        m.put("ConFixedCode", layout.getConFixedCode());
        m.put("ConLineJumpCode", layout.getConLineJumpCode());
        m.put("ConLineJumpStyle", layout.getConLineJumpStyle());
        m.put("ConLineJumpDirX", layout.getConLineJumpDirX());
        m.put("ConLineJumpDirY", layout.getConLineJumpDirY());
        m.put("ShapePlaceFlip", layout.getShapePlaceFlip());
        m.put("ConLineRouteExt", layout.getConLineRouteExt());
        m.put("ShapeSplit", layout.getShapeSplit());
        m.put("ShapeSplittable", layout.getShapeSplittable());
        m.put("DisplayLevel", layout.getDisplayLevel());
        m.put("Relationships", layout.getRelationships());
        QuickStyle quick = shape.aED();
        m.put("QuickStyleLineColor", quick.getQuickStyleLineColor());
        m.put("QuickStyleFillColor", quick.getQuickStyleFillColor());
        m.put("QuickStyleShadowColor", quick.getQuickStyleShadowColor());
        m.put("QuickStyleFontColor", quick.getQuickStyleFontColor());
        m.put("QuickStyleLineMatrix", quick.getQuickStyleLineMatrix());
        m.put("QuickStyleFillMatrix", quick.getQuickStyleFillMatrix());
        m.put("QuickStyleEffectsMatrix", quick.getQuickStyleEffectsMatrix());
        m.put("QuickStyleFontMatrix", quick.getQuickStyleFontMatrix());
        m.put("QuickStyleType", quick.getQuickStyleType());
        m.put("QuickStyleVariation", quick.r());
        ThemeSettings theme = shape.getThemeSettings();
        m.put("ColorSchemeIndex", theme.getColorSchemeIndex());
        m.put("EffectSchemeIndex", theme.getEffectSchemeIndex());
        m.put("FontSchemeIndex", theme.getFontSchemeIndex());
        m.put("ThemeIndex", theme.getThemeIndex());
        Event event = shape.aEf();
        m.put("TheData", event.getTheData());
        m.put("TheText", event.getTheText());
        m.put("EventDblClick", event.getEventDblClick());
        m.put("EventXFMod", event.getEventXFMod());
        m.put("EventDrop", event.getEventDrop());
        m.put("EventMultiDrop", event.getEventMultiDrop());
        return m;
    }

    /**
     * Sections with these N values are parsed into rows; any other name is kept whole on the
     * shape. Geometry is listed so that it reaches readGeometry instead of being kept raw.
     */
    private static final java.util.List<String> SECTIONS = java.util.Arrays.asList("Geometry", "Character",
            "Paragraph", "Tabs", "Connection", "Scratch", "User", "Property", "Hyperlink", "Actions", "Control",
            "FillGradient", "LineGradient");

    /**
     * For each Row it builds the model object for its section, adds it to the shape's list in
     * document order, then fills it through rowCells. The object is already in the list while its
     * cells are set.
     */
    private static void readSection(Shape shape, Element section) {
        String name = section.getAttribute("N");
        if (!SECTIONS.contains(name)) {
            shape.getOtherElements().add(section);
            return;
        }
        // Geometry has its own reader because its rows are typed by T and the section carries
        // cells of its own.
        if ("Geometry".equals(name)) {
            readGeometry(shape, section);
            return;
        }
        for (Element row : XmlPart.children(section, "Row")) {
            // A row without a numeric IX gets 0. User rows ignore the IX entirely.
            int ix = intAttribute(row, "IX");
            Object target;
            switch (name) {
            case "Character": {
                Char c = new Char();
                c.setIX(ix);
                shape.aEq().add(c);
                target = c;
                break;
            }
            case "Paragraph": {
                Para p = new Para();
                p.setIX(ix);
                shape.aEr().add(p);
                target = p;
                break;
            }
            case "Tabs": {
                TabCollection tabs = new TabCollection();
                tabs.setIX(ix);
                // Tabs are numbered from 1 and read until the first n with neither PositionN nor
                // AlignmentN. Cells Position1, Alignment1 and Position2 give two tabs, the second
                // with no alignment set. Position1 and Position3 give only one.
                for (int n = 1; ; n++) {
                    Element position = cellNamed(row, "Position" + n);
                    Element alignment = cellNamed(row, "Alignment" + n);
                    if (position == null && alignment == null) {
                        break;
                    }
                    Tab tab = new Tab();
                    setCell(tab.getPosition(), position);
                    setCell(tab.getAlignment(), alignment);
                    tabs.add(tab);
                }
                shape.aEv().add(tabs);
                // target stays null, so the cell loop below gets an empty map and neither stores
                // nor parses this row's cells again.
                target = null;
                break;
            }
            case "Connection": {
                Connection c = new Connection();
                c.setIX(ix);
                // A Connection row's N is optional; without it, NameU is null.
                c.setNameU(row.hasAttribute("N") ? row.getAttribute("N") : null);
                shape.getConnections().add(c);
                target = c;
                break;
            }
            case "Scratch": {
                Scratch s = new Scratch();
                s.setIX(ix);
                shape.ayl().add(s);
                target = s;
                break;
            }
            case "User": {
                User u = new User();
                u.setNameU(row.getAttribute("N"));
                // Name falls back to N when there is no LocalName, as it does for Property,
                // Hyperlink, Actions and Control rows.
                u.setName(row.hasAttribute("LocalName") ? row.getAttribute("LocalName") : row.getAttribute("N"));
                shape.ayo().add(u);
                target = u;
                break;
            }
            case "Property": {
                Prop prop = new Prop();
                prop.setIX(ix);
                prop.setNameU(row.getAttribute("N"));
                prop.setName(row.hasAttribute("LocalName") ? row.getAttribute("LocalName") : row.getAttribute("N"));
                shape.ayp().add(prop);
                target = prop;
                break;
            }
            case "Hyperlink": {
                Hyperlink link = new Hyperlink();
                link.setIX(ix);
                link.setNameU(row.getAttribute("N"));
                link.setName(row.hasAttribute("LocalName") ? row.getAttribute("LocalName") : row.getAttribute("N"));
                shape.ayq().add(link);
                target = link;
                break;
            }
            case "Actions": {
                Act act = new Act();
                act.setIX(ix);
                act.setNameU(row.getAttribute("N"));
                act.setName(row.hasAttribute("LocalName") ? row.getAttribute("LocalName") : row.getAttribute("N"));
                shape.aCA().add(act);
                target = act;
                break;
            }
            case "Control": {
                Control control = new Control();
                control.setIX(ix);
                control.setNameU(row.getAttribute("N"));
                control.setName(row.hasAttribute("LocalName") ? row.getAttribute("LocalName") : row.getAttribute("N"));
                shape.getControls().add(control);
                target = control;
                break;
            }
            case "FillGradient":
            case "LineGradient": {
                GradientStopRow stop = new GradientStopRow();
                stop.setIX(ix);
                ("FillGradient".equals(name) ? shape.aEd().ayX() : shape.aEc().aAR()).add(stop);
                target = stop;
                break;
            }
            default:
                target = null;
                break;
            }
            // rowCells returns an empty map for a null target, which is why a Tabs row adds
            // nothing here.
            LinkedHashMap<String, Object> m = rowCells(target);
            for (Element cell : XmlPart.children(row, "Cell")) {
                Object value = m.get(cell.getAttribute("N"));
                // An unknown cell of a created row is kept raw on that row through
                // getOtherCells(target). The following setCell(null, …) is then a no-op.
                if (value == null && target != null) {
                    shape.getOtherCells(target).add(cell);
                }
                setCell(value, cell);
            }
        }
    }

    /** The cells of a section row by their MS-VSDX names, in order; none for another object. */
    static LinkedHashMap<String, Object> rowCells(Object row) {
        // Chooses the table by the row's runtime class. null or any other type gives an empty map,
        // which leaves every cell of that row unmapped.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        if (row instanceof Char) {
            Char c = (Char) row;
            m.put("Font", c.awx());
            m.put("Color", c.awr());
            m.put("Style", c.getStyle());
            m.put("Size", c.getSize());
            m.put("Case", c.getCase());
            m.put("Strikethru", c.getStrikethru());
        } else if (row instanceof Para) {
            Para p = (Para) row;
            m.put("IndFirst", p.getIndFirst());
            m.put("IndLeft", p.getIndLeft());
            m.put("IndRight", p.getIndRight());
            m.put("SpLine", p.getSpLine());
            m.put("SpBefore", p.getSpBefore());
            m.put("SpAfter", p.getSpAfter());
            m.put("HorzAlign", p.getHorzAlign());
            m.put("Bullet", p.getBullet());
            m.put("BulletStr", p.getBulletStr());
        } else if (row instanceof Connection) {
            Connection c = (Connection) row;
            m.put("X", c.getX());
            m.put("Y", c.getY());
            m.put("DirX", c.getDirX());
            m.put("DirY", c.getDirY());
        } else if (row instanceof Scratch) {
            Scratch s = (Scratch) row;
            m.put("X", s.getX());
            m.put("Y", s.getY());
            m.put("A", s.getA());
            m.put("B", s.getB());
            m.put("C", s.getC());
            m.put("D", s.getD());
        } else if (row instanceof User) {
            // A User row has one mapped cell, Value; any other cell in it is kept raw on the row.
            m.put("Value", ((User) row).ayM());
        } else if (row instanceof Prop) {
            Prop p = (Prop) row;
            m.put("Value", p.getValue());
            m.put("Prompt", p.getPrompt());
            m.put("Label", p.getLabel());
            m.put("Format", p.getFormat());
            m.put("SortKey", p.getSortKey());
            m.put("Type", p.getType());
            m.put("Invisible", p.getInvisible());
            m.put("Verify", p.getVerify());
            m.put("LangID", p.getLangID());
            m.put("Calendar", p.getCalendar());
        } else if (row instanceof Hyperlink) {
            Hyperlink h = (Hyperlink) row;
            m.put("Description", h.getDescription());
            m.put("Address", h.getAddress());
            m.put("SubAddress", h.getSubAddress());
            m.put("ExtraInfo", h.getExtraInfo());
            m.put("Frame", h.getFrame());
            m.put("NewWindow", h.getNewWindow());
            m.put("Default", h.getDefault());
            m.put("Invisible", h.getInvisible());
        } else if (row instanceof Act) {
            Act a = (Act) row;
            m.put("Menu", a.getMenu());
            m.put("Action", a.getAction());
            m.put("Checked", a.getChecked());
            m.put("Disabled", a.getDisabled());
            m.put("ReadOnly", a.getReadOnly());
            m.put("Invisible", a.getInvisible());
            m.put("BeginGroup", a.getBeginGroup());
            m.put("FlyoutChild", a.getFlyoutChild());
            m.put("TagName", a.getTagName());
            m.put("ButtonFace", a.getButtonFace());
            m.put("SortKey", a.getSortKey());
        } else if (row instanceof Control) {
            Control c = (Control) row;
            m.put("X", c.getX());
            m.put("Y", c.getY());
            // Here the MS-VSDX names differ from the getters. XDyn and YDyn fill the dynamic
            // coordinates, XCon and YCon the behaviours, and Prompt the tip.
            m.put("XDyn", c.getXDynamic());
            m.put("YDyn", c.getYDynamic());
            m.put("XCon", c.getXBehavior());
            m.put("YCon", c.getYBehavior());
            m.put("CanGlue", c.getCanGlue());
            m.put("Prompt", c.getTip());
        } else if (row instanceof GradientStopRow) {
            GradientStopRow stop = (GradientStopRow) row;
            m.put("GradientStopColor", stop.getGradientStopColor());
            m.put("GradientStopColorTrans", stop.getGradientStopColorTrans());
            m.put("GradientStopPosition", stop.getGradientStopPosition());
        }
        return m;
    }

    /**
     * A Geometry section becomes one Geom with its IX, its Del flag and four section-level cells.
     * Its typed rows become segments in document order, and the Geom is added to the shape after
     * all of them.
     */
    private static void readGeometry(Shape shape, Element section) {
        Geom geom = new Geom();
        geom.setIX(intAttribute(section, "IX"));
        // Del is coded like the Boolean cells: "1" gives 2, and anything else, including no
        // attribute, gives 0.
        geom.setDel("1".equals(section.getAttribute("Del")) ? 2 : 0);
        for (Element cell : XmlPart.children(section, "Cell")) {
            String n = cell.getAttribute("N");
            // Section-level cells other than NoFill, NoLine, NoShow and NoSnap are dropped, not
            // kept as other cells.
            setCell("NoFill".equals(n) ? geom.getNoFill() : "NoLine".equals(n) ? geom.getNoLine()
                    : "NoShow".equals(n) ? geom.getNoShow() : "NoSnap".equals(n) ? geom.getNoSnap() : null, cell);
        }
        for (Element row : XmlPart.children(section, "Row")) {
            // The segment type comes from T. A row whose T is absent or not one of segmentOf's
            // names is skipped along with all its cells.
            GeomSegment segment = segmentOf(shape, row.getAttribute("T"));
            if (segment == null) {
                continue;
            }
            // IX and Del are set from the row's attributes before its cells are read, with Del
            // coded 2 or 0 as for the section.
            segment.setIX(intAttribute(row, "IX"));
            segment.setDel("1".equals(row.getAttribute("Del")) ? 2 : 0);
            // Each segment type has its own name table, so an A cell on a LineTo row, for example,
            // is unmapped and stored raw on the segment.
            LinkedHashMap<String, Object> m = segmentCells(segment);
            for (Element cell : XmlPart.children(row, "Cell")) {
                Object value = m.get(cell.getAttribute("N"));
                if (value == null) {
                    shape.getOtherCells(segment).add(cell);
                }
                setCell(value, cell);
            }
            // A segment joins the Geom only after its cells are set.
            geom.getSegments().add(segment);
        }
        shape.aEu().add(geom);
    }

    /** The cells of a Geometry row by their MS-VSDX names, in order. */
    static LinkedHashMap<String, Object> segmentCells(GeomSegment segment) {
        // X and Y exist on every segment; further letters depend on the first instanceof below
        // that matches. MoveTo, LineTo, RelMoveTo and RelLineTo fall through with X and Y only.
        LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("X", segment.getX());
        m.put("Y", segment.getY());
        if (segment instanceof ArcTo) {
            m.put("A", ((ArcTo) segment).getA());
        } else if (segment instanceof EllipticalArcTo) {
            EllipticalArcTo s = (EllipticalArcTo) segment;
            m.put("A", s.getA());
            m.put("B", s.getB());
            m.put("C", s.getC());
            m.put("D", s.getD());
        } else if (segment instanceof Ellipse) {
            Ellipse s = (Ellipse) segment;
            m.put("A", s.getA());
            m.put("B", s.getB());
            m.put("C", s.getC());
            m.put("D", s.getD());
        } else if (segment instanceof NURBSTo) {
            NURBSTo s = (NURBSTo) segment;
            m.put("A", s.getA());
            m.put("B", s.getB());
            m.put("C", s.getC());
            m.put("D", s.getD());
            // E fills the NURBS data. If that cell is a StringFormulaValue, setCell can take its
            // value from a NURBS( formula when V is blank.
            m.put("E", s.getNurbsData());
        } else if (segment instanceof PolylineTo) {
            // A fills the polyline points, under the same formula rule in setCell as NURBS data.
            m.put("A", ((PolylineTo) segment).getPolyline());
        } else if (segment instanceof RelCubBezTo) {
            RelCubBezTo s = (RelCubBezTo) segment;
            m.put("A", s.getA());
            m.put("B", s.getB());
            m.put("C", s.getC());
            m.put("D", s.getD());
        } else if (segment instanceof RelQuadBezTo) {
            RelQuadBezTo s = (RelQuadBezTo) segment;
            m.put("A", s.getA());
            m.put("B", s.getB());
        } else if (segment instanceof RelEllipticalArcTo) {
            RelEllipticalArcTo s = (RelEllipticalArcTo) segment;
            m.put("A", s.getA());
            m.put("B", s.getB());
            m.put("C", s.getC());
            m.put("D", s.getD());
        } else if (segment instanceof SplineStart) {
            SplineStart s = (SplineStart) segment;
            m.put("A", s.getA());
            m.put("B", s.getB());
        } else if (segment instanceof SplineKnot) {
            m.put("A", ((SplineKnot) segment).getA());
        }
        return m;
    }

    /** The row of a Geometry section of that type (MS-VSDX Row T); null for one not drawn here. */
    private static GeomSegment segmentOf(Shape shape, String type) {
        // MoveTo and LineTo are built with the shape; the other types take no arguments. Unknown
        // types return null so the caller skips the row.
        switch (type) {
        case "MoveTo":
            return new MoveTo(shape);
        case "LineTo":
            return new LineTo(shape);
        case "ArcTo":
            return new ArcTo();
        case "EllipticalArcTo":
            return new EllipticalArcTo();
        case "Ellipse":
            return new Ellipse();
        case "NURBSTo":
            return new NURBSTo();
        case "PolylineTo":
            return new PolylineTo();
        case "RelMoveTo":
            return new RelMoveTo();
        case "RelLineTo":
            return new RelLineTo();
        case "RelCubBezTo":
            return new RelCubBezTo();
        case "RelQuadBezTo":
            return new RelQuadBezTo();
        case "RelEllipticalArcTo":
            return new RelEllipticalArcTo();
        case "SplineStart":
            return new SplineStart();
        case "SplineKnot":
            return new SplineKnot();
        default:
            return null;
        }
    }

    /**
     * Returns the first Cell child with that N, or null. Each call scans every cell of the row,
     * once per Position and Alignment lookup.
     */
    private static Element cellNamed(Element row, String name) {
        for (Element cell : XmlPart.children(row, "Cell")) {
            if (name.equals(cell.getAttribute("N"))) {
                return cell;
            }
        }
        return null;
    }

    /** Sets a cell from a Cell element: its value (V), formula (F) and error (E). */
    /**
     * The Boolean cells the drawing reads as 2 for true and 0 for false (FlipX, FlipY, and the
     * Geometry section's NoFill, NoLine, NoShow, NoSnap), where MS-VSDX gives 1 or 0 (TRUE, FALSE).
     */
    static final java.util.Set<String> BOOLEAN_CELLS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "FlipX", "FlipY", "NoFill", "NoLine", "NoShow", "NoSnap"));

    /** A Boolean cell's MS-VSDX value (1 or TRUE true) as the drawing codes it (2 true, 0 false). */
    static int toBooleanCode(double value) {
        // Any nonzero value counts as true: 1, -1 and 0.5 all give 2, and only 0 gives 0.
        return value != 0 ? 2 : 0;
    }

    /**
     * Copies one Cell element into a model object according to its type. StringEncoder takes the V
     * number as a double, and FormulaValue an int or a 2/0 code. StringFormulaValue and Value take
     * the V text. Other types are left untouched. A V that is missing or not a number keeps the
     * old value, though the formula's V is still overwritten.
     */
    private static void setCell(Object target, Element cell) {
        // Null is a no-op for either argument; unmapped names and absent tab cells rely on this.
        if (target == null || cell == null) {
            return;
        }
        String v = cell.hasAttribute("V") ? cell.getAttribute("V") : null;
        CellFormula formula;
        if (target instanceof StringEncoder) {
            StringEncoder c = (StringEncoder) target;
            Double number = number(v);
            // A V that does not parse leaves the previous number in place.
            if (number != null) {
                c.setValue(number);
            }
            formula = c.getFormula();
        } else if (target instanceof FormulaValue) {
            FormulaValue c = (FormulaValue) target;
            Double number = number(v);
            if (number != null) {
                // The Boolean rule keys on the cell's N, not on its section. V "1" or "TRUE" on
                // FlipX gives 2. On other cells the number is rounded: "2.6" gives 3, and "-0.5"
                // gives 0 because Math.round rounds halves upward.
                c.setValue(BOOLEAN_CELLS.contains(cell.getAttribute("N")) ? toBooleanCode(number) : (int) Math.round(number));
            }
            formula = c.getFormula();
        } else if (target instanceof StringFormulaValue) {
            StringFormulaValue c = (StringFormulaValue) target;
            if (v != null) {
                // Any V, even a blank one, replaces the string value; the formula rule below may
                // then override it.
                c.setValue(v);
            }
            // a POLYLINE or NURBS cell given by its formula alone: the formula is its points
            String f = cell.getAttribute("F").trim();
            // Example: a cell with F "POLYLINE(0,0, 1,0)" and no V takes that trimmed formula text
            // as its value. With a non-blank V, the V stays.
            if ((v == null || v.trim().isEmpty()) && (f.startsWith("POLYLINE(") || f.startsWith("NURBS("))) {
                c.setValue(f);
            }
            formula = c.getFormula();
        } else if (target instanceof Value) {
            Value c = (Value) target;
            if (v != null) {
                // A Value target takes the raw V text without parsing.
                c.setVal(v);
            }
            formula = c.getFormula();
        } else {
            return;
        }
        // F, E and U are set only when present, so absent ones keep what the object held. V is
        // always set, to null when the cell has no V attribute.
        if (cell.hasAttribute("F")) {
            formula.setF(cell.getAttribute("F"));
        }
        if (cell.hasAttribute("E")) {
            formula.setErr(cell.getAttribute("E"));
        }
        if (cell.hasAttribute("U")) {
            formula.setU(cell.getAttribute("U"));
        }
        formula.setV(v);
    }

    /** A cell's value as a number: a decimal number, or TRUE / FALSE as 1 / 0; null for others. */
    private static Double number(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        // Case is ignored for TRUE and FALSE, so "true" gives 1.0. Anything Double.parseDouble
        // accepts, such as "1e3", is also a number.
        if ("TRUE".equalsIgnoreCase(text)) {
            return 1.0;
        }
        if ("FALSE".equalsIgnoreCase(text)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intAttribute(Element element, String name) {
        try {
            // A missing or non-integer attribute gives 0 instead of an exception; a decimal such
            // as "1.0" also gives 0.
            return Integer.parseInt(element.getAttribute(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The characters of a Text element, without its cp, pp and tp markers, a field (fld) as the
     * value it shows.
     */
    static String textOf(Element text) {
        // Only direct children are visited. Text and CDATA nodes are copied, and fld elements add
        // all their text content. Any other element, such as cp, pp or tp, adds nothing, not even
        // text nested inside it.
        StringBuilder out = new StringBuilder();
        for (Node child = text.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                out.append(child.getNodeValue());
            } else if (child.getNodeType() == Node.ELEMENT_NODE && "fld".equals(child.getLocalName())) {
                // a field stands in the text as the value it shows
                out.append(child.getTextContent());
            }
        }
        return out.toString();
    }
}
