/*
 * Holds at most one build choice, either bldDgm or bldChart, stored in a ColorChoice2 tagged with
 * its element name. parseContent builds the choice from child elements. createBuild, reached
 * through the delegate set up in initDelegates, builds an empty one instead and refuses a second.
 * writeElement looks the tag up in buildTypes to cast and write the stored value, or writes an
 * element with no children when no choice is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class GraphicalObjectBuildProperties extends XmlElementBase {
    private ColorChoice2 currentBuild;
    private ColorChoice2.ElementFactory buildFactory;
    /**
     * Index 0 is bldDgm and 1 is bldChart; the same indexes choose the class on parse and the cast
     * on write.
     */
    private static final NameTable buildTypes = new NameTable("bldDgm", "bldChart");

    @Override
    protected void parseContent(XmlReader reader) {
        boolean calculatedType = false;

        String startName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return; //no children
        }

        // a skip already moved the reader on; stop at the matching end element
        while ((calculatedType && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            calculatedType = false;
            if (((reader.getNodeType() == 1) ? 1 : 0) != 0) {
                // Each recognised child replaces currentBuild, so when both appear only the last
                // is kept. Unlike createBuild, parsing raises no exception for a second choice.
                switch (buildTypes.indexOf(reader.getLocalName())) {
                    case 0:
                        currentBuild = ColorChoice2.create("bldDgm", new ReverseBuild(reader));
                        break;
                    case 1:
                        currentBuild = ColorChoice2.create("bldChart", new BackgroundAnimationBuild(reader));
                        break;
                    default:
                        reader.skip(); //skip unknown element
                        calculatedType = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public GraphicalObjectBuildProperties(XmlReader reader) {
        initFromReader(reader);
    }


    public GraphicalObjectBuildProperties() {
        initNew();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // The delegate id is a fixed string, and createElement forwards to createBuild.
        this.buildFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AnimationGraphicalObjectBuildPropertiesElementData.AddAnimationGraphicalObjectBuildPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                return GraphicalObjectBuildProperties.this.createBuild(localName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPref, XmlWriter writer, String nodeName) {
        writer.writeStartElement(nsPref, nodeName, null);
        // With no choice set, the element is written with no children.
        if (currentBuild != null) {
            // A tag other than bldDgm or bldChart matches no case and writes nothing inside the
            // element.
            switch (buildTypes.indexOf(currentBuild.getName())) {
                case 0:
                    ((ReverseBuild) currentBuild.getValue()).writeElement("a", writer, currentBuild.getName());
                    break;
                case 1:
                    ((BackgroundAnimationBuild) currentBuild.getValue()).writeElement("a", writer, currentBuild.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }


    /**
     * Example: on a fresh instance, "bldChart" hits case 1 and stores and returns a ColorChoice2
     * holding a new BackgroundAnimationBuild. A second call, or any call after parsing set a
     * choice, throws BaseException before the name is even checked.
     */
    private ColorChoice2 createBuild(String localName) {
        if (currentBuild != null) {
            throw new BaseException("AnimationGraphicalObjectBuildProperties already is initialized.");
        }
        switch (buildTypes.indexOf(localName)) {
            case 0:
                currentBuild = ColorChoice2.create("bldDgm", new ReverseBuild());
                break;
            case 1:
                currentBuild = ColorChoice2.create("bldChart", new BackgroundAnimationBuild());
                break;
            // An unknown name throws without changing currentBuild, so a later call with a valid
            // name still succeeds.
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        return currentBuild;
    }
}
