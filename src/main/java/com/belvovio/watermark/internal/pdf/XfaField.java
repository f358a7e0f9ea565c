/*
 * Finds one field of an XFA form template by a dotted path and reads or writes its value through
 * the XfaForm context. resolveNode splits the path into segments, and findField walks the template
 * tree recursively, matching subform, field and exclGroup names with optional [n] occurrence
 * indexes. Along the way it builds the data path from each matched node's bind element. getValue
 * and setValue pass that data path to the context's getFieldValue and setFieldValue. A
 * global-bound field instead reads the first same-named node of the data document, and a
 * choice-list value is mapped from displayed to saved text before saving. The field node is
 * resolved afresh on each call and nothing is cached.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.paths.PathSplitter;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents XFA field
 */
class XfaField {
    private static final Logger LOGGER = Logger.getLogger(XfaField.class.getName());

    static {
        // Records from this logger are not passed to parent handlers, so only handlers attached to
        // this logger itself publish them.
        XfaField.LOGGER.setUseParentHandlers(false);
    }

    private XfaForm context;
    private String path;

    public XfaField(XfaForm context, String path) {
        this.context = context;
        this.path = path;
    }

    public XfaForm getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    /**
     * Creates a field for the context and path; returns null if the arguments are rejected.
     */
    public static XfaField create(XfaForm context, String path) {
        try {
            return new XfaField(context, path);
        }
        catch (ArgumentException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
            return null;
        }
    }

    /**
     * fullPath is a one-element out-parameter that receives the data path of the found node. With
     * no template node it is set to null and null is returned. Otherwise the path is cut into
     * segments by PathSplitter and searched from the template root.
     */
    XmlNode resolveNode(String path, String[] fullPath) {
        if (getContext().getTemplateNode() == null) {
            fullPath[0] = null;
            return null;
        }

        GenericList<String> pathList = new GenericList<String>();
        String[] pathSplit = PathSplitter.split(path);
        for (String path_ : pathSplit) {
            pathList.addItem(path_);
        }

        return findField(getContext().getTemplateNode(), pathList, fullPath);
    }

    /**
     * Returns the segments after the first, used to go down one level once a segment has matched;
     * a one-segment list gives an empty list.
     */
    private GenericList<String> getSkipFirstSegment(GenericList<String> source) {
        GenericList<String> pathList = new GenericList<String>();

        for (int k = 1; k < source.size(); k++) {
            pathList.addItem(source.get_Item(k));
        }

        return pathList;
    }

    /**
     * Treats null and the empty string alike.
     */
    private boolean getIsEmptyName(String xname) {
        return Strings.equals(xname, Strings.EMPTY) || xname == null;
    }

    /**
     * Joins two data path parts with a dot and drops an empty side: "a" and "b" give "a.b", "a"
     * and null give "a", and two empty parts give null.
     */
    private String joinPath(String prefix, String suffix) {
        if (getIsEmptyName(prefix) && getIsEmptyName(suffix)) {
            return null;
        }
        else if (getIsEmptyName(prefix)) {
            return suffix;
        }
        else if (getIsEmptyName(suffix)) {
            return prefix;
        }

        return Strings.concat(new String[]{prefix, ".", suffix});
    }

