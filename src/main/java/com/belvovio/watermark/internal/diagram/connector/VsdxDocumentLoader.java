/*
 * Reads a diagram package into a Diagram and writes it back through VsdxWriter. load fills the
 * model in a fixed order: themes, document, core, app and custom properties, masters, pages with
 * their background links, VBA parts, the validation flag, solutions, comments and windows, and
 * last the reader's retained parts. readPart and readRelatedPart turn package parts into XmlPart
 * and return null for absent parts. Related parts also carry the external targets, pictures and
 * further parts of their relationship. Reading needs the PackageReader constructor; save uses the
 * stream and index given to the other one.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.CommonUtils;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PackageEntry;

class VsdxDocumentLoader extends PackageLoaderBase
{
    private Diagram diagram;

    /**
     * Settings and version are set before any part is read, and the preview picture is copied at
     * once.
     */
    public VsdxDocumentLoader(Diagram diagram, PackageReader preview) throws Exception {

        this.diagram = diagram;
        SettingsInitializer.initialize(this.diagram.getDocumentSettings());
        this.diagram.setVersion("15");
        this.preview = preview;
        this.diagram.getDocumentProps().setPreviewPicture(this.preview.getPreviewPicture());
    }

    /**
     * Sets up saving only: preview stays null, so load and its helpers need the other constructor.
     */
    public VsdxDocumentLoader(Diagram diagram, DataStream stream, int usepreviewindex) {
        this.diagram = diagram;
        this.targetIndex = usepreviewindex;
        this.packageStream = stream;
        SettingsInitializer.initialize(this.diagram.getDocumentSettings());
        this.diagram.setVersion("15");

    }

    /**
     * The project part and its binary are loaded only when the document part has a relationship of
     * the VBA project type; both signature parts are read whether or not a project exists.
     */
    private void loadVbaProject() throws Exception
    {
        String vbproj = this.preview.findRelationshipByType("/visio/document.xml", "http://schemas.microsoft.com/office/2006/relationships/vbaProject");
        if (vbproj != null)
        {
            VbaProjectPart vbpart = new VbaProjectPart(this.diagram, null, vbproj);
            this.diagram.vbaProjectPart = vbpart;
            DataStream vbadata = this.preview.getPart("/visio/vbaProject.bin");
            this.diagram.setVbProjectData(CommonUtils.toByteArray(vbadata));
        }

        DataStream signature = this.preview.getPart("/visio/vbaProjectSignature.bin");
        if (signature != null)
        {
            this.diagram.getVbaSignature().setSignature(CommonUtils.toByteArray(signature));
        }

        DataStream signatureagile = this.preview.getPart("/visio/vbaProjectSignatureAgile.bin");
        if (signatureagile != null)
        {
            this.diagram.getVbaSignature().agileSignature = CommonUtils.toByteArray(signatureagile);
        }
    }

    /**
     * The solutions part is mapped first, since it fills the solution list whose relationship ids
     * locate each solution part; missing solution parts are skipped.
     */
    public void loadSolutions() throws Exception
    {
        XmlPart solutionsxml = readPart("/visio/solutions/solutions.xml");
        if (solutionsxml != null)
        {
            new SolutionsMapperVsdx(this.diagram, solutionsxml).load();

            for (SolutionXML solution : (Iterable<SolutionXML>) this.diagram.getSolutionXmls())
            {
                XmlPart solutionxml = this.readRelatedPart("/visio/solutions/solutions.xml", solution.getRelationshipId());
                if (solutionxml != null) {
                    new SolutionMapperVsdx(this.diagram, solution, solutionxml).load();
                }
            }

        }
    }

    /**
     * Only the presence of the part matters; its content is not read.
     */
    private void loadValidationFlag()
    {
        DataStream validationxml = this.preview.getPart("/visio/validation.xml");
        if (validationxml != null) { this.diagram.documentInfo.hasValidation = true; }
    }

    /**
     * Masters are mapped before pages, and comments are mapped only when their part exists; the
     * other parts go to their mappers even when readPart returns null.
     */
    @Override
    public void load() throws Exception
    {
        loadThemes();
        new VisioDocumentMapperVsdx(this.diagram, this.readPart("/visio/document.xml")).load();
        new DocumentPropertiesMapperVsdx(this.diagram.getDocumentProps(), this.readPart("/docProps/core.xml")).load();
        new DocumentPropertiesMapperVsdx(this.diagram.getDocumentProps(), this.readPart("/docProps/app.xml")).load();
        new DocCustomPropertiesMapperVsdx(this.diagram, this.readPart("/docProps/custom.xml")).load();
        loadMasters();
        loadPages();
        loadVbaProject();
        loadValidationFlag();
        loadSolutions();
        XmlPart comments = readPart("/visio/comments.xml");
        if (comments != null) {
            new CommentsMapperVsdx(this.diagram, comments).load();
        }
        new WindowsMapperVsdx(diagram, readPart("/visio/windows.xml")).load();
        this.diagram.getRetainedParts().addAll(this.preview.getRetainedParts());
    }

    /**
     * The pages part creates the Page objects. Each page's content is then read through its
     * relationship id, and backgrounds are linked once every page exists.
     */
    private void loadPages() throws Exception
    {
        XmlPart pagesxml = readPart("/visio/pages/pages.xml");
        (new PagesMapperVsdx(this.diagram, pagesxml)).load();

        for (Page page : (Iterable<Page>) this.diagram.getPages()) {
            XmlPart pagexml = readRelatedPart("/visio/pages/pages.xml", page.getRelationshipId());
            if (pagexml != null) { (new PageContentMapperVsdx(this.diagram, page, pagexml)).load(); }
        }
        linkPageBackgrounds();
    }

    private void linkPageBackgrounds()
    {
        for (Page page : (Iterable<Page>) this.diagram.getPages())
        {
            // A background id that matches no page leaves getBackgroundPage null; a matching page
            // is marked with background value 2.
            page.setBackgroundPage(this.diagram.getPages().getPageById(page.getBackgroundId()));
            if (page.getBackgroundPage() != null)
            {
                Page background = this.diagram.getPages().getPageById(page.getBackgroundPage().getID());
                if (background != null) { background.setBackground(2); }
            }
        }

        this.diagram.getPages().refresh();
    }

    private void loadMasters() throws Exception
    {
        XmlPart mastersxml = readPart("/visio/masters/masters.xml");
        if (mastersxml != null)
        {
            new MastersMapperVsdx(this.diagram, mastersxml).load();

            for (Master master : (Iterable<Master>) this.diagram.getMasters())
            {
                XmlPart masterxml = readRelatedPart("/visio/masters/masters.xml", master.getRelationshipId());
                // Each master's shapes are mapped from the part that its relationship id points
                // to.
                new ShapesMapperVsdx(null, this.diagram, master.getShapes(), masterxml).load();
            }
        }
    }

    private void loadThemes() throws Exception
    {
        for (PackageEntry theme : (Iterable<PackageEntry>) this.preview.getPartsByContentType("application/vnd.openxmlformats-officedocument.theme+xml"))
        {
            final DiagramTheme solutionTheme = new DiagramTheme(diagram.getThemes().getParentDocument());
            solutionTheme.setThemeVariant(this.diagram.documentInfo.themeInfo.themeVariant);
            solutionTheme.partName = theme.getName();
            // theme.getStream() is used twice, once for the raw bytes kept on the theme and once
            // for the parsed XML; each theme also takes the document's current theme variant.
            solutionTheme.setData(CommonUtils.toByteArray(theme.getStream()));
            new ThemeMapperVsdx(solutionTheme, new XmlPart(theme.getStream())).load();
            this.diagram.getThemes().add(solutionTheme);
        }
    }

    private XmlPart readPart(String path) throws Exception
    {
        DataStream stream = this.preview.getPart(path);
        if (stream != null) {
            XmlPart xmlstream = new XmlPart(stream);
            return xmlstream;
        }
        return null;
    }

    /**
     * reltype holds a relationship id here. External targets are looked up even when the part is
     * absent, but only a found part returns an XmlPart.
     */
    private XmlPart readRelatedPart(String partname, String reltype) throws Exception
    {
        DataStream stream = null;

        String partReferencePath = this.preview.resolveTarget(partname, reltype);
        if (partReferencePath != null) { stream = this.preview.getPart(partReferencePath); }

        HashMap external = this.preview.getExternalTargets(partname, reltype);

        if (stream != null) {
            XmlPart xmlstream = new XmlPart(stream, external);
            xmlstream.getPictures().putAll(this.preview.getRelatedPictures(partname, reltype));
            xmlstream.getRelatedParts().putAll(this.preview.getRelatedParts(partname, reltype));
            return xmlstream;
        }
        return null;
    }

    private int targetIndex;
    private DataStream packageStream;
    private PackageReader preview;

    @Override
    public void save() throws Exception
    {
        // Writes to the stream and target index given to the saving constructor.
        VsdxWriter.write(this.diagram, this.packageStream, this.targetIndex);
    }
}
