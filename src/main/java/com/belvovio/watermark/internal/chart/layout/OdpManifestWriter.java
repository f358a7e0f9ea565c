/*
 * Writes the package manifest for an OpenDocument presentation between beginDocument and
 * endDocument. It builds a root entry at "/" whose media type marks either a template or a
 * presentation, plus text/xml entries for content.xml, styles.xml and meta.xml. The whole tree is
 * then written as one "manifest" element in the writer's namespace.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ManifestElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ManifestFileEntry;
import com.belvovio.watermark.internal.chart.layout.internal.model.ExportContext;

/**
 * Writes package manifests for composite document formats.
 */
class OdpManifestWriter extends NodeBase
{
	final void writeManifest(Presentation document, boolean isTemplate)
	{
		beginDocument();

		ManifestElement root = new ManifestElement();
		ManifestFileEntry rootFile = root.getAddFileEntryDelegate().invoke();
		// isTemplate affects only the root entry's media type; the three XML part entries are the
		// same either way.
		rootFile.setMediaType(isTemplate ? "application/vnd.oasis.opendocument.presentation-template" : "application/vnd.oasis.opendocument.presentation");
		rootFile.setFullPath("/");

		ManifestFileEntry contentFile = root.getAddFileEntryDelegate().invoke();
		contentFile.setMediaType("text/xml");
		contentFile.setFullPath("content.xml");

		ManifestFileEntry styleFile = root.getAddFileEntryDelegate().invoke();
		styleFile.setMediaType("text/xml");
		styleFile.setFullPath("styles.xml");


		ManifestFileEntry metaFile = root.getAddFileEntryDelegate().invoke();
		metaFile.setMediaType("text/xml");
		metaFile.setFullPath("meta.xml");

		// Written only after all four entries exist, since this call serialises the tree built
		// above in one go.
		root.writeElement("manifest", getNamespace(), "manifest");

		endDocument();
	}

	public OdpManifestWriter(ExportContext exportContext, FrameFormat frame)
	{
		super(exportContext, frame);
	}
}
