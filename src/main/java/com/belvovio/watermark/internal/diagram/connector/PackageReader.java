package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PackageEntry;
import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an Open Packaging Conventions package (ECMA-376 Part 2): its parts by name, their content
 * types ([Content_Types].xml, Default by extension and Override by part) and each part's
 * relationships (the part's _rels/NAME.rels), internal targets resolved against the part.
 */
class PackageReader {
    static final String THUMBNAIL = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail";
    private final Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
    private final HashMap<String, String> defaults = new HashMap<String, String>();
    private final HashMap<String, String> overrides = new HashMap<String, String>();

    PackageReader(InputStream input) throws Exception {
        ZipInputStream zip = new ZipInputStream(input);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (!entry.isDirectory()) {
                parts.put("/" + entry.getName(), zip.readAllBytes());
            }
        }
        byte[] types = parts.get("/[Content_Types].xml");
        if (types != null) {
            Document document = parse(types);
            NodeList list = document.getDocumentElement().getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                if (!(list.item(i) instanceof Element)) {
                    continue;
                }
                Element element = (Element) list.item(i);
                if ("Default".equals(element.getLocalName())) {
                    defaults.put(element.getAttribute("Extension").toLowerCase(Locale.ROOT), element.getAttribute("ContentType"));
                } else if ("Override".equals(element.getLocalName())) {
                    overrides.put(element.getAttribute("PartName").toLowerCase(Locale.ROOT), element.getAttribute("ContentType"));
                }
            }
        }
    }

    static Document parse(byte[] data) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }

    private byte[] find(String name) {
        byte[] data = parts.get(name);
        if (data == null) {
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                if (part.getKey().equalsIgnoreCase(name)) {
                    return part.getValue();
                }
            }
        }
        return data;
    }

    /**
     * The part of that name (part names compare without case), or null.
     */
    DataStream getPart(String name) {
        byte[] data = find(name);
        return data == null ? null : new DataStream(new MemoryStream(data, false));
    }

    String getContentType(String name) {
        String type = overrides.get(name.toLowerCase(Locale.ROOT));
        if (type == null) {
            int dot = name.lastIndexOf('.');
            type = dot < 0 ? null : defaults.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        }
        return type;
    }

    /**
     * The parts of that content type, in package order.
     */
    ArrayList<PackageEntry> getPartsByContentType(String contentType) {
        ArrayList<PackageEntry> result = new ArrayList<PackageEntry>();
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (contentType.equals(getContentType(part.getKey()))) {
                result.add(new PackageEntry(part.getKey(), part.getValue()));
            }
        }
        return result;
    }

    /**
     * The relationships of a part ("/" for the package): each id with its type, target and
     * target mode.
     */
    private ArrayList<String[]> getRelationships(String partName) throws Exception {
        ArrayList<String[]> result = new ArrayList<String[]>();
        String relsName;
        if ("/".equals(partName)) {
            relsName = "/_rels/.rels";
        } else {
            int slash = partName.lastIndexOf('/');
            relsName = partName.substring(0, slash + 1) + "_rels/" + partName.substring(slash + 1) + ".rels";
        }
        byte[] data = find(relsName);
        if (data == null) {
            return result;
        }
        NodeList list = parse(data).getDocumentElement().getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i) instanceof Element && "Relationship".equals(list.item(i).getLocalName())) {
                Element element = (Element) list.item(i);
                result.add(new String[] { element.getAttribute("Id"), element.getAttribute("Type"),
                        element.getAttribute("Target"), element.getAttribute("TargetMode") });
            }
        }
        return result;
    }

    private static String resolve(String partName, String target) {
        if (target.startsWith("/")) {
            return target;
        }
        String base = "/".equals(partName) ? "/" : partName;
        return URI.create(base.replace(" ", "%20")).resolve(target.replace(" ", "%20")).getPath();
    }

    /**
     * The target part of the part's first relationship of that type, or null.
     */
    String findRelationshipByType(String partName, String type) throws Exception {
        for (String[] relationship : getRelationships(partName)) {
            if (type.equals(relationship[1]) && !"External".equals(relationship[3])) {
                return resolve(partName, relationship[2]);
            }
        }
        return null;
    }

    /**
     * The target part of the part's relationship of that id, or null (also for an external one).
     */
    String resolveTarget(String partName, String id) throws Exception {
        if (id == null) {
            return null;
        }
        for (String[] relationship : getRelationships(partName)) {
            if (id.equals(relationship[0]) && !"External".equals(relationship[3])) {
                return resolve(partName, relationship[2]);
            }
        }
        return null;
    }

    /**
     * The external targets (by relationship id) of the part that the relationship of that id
     * leads to.
     */
    HashMap getExternalTargets(String partName, String id) throws Exception {
        HashMap<String, String> result = new HashMap<String, String>();
        String target = resolveTarget(partName, id);
        if (target == null) {
            return result;
        }
        for (String[] relationship : getRelationships(target)) {
            if ("External".equals(relationship[3])) {
                result.put(relationship[0], relationship[2]);
            }
        }
        return result;
    }

    /**
     * The package's thumbnail picture (its metadata/thumbnail relationship), or null.
     */
    byte[] getPreviewPicture() throws Exception {
        String target = findRelationshipByType("/", THUMBNAIL);
        return target == null ? null : find(target);
    }

    static final String IMAGE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";

    /**
     * The pictures (by relationship id) of the part that the relationship of that id leads to:
     * the targets of its image relationships in the package.
     */
    HashMap<String, byte[]> getRelatedPictures(String partName, String id) throws Exception {
        HashMap<String, byte[]> result = new HashMap<String, byte[]>();
        String target = resolveTarget(partName, id);
        if (target == null) {
            return result;
        }
        for (String[] relationship : getRelationships(target)) {
            if (IMAGE.equals(relationship[1]) && !"External".equals(relationship[3])) {
                byte[] data = find(resolve(target, relationship[2]));
                if (data != null) {
                    result.put(relationship[0], data);
                }
            }
        }
        return result;
    }

    /** The parts a diagram's writer makes of its model, by name. */
    private static final java.util.List<String> MODELLED_PARTS = java.util.Arrays.asList("/visio/document.xml",
            "/visio/pages/pages.xml", "/visio/masters/masters.xml", "/docProps/core.xml", "/docProps/app.xml");
    private static final String THEME = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";

    /**
     * The parts the package and the document part relate to that the diagram does not model (all
     * but the document, pages, masters, theme and core and extended property parts), each with the
     * parts their own relationships lead to and the relationship parts themselves, as they stand.
     */
    ArrayList<RetainedPart> getRetainedParts() throws Exception {
        ArrayList<RetainedPart> result = new ArrayList<RetainedPart>();
        java.util.HashSet<String> seen = new java.util.HashSet<String>();
        for (String part : MODELLED_PARTS) {
            seen.add(part.toLowerCase(Locale.ROOT));
        }
        for (String owner : new String[] {"/", "/visio/document.xml"}) {
            for (String[] relationship : getRelationships(owner)) {
                if (!"External".equals(relationship[3]) && !THEME.equals(relationship[1])) {
                    retain(owner, relationship[1], resolve(owner, relationship[2]), seen, result);
                }
            }
        }
        return result;
    }

    private void retain(String owner, String type, String name, java.util.Set<String> seen, ArrayList<RetainedPart> result) throws Exception {
        byte[] data = find(name);
        if (data == null || !seen.add(name.toLowerCase(Locale.ROOT))) {
            return;
        }
        result.add(new RetainedPart(owner, type, name, getContentType(name), data));
        int slash = name.lastIndexOf('/');
        String relsName = name.substring(0, slash + 1) + "_rels/" + name.substring(slash + 1) + ".rels";
        byte[] rels = find(relsName);
        if (rels != null && seen.add(relsName.toLowerCase(Locale.ROOT))) {
            result.add(new RetainedPart(null, null, relsName, null, rels));
            for (String[] relationship : getRelationships(name)) {
                if (!"External".equals(relationship[3])) {
                    retain(null, relationship[1], resolve(name, relationship[2]), seen, result);
                }
            }
        }
    }

    /**
     * The parts (by relationship id) that the part the relationship of that id leads to relates
     * to: each one's relationship type, name, content type and bytes.
     */
    HashMap<String, RetainedPart> getRelatedParts(String partName, String id) throws Exception {
        HashMap<String, RetainedPart> result = new HashMap<String, RetainedPart>();
        String target = resolveTarget(partName, id);
        if (target == null) {
            return result;
        }
        for (String[] relationship : getRelationships(target)) {
            if (!"External".equals(relationship[3])) {
                String name = resolve(target, relationship[2]);
                byte[] data = find(name);
                if (data != null) {
                    result.put(relationship[0], new RetainedPart(null, relationship[1], name, getContentType(name), data));
                }
            }
        }
        return result;
    }
}