    /**
     * Gives the data path part for a matched node. By default this is its template segment with
     * each dot written as a backslash and a dot, so the dot is not read as a separator. A bind
     * with match="dataRef" whose ref does not mention $record uses the ref with "$." and "[*]"
     * removed, so "$.order.items[*]" becomes "order.items". match="none" gives null.
     */
    private String bindPath(XmlNode node, String path) {
        // Escape dots in the segment name
        String result = Strings.replace(path, ".",
                Strings.concat(new Object[]{TypeConverter.toObject(Character.valueOf('\\')), "."}));
        XmlNode bindNode = node.selectSingleNode("tpl:bind", getContext().getNamespaceManager());
        if (bindNode != null && bindNode.getAttributes() != null) {
            XmlAttribute m = bindNode.getAttributes().getNamedItem("match");
            if (m != null) {
                if ("dataRef".equals(m.getValue())) {
                    // If the binding is to somewhere other than the current record, use the referenced path.
                    XmlAttribute r = bindNode.getAttributes().getNamedItem("ref");
                    if (r != null && Strings.indexOf(r.getValue(), "$record") == -1) {
                        result = Strings.replace(Strings.replace(r.getValue(), "$.", Strings.EMPTY), "[*]",
                                Strings.EMPTY);
                    }
                }
                else if ("none".equals(m.getValue())) {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Returns the raw path unchanged when no template node matches. A matched but unbound field
     * yields null, which getValue and setValue treat as having no data.
     */
    String resolveFullPath() {
        String[] fullPath = {Strings.EMPTY};
        XmlNode node = resolveNode(getPath(), fullPath);
        String resolvedPath = fullPath[0];
        if (node == null) {
            return getPath();
        }
        return resolvedPath;
    }

    /**
     * Depth-first search of parent's children for pathList. An empty list means parent itself is
     * the target, with an empty data path. When nothing is found, fullPath is set to null.
     */
    private XmlNode findField(XmlNode parent, GenericList<String> pathList, String[] fullPath) {
        if (pathList.size() == 0) {
            fullPath[0] = Strings.EMPTY;
            return parent;
        }

        String rootSegment = TypeConverter.castTo(pathList.get_Item(0), String.class);
        int occurence = 0;
        // A segment such as "item[2]" is split at '[' into the name "item" and the text "2]". Its
        // last character is dropped before parsing, so occurence becomes 2 and the third node of
        // that name is wanted. Without brackets occurence stays 0, the first node.
        int ib = Strings.indexOf(rootSegment, '[');
        // Counts same-named matches in this child list and is shared by subforms and fields. It
        // starts at -1, so the first match pre-increments it to 0.
        int selectedOccurence = -1;
        if (ib != -1) {
            String[] rootSegments = Strings.split(rootSegment, new char[]{'['});
            rootSegment = rootSegments[0];
            try {
                occurence = Base64.toInt32(Strings.substring(rootSegments[1], 0, rootSegments[1].length() - 1));
            }
            catch (RuntimeException e) {
                LOGGER.log(Level.INFO, "Exception occur", e);
                // An unparsable index, such as "item[x]", is logged and reported as an
                // ArgumentException.
                throw new ArgumentException("Error in field path");
            }
        }

        for (XmlNode node : (Iterable<XmlNode>) parent.getChildNodes()) {
            XmlAttribute nameAttr = null;
            if (node.getAttributes() != null) {
                nameAttr = node.getAttributes().getNamedItem("name");
            }

            if (!"field".equals(node.getLocalName()) && !"exclGroup".equals(node.getLocalName())) {
                // Any other element (node type 1) is searched with the whole path, so containers
                // between named levels use up no segment; text and other node types are skipped.
                if (!"subform".equals(node.getLocalName()) && !"exclGroup".equals(node.getLocalName())) {
                    // Search inside other element nodes
                    if (node.getNodeType() == 1) {
                        String[] path = {null};
                        XmlNode target = findField(node, new GenericList<String>(pathList), path);
                        if (target != null) {
                            fullPath[0] = path[0];
                            return target;
                        }
                    }
                    continue;
                }

                // An unnamed subform is transparent. The whole path is tried inside it first, and
                // then, if the first segment starts with '#', the path without that segment.
                if (nameAttr == null) {
                    // No node name
                    String[] path = {null};
                    XmlNode target = findField(node, new GenericList<String>(pathList), path);
                    if (target != null) {
                        fullPath[0] = path[0];
                        return target;
                    }
                    // Try skipping the first segment
                    if (Strings.startsWith(pathList.get_Item(0).toString(), "#")) {
                        target = findField(node, getSkipFirstSegment(pathList), path);
                        if (target != null) {
                            fullPath[0] = path[0];
                            return target;
                        }
                    }
                    continue;
                }

                // A named subform must match both name and occurrence. Its remaining segments are
                // searched inside it, and its own bound part is put in front of the child's data
                // path. A null child path keeps the whole result null. If nothing is found inside,
                // later siblings are still tried, but the occurrence count has already advanced.
                if (Strings.equals(nameAttr.getValue(), rootSegment) && ++selectedOccurence == occurence) {
                    String[] path = {null};
                    XmlNode target = findField(node, getSkipFirstSegment(pathList), path);
                    if (target != null) {
                        if (path[0] == null) {
                            fullPath[0] = null;
                        }
                        else {
                            fullPath[0] = joinPath(bindPath(node, TypeConverter.castTo(pathList.get_Item(0),
                                    String.class)), path[0]);
                        }

                        return target;
                    }
                }
                continue;
            }

            // Take into account occurence index for field/exclGroup with the same name
            if (nameAttr != null && Strings.equals(nameAttr.getValue(), rootSegment)
                    && ++selectedOccurence == occurence) {
                // The last segment ends the search at this field or exclGroup, and its data path
                // is its own bound part.
                if (pathList.size() == 1) {
                    fullPath[0] = bindPath(node, TypeConverter.castTo(pathList.get_Item(0), String.class));

                    return node;
                }

                // Only an exclGroup is entered, and only with exactly one segment left, to reach a
                // field inside it; a field with segments still left never matches.
                if ("exclGroup".equals(node.getLocalName()) &&
                        pathList.size() == 2) {
                    String[] path = {null};
                    XmlNode target = findField(node, getSkipFirstSegment(pathList), path);
                    if (target != null) {
                        if (path[0] == null) {
                            fullPath[0] = null;
                        }
                        else {
                            fullPath[0] = joinPath(bindPath(node, TypeConverter.castTo(pathList.get_Item(0),
                                    String.class)), path[0]);
                        }

                        return target;
                    }
                }
            }
        }

        fullPath[0] = null;
        return null;
    }

    /** The same as getFieldNode. */
    public XmlNode getNode() {
        return getFieldNode();
    }

    /**
     * Resolves the template node on each call; null when the template is absent or the path
     * matches nothing.
     */
    public XmlNode getFieldNode() {
        String[] fullPath = {null};
        XmlNode node = resolveNode(getPath(), fullPath);
        return node;
    }

    private boolean hasChoiceList() {
        if (getFieldNode() != null) {
            return getFieldNode().selectSingleNode("tpl:ui/tpl:choiceList", getContext().getNamespaceManager()) != null;
        }
        return false;
    }

    /**
     * Returns the first tpl:items child of the field node whose visibility equals requiredPresent;
     * an items node counts as hidden only with presence="hidden". The field node must exist, and
     * callers reach this only after hasChoiceList has found it.
     */
    private XmlNode findItemByPresence(boolean requiredPresent) {
        for (XmlNode itemNode : (Iterable<XmlNode>) getFieldNode().selectNodes("tpl:items",
                getContext().getNamespaceManager())) {
            boolean present = true;
            XmlAttribute presenceAttr = itemNode.getAttributes().getNamedItem("presence");
            if (presenceAttr != null && "hidden".equals(presenceAttr.getValue())) {
                present = false;
            }

            if (requiredPresent == present) {
                return itemNode;
            }
        }

        return null;
    }

    /**
     * Inner text of each child of that items node in document order, or null when no such items
     * node exists.
     */
    private GenericList<String> getItemValues(boolean requiredPresent) {
        XmlNode targetItem = findItemByPresence(requiredPresent);
        if (targetItem == null) {
            return null;
        }

        GenericList<String> v = new GenericList<String>();
        for (XmlNode childNode : (Iterable<XmlNode>) targetItem.getChildNodes()) {
            v.addItem(childNode.getInnerText());
        }

        return v;
    }

    /**
     * Visible and hidden item lists are paired by position. With shown items "Yes", "No" and saved
     * items "1", "0", the value "No" maps to "0". A missing list, a value not found, or a position
     * past the end of the hidden list leaves the value unchanged.
     */
    private String mapValue(String value) {
        GenericList<String> visibleList = getItemValues(true);
        GenericList<String> hiddenList = getItemValues(false);

        if (visibleList == null || hiddenList == null) {
            return value;
        }

        for (int k = 0; k < visibleList.size(); k++) {
            if (Strings.equals(visibleList.get_Item(k), value) && k < hiddenList.size()) {
                return hiddenList.get_Item(k);
            }
        }

        return value;
    }

    public String getValue() {
        // If this field is marked as a global, force the search to be at the root of the document.
        if ("global".equals(getBindMatch())) {
            return getGlobalValue();
        }

        String fullPath = resolveFullPath();
        // A null data path means the field resolved but has no data binding.
        if (fullPath == null) {
            return null;
        }

        return getContext().getFieldValue(fullPath);
    }

    public void setValue(String value) {
        // Map a displayed choice value to its saved value
        String saveValue = value;
        if (hasChoiceList()) {
            saveValue = mapValue(value);
        }

        String fullPath = resolveFullPath();
        // With no data path the value is not stored.
        if (fullPath != null) {
            getContext().setFieldValue(fullPath, saveValue);
        }

        if (findEventScript("change") != null) {
        }
    }

    /**
     * Finds the script of the field's event whose activity attribute equals the given name, or
     * null when the field node or the script is absent.
     */
    XmlNode findEventScript(String activity) {
        XmlNode fieldNode = getFieldNode();
        if (fieldNode == null) {
            return null;
        }

        return fieldNode.selectSingleNode(Strings.concat(new String[]{"tpl:event[@activity='", activity,
                "']/tpl:script"}), getContext().getNamespaceManager());
    }

    /**
     * Called only when the bind match is "global", so the field node exists. The whole data
     * document is searched for elements named after the field's name attribute. The text of the
     * first match is returned, or the empty string when there is none.
     */
    private String getGlobalValue() {
        String gName = getFieldNode().getAttributes().getNamedItem("name").getValue();
        XmlNodeList gNodes = getContext().getDataDocument().selectNodes(Strings.concat(new String[]{"//", gName}));
        if (gNodes.getCount() > 0) {
            return gNodes.item(0).getInnerText();
        }

        return Strings.EMPTY;
    }

    /**
     * Reads the match attribute of the field's tpl:bind, or null when the field, the bind or the
     * attribute is missing.
     */
    private String getBindMatch() {
        XmlNode fieldNode = getFieldNode();
        XmlNode bindingNode = null;
        if (fieldNode != null) {
            bindingNode = fieldNode.selectSingleNode("tpl:bind", getContext().getNamespaceManager());
        }
        if (bindingNode != null) {
            XmlAttribute mattr = bindingNode.getAttributes().getNamedItem("match");
            if (mattr != null) {
                return mattr.getValue();
            }
        }

        return null;
    }
}
