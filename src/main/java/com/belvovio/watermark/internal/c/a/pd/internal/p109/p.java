/*
 * Checks a loaded PDF document against clause-numbered archival rules, reports each finding, and
 * edits the document to comply when m5() or m8() return true. p extends q and overrides three of
 * its hooks: option setup in e(bX), the per-page content hook a(bt, bN), and the main pass m2(),
 * which runs the checks in a fixed order. Most findings go through the inherited six-argument
 * a(level, clause, object, page, message, flag). The font pass first collects findings in a q.a
 * and replays them at the end. The format code m8 decides which checks run and which identifier
 * strings are written into the metadata. The font pass shares state across its steps: hTU, ilC,
 * ilD, ilE, ilG, hMb and ilH are filled by a(q.a) and the page scans and read by later steps.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p109;

import com.belvovio.watermark.internal.pdf.aG;
import com.belvovio.watermark.internal.pdf.aL;
import com.belvovio.watermark.internal.pdf.aM;
import com.belvovio.watermark.internal.pdf.aR;
import com.belvovio.watermark.internal.pdf.ab;
import com.belvovio.watermark.internal.pdf.bN;
import com.belvovio.watermark.internal.pdf.bO;
import com.belvovio.watermark.internal.pdf.bX;
import com.belvovio.watermark.internal.pdf.bs;
import com.belvovio.watermark.internal.pdf.bt;
import com.belvovio.watermark.internal.pdf.cm;
import com.belvovio.watermark.internal.pdf.do_;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.B;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.aK;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.aP;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ae;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ah;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.am;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.az;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.z;
import com.belvovio.watermark.internal.c.a.pd.internal.p22.s;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.W;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.Z;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.aX;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.ak;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.al;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.cJ;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.dy;
import com.belvovio.watermark.internal.c.a.pd.internal.p228.gr;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.A;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.C;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.D;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.x;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.y;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.G;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.J;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.K;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.r;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.v;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.w;
import com.belvovio.watermark.internal.c.a.pd.internal.p773.t;
import com.belvovio.watermark.internal.c.a.pd.internal.p815.eE;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class p extends q {
	/**
	 * Logger for exceptions that the catch blocks below swallow at INFO level so one bad object,
	 * page or pixel does not stop a whole pass.
	 */
	private static final Logger ilk = Logger.getLogger(p.class.getName());
	/**
	 * Stream dictionary keys that c(f) reports under 6.1.7 whenever one is present; they are
	 * reported but not removed.
	 */
	private String[] ilx = { "FFilter", "F", "FDecodeParams" };
	/**
	 * Keys that e(list) reports on XObjects whose Subtype is not Image; they are reported only,
	 * never removed.
	 */
	private String[] ily = { "OPI", "Subtype2", "PS" };
	/**
	 * Keys that e(list) reports on image XObjects and removes from them when m5() is true.
	 */
	private String[] ilz = { "OPI", "Alternates", "Metadata" };
	/**
	 * Action names that m(list) accepts. For a Named action the N value is compared, otherwise the
	 * S value; any other name is reported and may be removed.
	 */
	private String[] ilA = { "FirstPage", "LastPage", "PrevPage", "NextPage" };
	/**
	 * S values that make b(K) classify a dictionary as an action, so m24() routes it to the action
	 * checks instead of the XObject or annotation lists.
	 */
	private String[] ilB = { "Named", "JavaScript", "ImportData", "Launch", "Movie", "ResetForm", "SetState",
			"Sound" };
	/**
	 * Per-font records keyed by font object number. Both page scans fill it with one record per
	 * font, each record gaining the pages and text items that use the font; m19() and b(q.a) later
	 * read it to check and substitute fonts.
	 */
	private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, com.belvovio.watermark.internal.c.a.pd.internal.p109.a> hTU = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
	/**
	 * Per-character text callback built in a(q.a) and handed to every p109.a record. m19() resets
	 * its collector to null after the font checks, so later callbacks stop recording problems.
	 */
	private p.a ilC;
	/**
	 * Context object that exposes this validator's live state to helper code. It is created before
	 * ilC because ilC's constructor needs it.
	 */
	private p.b ilD;
	/**
	 * Text alignment helper, created only when m5() is true, getAlignText() is on and
	 * AlignStrategy is 1. When it stays null, every alignment step in the font pass is skipped.
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.p110.p ilE;
	/**
	 * Cache of replacement fonts keyed by the object number of the non-embedded font they replace,
	 * so a(h, l, bN, q.a) builds one replacement per font rather than one per text item. Only
	 * non-null results are stored.
	 */
	private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, com.belvovio.watermark.internal.c.a.pd.internal.p63.l> ilF = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
	/**
	 * Set once per font pass in a(q.a) from cmS() and handed out by p.b.cmP().
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.p111.b ilG;
	/**
	 * Level index 0, 1 or 2 derived from the format in e(bX). It controls PUA strategy and CMap
	 * processing in a(fontData, problems). It shares its name with the method m23(), which is
	 * unrelated.
	 */
	private int m23;
	/**
	 * Fonts already embedded under file-size optimisation, kept so later non-embedded fonts can
	 * reuse an equivalent one. It is allocated only when getOptimizeFileSize() is true; otherwise
	 * it stays null and the code that reads it is not reached.
	 */
	private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.p63.l> hMb;
	/**
	 * Maps a non-embedded font's object number to the already processed font chosen for it, so a
	 * second text item using the same font skips the search over hMb. It is allocated together
	 * with hMb.
	 */
	private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, com.belvovio.watermark.internal.c.a.pd.internal.p63.l> ilH;

	static {
		// Records logged here are not forwarded to the parent handlers, so they reach only
		// handlers attached to this logger itself.
		ilk.setUseParentHandlers(false);
	}

	/**
	 * Supplies q with the fixed identifier string for this rule set; the same literal is passed to
	 * m1(String, String) in m3().
	 */
	@Override
	protected String m1() {
		return "GTS_PDFA1";
	}

	/**
	 * Maps a format code to its conformance letter, which is written into metadata and into the
	 * name built by m7(int). For example, codes 1, 4 and 6 give "B". Any code outside 0 to 7
	 * throws az naming the code.
	 */
	public static String m1(int format) {
		switch (format) {
		case 0:
		case 2:
		case 3:
			return "A";
		case 1:
		case 4:
		case 6:
			return "B";
		case 5:
		case 7:
			return "U";
		default:
			throw new az(B.m1("Unknown pdf format {0}",
					new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(Integer.valueOf(format)) }));
		}
	}

	/**
	 * Uses the same grouping as m1(int), but returns an index instead of a letter: the "A" codes
	 * give 0, the "B" codes give 1 and the "U" codes give 2. For example, format 6 gives 1.
	 * Unknown codes throw az in the same way.
	 */
	private int m5(int format) {
		switch (format) {
		case 0:
		case 2:
		case 3:
			return 0;
		case 1:
		case 4:
		case 6:
			return 1;
		case 5:
		case 7:
			return 2;
		default:
			throw new az(B.m1("Unknown pdf format {0}",
					new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(Integer.valueOf(format)) }));
		}
	}

	/**
	 * Runs before checking. It stores the level index in the field m23 and adjusts the PUA text
	 * strategy: level 1 always forces strategy 0. Other levels set strategy 1 only when
	 * aR.a(options) returns false; otherwise the caller's strategy is kept.
	 */
	@Override
	protected void e(bX options) {
		m23 = m5(options.getFormat());
		if (m23 == 1) {
			options.setPuaTextProcessingStrategy(0);
		} else if (!aR.a(options)) {
			options.setPuaTextProcessingStrategy(1);
		}
	}

	/**
	 * Strips a name-tree key such as EmbeddedFiles or JavaScript. Each entry that points to an
	 * object is reported under 6.6.1 with that object's number and page, and when m8() is true the
	 * referenced object is removed. The tree object itself is then removed, and finally the key is
	 * deleted from every collected dictionary.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p22.i pages,
			com.belvovio.watermark.internal.c.a.pd.internal.p22.m nameTree, String key,
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.p73.f> objects) {
		// The tree is processed only when it has both n_() and an entry array cqw(); otherwise
		// only the key cleanup after this block runs.
		if (nameTree != null && nameTree.n_() != null && nameTree.cqw() != null) {
			for (int index = 0; index < nameTree.cqw().length; index++) {
				if (nameTree.cqw()[index].cqx().dmK() != null) {
					com.belvovio.watermark.internal.c.a.pd.internal.p18.a reference = nameTree.cqw()[index].cqx().dmK()
							.dmz();
					int objectNumber = reference.m2();
					// The page is found through the inherited a(int, pages) lookup and is used
					// only for the report.
					int pageNumber = a(objectNumber, pages);
					a("Error", "6.6.1", aP.m2(objectNumber), aP.m2(pageNumber),
							B.m1("The key '{0}' is prohibited for PDF object {1}", new Object[] { key, "Names" }),
							m8());
					if (m8()) {
						cmS().b(reference);
					}
				}
			}
			if (m8()) {
				// The name tree object is removed through a w built from the catalog and the
				// tree's object and generation numbers, after all of its targets have been
				// handled.
				cmS().l(new w(ilP.cmg(), nameTree.m48(), nameTree.m49()));
			}
		}

		// remove the key from the collected objects and drop those left empty
		if (m8()) {
			for (com.belvovio.watermark.internal.c.a.pd.internal.p73.f obj : objects) {
				K dict = obj.dmG();
				dict.m5(key);
				// A dictionary that becomes empty once the key is gone is deleted entirely rather
				// than left as an empty object.
				if (dict.dmU().size() == 0) {
					cmS().l(obj);
				}
			}
		}
	}

	/**
	 * Enforces that an annotation's AP dictionary keeps only its N entry. Every other key is
	 * reported under 6.5.3 with a 1-based page, because pageIndex is 0-based. The method returns
	 * at once when AP is missing or is not an f.
	 */
	private void a(K annotationDict, int pageIndex, int objectNumber) {
		if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(annotationDict.pu("AP"),
				com.belvovio.watermark.internal.c.a.pd.internal.p73.f.class) == null) {
			return;
		}
		K appearanceDict = com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(annotationDict.pu("AP"),
				com.belvovio.watermark.internal.c.a.pd.internal.p73.f.class).dmG();
		// Keys are gathered first and deleted after the loop, so the AP dictionary is not modified
		// while its own key set is being iterated.
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList keysToDelete = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		for (String key : (com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.m.b<String, ?>) appearanceDict
				.dmU()) {
			if ("N".equals(key)) {
				continue;
			}
			a("Error", "6.5.3", aP.m2(objectNumber), aP.m2(pageIndex + 1),
					B.m1("The key '{0}' is prohibited for PDF object 'AP'", new Object[] { key }), true);
			keysToDelete.addItem(key);
		}
		// Deletion happens only when m5() is true; the findings are reported either way.
		if (m5()) {
			Iterator iterator = keysToDelete.iterator();
			while (iterator.hasNext()) {
				appearanceDict.m5((String) iterator.next());
			}
		}
	}

	/**
	 * Reports an AA entry on the given dictionary under 6.6.2 without a page, and deletes AA only
	 * when m8() is true. d(bO) uses it on page dictionaries and on annotations.
	 */
	private void b(K annotationDict, int objectNumber) {
		if (annotationDict.pu("AA") != null) {
			a("Error", "6.6.2", aP.m2(objectNumber), null,
					B.m1("The additional actions is prohibited for 'Widget' and 'Field 'dictionary", new Object[0]),
					m8());
			if (m8()) {
				annotationDict.m5("AA");
			}
		}
	}

	/**
	 * Annotation pass, which runs only when m5() is true. For each 1-based page it first handles
	 * the page dictionary's own AA entry, then visits annotations from the last index down to 1.
	 * For each annotation it sets the print flag, calls aR.b and aR.d, then checks AP keys and AA.
	 */
	private void d(bO pages) {
		if (!m5()) {
			return;
		}
		// Opens the "Annotations" section on ilO; the matching ilO.m10() runs after the page loop.
		ilO.m16("Annotations");
		for (int pageNumber = 1; pageNumber <= pages.size(); pageNumber++) {
			bN page = pages.ww(pageNumber);
			s pageObject = com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(page.hRC, s.class);
			b(pageObject.dmG(), pageObject.dmK().m48());
			for (int index = page.cbC().size(); index >= 1; index--) {
				com.belvovio.watermark.internal.c.a.pd.c annotation = page.cbC().we(index);

				// make all annotations printable
				if (!annotation.bYA().m4("F")) {
					// A missing F entry becomes 4, so only the print bit is set.
					annotation.bYA().c("F", new v(4.0)); // Print flag
				} else {
					// An existing F value keeps its other bits. For example, F = 2 becomes 2 | 4 =
					// 6, and F = 4 stays 4.
					annotation.bYA().c("F", new v(annotation.bYA().pu("F").dmM().m2() | 4)); // Print flag
				}
				aR.b(annotation, true);
				aR.d(annotation);

				int objectNumber = annotation.bYz().m48();
				K dict = annotation.bYA().dmG();
				a(dict, pageNumber - 1, objectNumber);
				b(dict, objectNumber);
			}
		}
		ilO.m10();
	}

	/**
	 * Reports under 6.7.3 that a document information entry differs from its metadata property;
	 * both names appear in the message.
	 */
	private void m3(String docInfoKey, String metadataKey) {
		a("Error", "6.7.3", null, null,
				B.m1("Document information entry '{0}' not synchronized with metadata property '{1}'",
						new Object[] { docInfoKey, metadataKey }),
				true);
	}

	/**
	 * Compares one document information value with one metadata property and calls m3 on a
	 * mismatch. A null document value is first replaced by B.m1. Nothing is reported when the
	 * property is missing or is an empty array, so only properties that are present are checked.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p75.e metadata, String docInfoKey,
			String metadataKey, String docInfoValue, boolean isDate) {
		if (docInfoValue == null) {
			docInfoValue = B.m1;
		}
		if (metadata.get_Item(metadataKey) != null && (!(metadata.get_Item(metadataKey) instanceof Object[])
				|| ((Object[]) metadata.get_Item(metadataKey)).length != 0)) {
			if (isDate) {
				String metadataValue = metadata.get_Item(metadataKey).toString();
				// When B.m9 finds "+", the value is cut with B.m2 at the index B.m8 returns for
				// "+", so that part is dropped before parsing.
				if (B.m9(metadataValue, "+")) {
					metadataValue = B.m2(metadataValue, 0, B.m8(metadataValue, "+"));
				}
				am parsedDate = new am().chV();
				am[] parsed = { parsedDate };
				// parsed[0] starts as the chV() copy of a new am, and am.a returns whether the
				// text could be parsed; the result is copied back into parsedDate.
				boolean valid = am.a(metadataValue, parsed);
				parsed[0].s(parsedDate);
				try {
					// A second conversion of the raw property through ah.bx acts as a further
					// validity test: an az here marks the value invalid instead of propagating.
					ah.bx(metadata.get_Item(metadataKey));
				} catch (az ex) {
					ilk.log(Level.INFO, "Exception occur", ex);
					valid = false;
				}
				// skip trailing Z
				if (metadataValue.endsWith("Z")) {
					// A single trailing 'Z' is removed before the comparison, so both values reach
					// ah.oY in the same form.
					metadataValue = metadataValue.substring(0, metadataValue.length() - 1);
				}
				// Both texts go through ah.oY and are compared with am.f. A parse failure reports
				// the mismatch even when the texts would otherwise match.
				if (!valid || !am.f(ah.oY(metadataValue), ah.oY(docInfoValue))) {
					m3(docInfoKey, metadataKey);
				}
			} else {
				String metadataValue;
				// For array-valued properties only the first element is compared. For example, a
				// creator list with two names is checked by its first name only.
				if (metadata.get_Item(metadataKey) instanceof Object[]) {
					metadataValue = ah.o(((Object[]) metadata.get_Item(metadataKey))[0],
							com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm());
				} else {
					metadataValue = ah.o(metadata.get_Item(metadataKey),
							com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm());
				}
				if (!B.m5(metadataValue, docInfoValue)) {
					m3(docInfoKey, metadataKey);
				}
			}
		}
	}

	/**
	 * Synchronises the eight document information entries with their metadata properties: six text
	 * entries plus the creation and modification dates, which are compared in date mode. When m5()
	 * is true, every metadata key not in allowedElements is then removed.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p75.e metadata) {
		String[] allowedElements = { "dc:title", "dc:creator", "dc:description", "pdf:Keywords",
				"xmp:CreatorTool", "pdf:Producer", "xmp:CreateDate", "xmp:ModifyDate" };
		com.belvovio.watermark.internal.c.a.pd.internal.p17.b docInfo = com.belvovio.watermark.internal.c.a.pd.internal.p77.b
				.f(ilP);
		a(metadata, "Title", "dc:title", docInfo.m2(), false);
		a(metadata, "Author", "dc:creator", docInfo.m4(), false);
		a(metadata, "Subject", "dc:description", docInfo.m5(), false);
		a(metadata, "Keywords", "pdf:Keywords", docInfo.m6(), false);
		a(metadata, "Creator", "xmp:CreatorTool", docInfo.m3(), false);
		a(metadata, "Producer", "pdf:Producer", docInfo.m7(), false);
		String creationDate;
		try {
			// Reading a document date can throw. In that case the current time from am.chR() is
			// compared instead, so the check still runs.
			creationDate = docInfo.coV().toString();
		} catch (RuntimeException ex) {
			ilk.log(Level.INFO, "Exception occur", ex);
			creationDate = am.chR().toString();
		}
		a(metadata, "CreationDate", "xmp:CreateDate", creationDate, true);
		String modDate;
		try {
			modDate = docInfo.coX().toString();
		} catch (RuntimeException ex) {
			ilk.log(Level.INFO, "Exception occur", ex);
			modDate = am.chR().toString();
		}
		a(metadata, "ModDate", "xmp:ModifyDate", modDate, true);
		if (m5()) {
			for (String key : (com.belvovio.watermark.internal.c.a.pd.internal.p773.c<String>) metadata.cpl()) {
				boolean found = false;
				for (String allowed : allowedElements) {
					if (B.m5(key, allowed)) {
						found = true;
						break;
					}
				}
				if (!found) {
					metadata.removeItem(key);
				}
			}
		}
	}

	/**
	 * Ensures a property such as "pdfaid:part" exists by joining namespace, ":" and key. A missing
	 * property is reported under 6.7.11 and added only when m5() is true. An existing one is
	 * overwritten only when m5() is true and is not reported, even if its value differs.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p75.e metadata, String namespace, String key,
			String value) {
		String fullKey = B.m1(new String[] { namespace, ":", key });
		if (metadata.get_Item(fullKey) == null) {
			if (m5()) {
				metadata.addItem(fullKey, value);
			}
			a("Error", "6.7.11", null, null,
					B.m1("Required property '{0}' for schema 'pdfaid' missing", new Object[] { fullKey }), true);
		} else if (m5()) {
			metadata.set_Item(fullKey, value);
		}
	}

	/**
	 * Maps a format code to its part digit. For example, codes 2, 4 and 5 give "2". Codes outside
	 * 0 to 7 throw az, as m1(int) does.
	 */
	public static String m2(int format) {
		switch (format) {
		case 0:
		case 1:
			return "1";
		case 2:
		case 4:
		case 5:
			return "2";
		case 3:
		case 6:
		case 7:
			return "3";
		default:
			throw new az(B.m1("Unknown pdf format {0}", new Object[] { Integer.valueOf(format).toString() }));
		}
	}

	/**
	 * Registers the pdfaid namespace if absent, then writes part and conformance from m8. For
	 * example, m8 = 4 gives part "2" and conformance "B".
	 */
	private void b(com.belvovio.watermark.internal.c.a.pd.internal.p75.e metadata) {
		if (metadata.m1("pdfaid") == null) {
			metadata.m1("pdfaid", "http://www.aiim.org/pdfa/ns/id/");
		}
		a(metadata, "pdfaid", "part", m2(m8));
		a(metadata, "pdfaid", "conformance", m1(m8));
	}

	/**
	 * Renames keys that start with the prefix "xap:" to use "xmp" through B.m1(key, "xap", "xmp").
	 * The namespace is registered first when m5() is true and it is missing. The warning is
	 * emitted even when nothing is renamed because m5() is false.
	 */
	private void c(com.belvovio.watermark.internal.c.a.pd.internal.p75.e metadata) {
		if (m5() && metadata.m1("xmp") == null) {
			metadata.m1("xmp", "http://ns.adobe.com/xap/1.0/");
		}
		for (t item : (com.belvovio.watermark.internal.c.a.pd.internal.p773.c<t>) metadata.dqo()) {
			String key = item.getKey().toString();
			if (B.m2(key, B.m1(new String[] { "xap", ":" }))) {
				if (m5()) {
					metadata.removeItem(key);
					metadata.addItem(B.m1(key, "xap", "xmp"), item.getValue());
				}
				a("Warning", "6.7.3", null, null, "Prefix 'xap' is not preferred, 'xmp' should be used", true);
			}
		}
	}

	/**
	 * Builds a fresh metadata object from the current time and the format code, writes it once
	 * into a scratch stream, and attaches it to the catalog through cmg().a(metadata, true). The
	 * stream is disposed afterwards.
	 */
	private void m16() {
		com.belvovio.watermark.internal.c.a.pd.internal.p75.e metadata = new com.belvovio.watermark.internal.c.a.pd.internal.p75.e(
				am.chR().chV(), m8);
		com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p stream = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p();
		metadata.a(stream, 0);
		ilP.cmg().a(metadata, true);
		stream.dispose();
	}

	/**
	 * Handles a missing or empty metadata stream: it creates one only when m5() is true and always
	 * reports 6.7.2. It also closes the "Metadata" section that m18() opened, because m18()
	 * returns right after calling it.
	 */
	private void m17() {
		if (m5()) {
			m16();
		}
		a("Error", "6.7.2", null, null, "Metadata key does not exists", true);
		ilO.m10();
	}

	/**
	 * Metadata pass. A missing stream or one with zero entries goes to m17(). Otherwise the order
	 * is: xap prefix fix, InstanceID removal, synchronisation with document information, and, when
	 * the inherited m4 flag is true, the pdfaid identification entries.
	 */
	private void m18() {
		ilO.m16("Metadata");
		if (ilP.cmg().cqs() == null) {
			m17();
			return;
		}
		com.belvovio.watermark.internal.c.a.pd.internal.p75.e metadata = ilP.cmg().cqt();
		if (metadata.m5() == 0) {
			m17();
			return;
		}
		c(metadata);
		if (metadata.contains("xmpMM:InstanceID")) {
			a("Error", "6.7.7", null, null, "The instanceID field shall not be specified", true);
			if (m5()) {
				metadata.removeItem("xmpMM:InstanceID");
			}
		}
		a(metadata);
		if (m4) {
			b(metadata);
		}
		ilO.m10();
	}

	/**
	 * Font pass. a(q.a) first sets up the shared helpers. Each page's resource fonts, text and
	 * annotation appearances are then collected into hTU, and every collected font is checked and
	 * repaired. After that, fonts with substitutes are swapped into content, optional
	 * deduplication runs, alignment is applied, and the collected problems are replayed as
	 * reports.
	 */
	private void m19() {
		ilO.m16("Fonts");
		q.a problems = new q.a();
		a(problems);
		for (int pageNumber = 1; pageNumber <= ilP.cmj().cqn().m2(); pageNumber++) {
			bN page = ilQ.bYr().wu(pageNumber);
			// Prepares the page's content through aR.a with the inherited m3 before text is
			// collected.
			aR.a(page.cbB(), m3);
			a(page, problems);
			a(page, pageNumber, problems);
			// Each page's memory is released right after its scan, so only one page's parsed
			// content is held at a time.
			page.freeMemory();
			if (page.car() != null) {
				page.car().freeMemory();
			}
		}
		// The record check runs only after every page is scanned, so each record already lists all
		// pages and text items that use its font.
		Iterator iterator = hTU.cff().cfm();
		try {
			while (iterator.hasNext()) {
				int objectNumber = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
						.m4(iterator.next(), int.class).intValue();
				a(hTU.get_Item(Integer.valueOf(objectNumber)), problems);
			}
		} finally {
			if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(iterator, aK.class)) {
				((aK) iterator).dispose();
			}
		}
		// Substitution must follow the record checks, because a(fontData, problems) is what sets
		// the cmD() substitutes that b(q.a) looks for.
		b(problems);
		if (ilR.getOptimizeFileSize() && !m1) {
			// Deduplication through p110.j runs only when optimisation is on and the inherited m1
			// flag is false; it works from hTU and the ilH map built during the scan.
			com.belvovio.watermark.internal.c.a.pd.internal.p110.j.a(ilQ, hTU, problems).a(ilH);
		}
		// Detaching the collector stops ilC from adding findings during m20() and the replay
		// below.
		ilC.a(null);
		m20();
		// Problems are replayed as reports, with object and page numbers turned into strings.
		// Keying them in hMQ means a finding repeated for the same key is reported once.
		Iterator problemIterator = problems.hMQ.cff().cfm();
		try {
			while (problemIterator.hasNext()) {
				String key = (String) problemIterator.next();
				q.b problem = problems.hMQ.m1(key);
				a(problem.m1, problem.m2, Integer.toString(problem.m3), Integer.toString(problem.m4), problem.m5,
						problem.m6);
			}
		} finally {
			if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(problemIterator, aK.class)) {
				((aK) problemIterator).dispose();
			}
		}
		if (m5()) {
			// When m5() is true, the catalog is finally passed through p63.s.h(...).m1().
			com.belvovio.watermark.internal.c.a.pd.internal.p63.s.h(ilP.cmg()).m1();
		}
		ilO.m10();
	}

	/**
	 * Adds fonts used by annotation appearance streams to the same collector as page content. For
	 * each annotation with AP, the appearance resolved by p39.m.l is used when its m53() is true,
	 * or when m59() is true and the referenced object's m53() is true. Its operators and Resources
	 * are then scanned.
	 */
	private void a(bN page, int pageNumber, q.a problems) {
		if (page.hRC.cpX().cqh() != null && page.hRC.cpX().cqh().m10() != 0) {
			for (com.belvovio.watermark.internal.c.a.pd.internal.p73.h entry : (Iterable<com.belvovio.watermark.internal.c.a.pd.internal.p73.h>) page.hRC
					.cpX().cqh()) {
				try {
					K annotationDict = entry.dmG();
					if (annotationDict.m4("AP")) {
						com.belvovio.watermark.internal.c.a.pd.internal.p73.f appearance = com.belvovio.watermark.internal.c.a.pd.internal.p39.m
								.l(annotationDict);
						if (appearance != null && (appearance.m53()
								|| appearance.m59() && appearance.dmK().dmy().m53())) {
							J xObject = appearance.dmD();
							com.belvovio.watermark.internal.c.a.pd.internal.p73.h resourcesEntry = xObject
									.pv("Resources");
							com.belvovio.watermark.internal.c.a.pd.internal.p34.b resources = null;
							// Without a Resources entry there are no fonts to resolve, so the
							// appearance is skipped.
							if (resourcesEntry != null) {
								resources = com.belvovio.watermark.internal.c.a.pd.internal.p77.b
										.p(resourcesEntry.dmG());
							}
							if (resources != null) {
								a(page, aR.f(xObject), aR.a(page.car(), resources), pageNumber, problems);
							}
						}
					}
				} catch (RuntimeException ex) {
					// A failure on one annotation is logged, and the loop continues with the next
					// one.
					ilk.log(Level.INFO, "Exception occur", ex);
				}
			}
		}
	}

	/**
	 * Checks and repairs one collected font, using the first page listed for it in all reports. It
	 * returns early when the font has no dgQ() program or no pages. With optimisation on,
	 * aR.d(ilR) true and the inherited m1 flag false, a font that already has a cmD() substitute
	 * stops here, because b(q.a) will replace it in content later.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p109.a fontData, q.a problems) {
		com.belvovio.watermark.internal.c.a.pd.internal.p63.l font = fontData.cah();
		if (font.dgQ() == null) {
			return;
		}
		if (fontData.m3().length == 0) {
			return;
		}
		int pageNumber = fontData.m3()[0];
		// The k context bundles this record, its page, the problem collector and ilD for every
		// p110 and p111 helper called below.
		k context = new k(fontData, pageNumber, problems, ilD);
		if (ilR.getOptimizeFileSize() && aR.d(ilR) && !m1) {
			if (font.m24() && !font.m26()) {
				com.belvovio.watermark.internal.c.a.pd.internal.p110.j.b(context).m1();
			}
			if (fontData.cmD() != null) {
				return;
			}
		}
		// Runs the font program validator, then the Subtype and encoding checks, before any
		// glyph-set checks.
		a(font.dgQ(), font.m48(), pageNumber, problems);
		a(font, aP.m2(font.m48()), aP.m2(pageNumber));
		if (fontData.m9() || fontData.m8()) {
			b(fontData, pageNumber, context.ilt);
		}
		if (fontData.m10()) {
			a(fontData, pageNumber, context.ilt);
		}
		// && binds tighter than ||, so format 7 always takes this branch while formats 2, 3, 4 and
		// 6 need m24() as well. For example, m8 = 7 with m24() false still removes CIDSet, and m8
		// = 4 with m24() false does not.
		if (font.m24() && (m8 == 4 || m8 == 6 || m8 == 2 || m8 == 3) || m8 == 7) {
			x fontFile = com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(font.dgP(), x.class);
			if (fontFile != null) {
				fontFile.dht().m5("CIDSet");
				// After CIDSet is removed from the font file dictionary, the descriptor's CIDSet
				// object is cleared as well, so no stale reference remains.
				font.dgP().a((D) null);
			}
		}
		com.belvovio.watermark.internal.c.a.pd.internal.p110.j.c(context).m1();
		// Everything below works on the record's glyphs, so a font with none in cmA() stops here.
		if (fontData.cmA().length == 0) {
			return;
		}
		// CMap processing runs at level 0, for PUA strategy 2, or when cbW() options exist. The
		// options read from cbW() apply only when the inherited m1 flag is false.
		if (m23 == 0 || ilR.getPuaTextProcessingStrategy() == 2 || ilR.cbW() != null) {
			com.belvovio.watermark.internal.c.a.pd.internal.p110.a cmapProcessor = com.belvovio.watermark.internal.c.a.pd.internal.p110.j
					.d(context);
			if (m23 == 0) {
				cmapProcessor.m5();
			}
			if (fontData.m11()) {
				cmapProcessor.m1();
			}
			if (fontData.m13()) {
				cmapProcessor.m2();
			}
			if (ilR.cbW() != null && !m1) {
				if (ilR.cbW().getRemoveSpacesFromCMapNames()) {
					cmapProcessor.m3();
				}
				if (ilR.cbW().getMapNonLinkedSymbolsOnSpace()) {
					cmapProcessor.m4();
				}
			}
		}
		Z firstEntry = null;
		if (font.dgR() != null) {
			// The first entry is taken from dgR(), otherwise from the program's cqZ(). When it is
			// a cJ, the font is passed to the p111.l helper and then m42() is called on it as a
			// p63.w.
			firstEntry = font.dgR().crd()[0];
		} else if (font.dgQ().cqZ() != null) {
			firstEntry = font.dgQ().cqZ().crd()[0];
		}
		if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(firstEntry, cJ.class)) {
			com.belvovio.watermark.internal.c.a.pd.internal.p111.l.a(cmS())
					.b(com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(font,
							com.belvovio.watermark.internal.c.a.pd.internal.p63.w.class));
			((com.belvovio.watermark.internal.c.a.pd.internal.p63.w) font).m42();
		}
		if (ilR.getOptimizeFileSize() && com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(font, A.class)) {
			com.belvovio.watermark.internal.c.a.pd.internal.p111.n.a(
					com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(font, y.class), fontData.m15());
		}
		com.belvovio.watermark.internal.c.a.pd.internal.p111.d action = com.belvovio.watermark.internal.c.a.pd.internal.p111.l
				.e(context);
		if (action != null) {
			action.m1();
		}
		// Only for format 1: a p63.t descendant whose m26() is true and that has a descriptor gets
		// its CIDSet rebuilt from the program's own stream.
		if (font.m24() && m8 == 1 && com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(font,
				com.belvovio.watermark.internal.c.a.pd.internal.fonts.B.class)) {
			com.belvovio.watermark.internal.c.a.pd.internal.fonts.B cidFont = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
					.m1(font, com.belvovio.watermark.internal.c.a.pd.internal.fonts.B.class);
			if (cidFont.dhv() != null && com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(cidFont.dhv(),
					com.belvovio.watermark.internal.c.a.pd.internal.p63.t.class) && cidFont.dhv().m26()
					&& font.dgP() != null) {
				a(cidFont);
			}
		}
		// Formats 0 and 1 skip this last p110.j helper; every other format runs it.
		if (m8 != 1 && m8 != 0) {
			com.belvovio.watermark.internal.c.a.pd.internal.p110.j.a(context).m1();
		}
	}

	/**
	 * Walks every text item of one content stream and records which font each item ends up using.
	 * Along the way each item may get a replacement font for non-embedded or matched fonts, and
	 * ilE sees each item when alignment is on. The record is created in hTU on first use.
	 */
	private void a(bN page, bt operators, cm resources, int pageNumber, q.a problems) {
		com.belvovio.watermark.internal.c.a.pd.internal.p67.e collector = new com.belvovio.watermark.internal.c.a.pd.internal.p67.e(
				page, resources, operators);
		if (operators != null && operators.size() > 0) {
			com.belvovio.watermark.internal.c.a.pd.internal.p67.e.a[] segments = com.belvovio.watermark.internal.c.a.pd.internal.p228.W(B.m1, false);
			try {
				// djY().m5() is paired with djY().m6() in the finally block, so the collector's
				// state is restored even if a text item throws.
				collector.djY().m5();
				for (com.belvovio.watermark.internal.c.a.pd.internal.p67.e.a segment : segments) {
					for (int index = 0; index < segment.kNt.length; index++) {
						com.belvovio.watermark.internal.c.a.pd.internal.p67.h textItem = segment.kNt[index];
						com.belvovio.watermark.internal.c.a.pd.internal.p63.l font = textItem.dkg().dkl();
						if (m5() && ilE != null) {
							ilE.a(page, textItem);
						}
						// Text items whose dkg().m2() is 3 keep their font here; the embedding
						// step below also leaves them unchanged.
						if (textItem.dkg().m2() != 3) {
							// The inner call replaces fonts reported as not embedded, and the
							// outer call replaces the fonts matched by b(l). Both may switch the
							// text item to a new font, which is why their result is used further
							// on.
							font = a(textItem, a(textItem, font, page, problems), pageNumber, problems);
						}
						com.belvovio.watermark.internal.c.a.pd.internal.p63.l usedFont = a(
								(com.belvovio.watermark.internal.c.a.pd.internal.p63.w) font, aP.m2(font.m48()),
								textItem, aP.m2(pageNumber));
						// The record is keyed by the font actually used after replacement, so a
						// replaced font's text is counted under its replacement.
						if (!hTU.containsKey(usedFont.m48())) {
							hTU.set_Item(usedFont.m48(), new com.belvovio.watermark.internal.c.a.pd.internal.p109.a(
									usedFont, d(usedFont), ilC));
						}
						hTU.get_Item(usedFont.m48()).a(textItem, page);
						hTU.get_Item(usedFont.m48()).m1(page.getNumber());
					}
				}
			} finally {
				collector.djY().m6();
			}
		}
	}

	/**
	 * Sets up the shared helpers for one font pass. ilD must exist before ilC, which receives it,
	 * and ilC is attached to this pass's problem collector. ilE, hMb and ilH are created only
	 * under their own conditions and stay null otherwise. ilG is taken from cmS().
	 */
	private void a(q.a problems) {
		ilD = new p.b(this);
		ilC = new p.a(this, ilD);
		ilC.a(problems);
		if (m5() && ilR.getAlignText() && ilR.AlignStrategy == 1) {
			ilE = com.belvovio.watermark.internal.c.a.pd.internal.p110.j.c(problems);
		}
		if (ilR.getOptimizeFileSize()) {
			hMb = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
			ilH = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
		}
		ilG = com.belvovio.watermark.internal.c.a.pd.internal.p111.l.a(cmS());
	}

	/**
	 * Second page pass, which runs only when m5() is true and ilE exists. It lets ilE act on each
	 * page after all fonts are fixed, and frees each page afterwards.
	 */
	private void m20() {
		if (m5() && ilE != null) {
			for (int pageNumber = 1; pageNumber <= ilP.cmj().cqn().m2(); pageNumber++) {
				bN page = ilQ.bYr().wu(pageNumber);
				ilE.b(page);
				page.freeMemory();
				if (page.car() != null) {
					page.car().freeMemory();
				}
			}
		}
	}

	/**
	 * When b(font) matches, the text item is given a font built from the default handler
	 * p65.a.q(font), and the item's new font is returned; otherwise the font is returned
	 * unchanged.
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.p63.l a(
			com.belvovio.watermark.internal.c.a.pd.internal.p67.h textItem,
			com.belvovio.watermark.internal.c.a.pd.internal.p63.l font, int pageNumber, q.a problems) {
		if (b(font)) {
			textItem.a(
					com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a(font.cmy(),
							com.belvovio.watermark.internal.c.a.pd.text.i
									.a(com.belvovio.watermark.internal.c.a.pd.internal.p65.a.q(font))),
					true, true, textItem.dkf().m1(), 1, font, null);
			font = textItem.dkg().dkl();
		}
		return font;
	}

	/**
	 * Matches two base names through B.m9. Each is paired with its own fixed value of the embedded
	 * program's dne().m4(), because && binds before ||. The method returns false when there is no
	 * base name, descriptor or program.
	 */
	private static boolean b(com.belvovio.watermark.internal.c.a.pd.internal.p63.l font) {
		if (font.cvF() == null) {
			return false;
		}
		return B.m9(font.cvF().m2(), "HelveticaNeue-Roman") && font.dgP() != null && font.dgP().dhe() != null
				&& font.dgP().dhe().dne().m4() == 25154L
				|| B.m9(font.cvF().m2(), "HelveticaNeue-Black") && font.dgP() != null
						&& font.dgP().dhe() != null && font.dgP().dhe().dne().m4() == 28028L;
	}

	/**
	 * Handles a font reported as not embedded under 6.3.3.2. When m5() is true and ilQ.bYq().m6()
	 * is below 1.3, it first tries a cached or newly built replacement and swaps it into the text
	 * item. Otherwise it embeds a font built from the default handler, or from c(font) when
	 * CheckDifferentNamesInFontDictionaries is set.
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.p63.l a(
			com.belvovio.watermark.internal.c.a.pd.internal.p67.h textItem,
			com.belvovio.watermark.internal.c.a.pd.internal.p63.l font, bN page, q.a problems) {
		if (font.m22()) {
			problems.m1("Error", "6.3.3.2", font.m48(), page.getNumber(),
					B.m1("Font '{0}' is not embedded", new Object[] { font.cvF() }), true);
			if (m5()) {
				if (ilQ.bYq().m6() < 1.3) {
					com.belvovio.watermark.internal.c.a.pd.internal.p63.l replacementFont;
					if (ilF.containsKey(font.m48())) {
						replacementFont = ilF.get_Item(font.m48());
					} else {
						replacementFont = a(font, page);
						// A null replacement is not cached, so the attempt is repeated for the
						// next text item with the same font.
						if (replacementFont != null) {
							ilF.addItem(Integer.valueOf(font.m48()), replacementFont);
						}
					}
					if (replacementFont != null) {
						// The replacement is registered through iqL.j, and its id is passed along
						// with it, so the text refers to the new font by that resource name.
						textItem.d(replacementFont, textItem.iqL.j(replacementFont).m2());
						return textItem.dkg().dkl();
					}
				}
				textItem.a(com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a(font.cmy(),
						!ilR.cbU().getCheckDifferentNamesInFontDictionaries()
								? com.belvovio.watermark.internal.c.a.pd.text.i
										.a(com.belvovio.watermark.internal.c.a.pd.internal.p65.a.q(font))
								: com.belvovio.watermark.internal.c.a.pd.text.i.a(c(font))),
						true, true, textItem.dkf().m1(), 1, font, null);
				font = textItem.dkg().dkl();
			}
		}
		return font;
	}

	/**
	 * Chooses the handler used to embed a simple font. The default handler p65.a.q is used for
	 * non-C fonts, when descriptor data is missing, when m27() and the descriptor's m4() give
	 * matching results under B.m5, and when p108.f.m9 accepts the name. Otherwise it tries, in
	 * order: a font found through rY, the p65.a.h lookup, a name-based substitute for p63.h fonts,
	 * and finally p65.a.sc.
	 */
	private static com.belvovio.watermark.internal.c.a.pd.text.d c(
			com.belvovio.watermark.internal.c.a.pd.internal.p63.l font) {
		if (!com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(font, C.class)) {
			return com.belvovio.watermark.internal.c.a.pd.internal.p65.a.q(font);
		}
		if (font.cvF() != null && font.dgP() != null && font.dgP().dgV() != null) {
			if (B.m5(font.m27(), font.dgP().m4())) {
				return com.belvovio.watermark.internal.c.a.pd.internal.p65.a.q(font);
			}
			String fontName = font.m27();
			if (com.belvovio.watermark.internal.c.a.pd.internal.p108.f.m9(fontName)) {
				return com.belvovio.watermark.internal.c.a.pd.internal.p65.a.q(font);
			}
			W fontData = com.belvovio.watermark.internal.c.a.pd.internal.p63.g.dgG().rY(fontName);
			if (fontData != null) {
				// A font found by rY is wrapped under its requested name, so the name in the
				// dictionary stays the same while the found data is embedded.
				com.belvovio.watermark.internal.c.a.pd.text.d realFontHandler = new com.belvovio.watermark.internal.c.a.pd.text.f(
						fontName, fontData.m1());
				realFontHandler.h(fontData);
				return realFontHandler;
			}
			com.belvovio.watermark.internal.c.a.pd.text.d realFontHandler = com.belvovio.watermark.internal.c.a.pd.internal.p65.a
					.h(fontName, font.m24(), true);
			if (realFontHandler != null) {
				return realFontHandler;
			}
			if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(font,
					com.belvovio.watermark.internal.c.a.pd.internal.p63.h.class)
					&& ((com.belvovio.watermark.internal.c.a.pd.internal.fonts.B) ((com.belvovio.watermark.internal.c.a.pd.internal.p63.h) font)
							.dgK()).m8()) {
				String substituteName = "MS Gothic";
				String lowerName = B.m7(fontName);
				// B.m8 results pick the substitute: either of the first two fragments selects one
				// name, a third fragment selects another (with a second choice when the first is
				// not found through rY), a fourth fragment a third name, and anything else keeps
				// the initial name.
				if (B.m8(lowerName, "stsong-") <= -1 && B.m8(lowerName, "msung-") <= -1) {
					if (B.m8(lowerName, "hygothic") > -1) {
						substituteName = "DotumChe";
						if (com.belvovio.watermark.internal.c.a.pd.internal.p63.g.dgG().rY(substituteName) == null) {
							substituteName = "GulimChe";
						}
					} else if (B.m8(lowerName, "kozminpro") > -1) {
						substituteName = "MS Mincho";
					}
				} else {
					substituteName = "MingLiU";
				}
				W substituteData = com.belvovio.watermark.internal.c.a.pd.internal.p63.g.dgG().rY(substituteName);
				// When the chosen substitute is not found either, it falls back to p65.a.sc with
				// the original name.
				if (substituteData == null) {
					return com.belvovio.watermark.internal.c.a.pd.internal.p65.a.sc(fontName);
				}
				com.belvovio.watermark.internal.c.a.pd.text.d substituteHandler = new com.belvovio.watermark.internal.c.a.pd.text.f(
						fontName, substituteName);
				substituteHandler.h(substituteData);
				return substituteHandler;
			}
			return com.belvovio.watermark.internal.c.a.pd.internal.p65.a.sc(fontName);
		}
		return com.belvovio.watermark.internal.c.a.pd.internal.p65.a.q(font);
	}

	/**
	 * Builds a replacement from the default handler's program. It returns null unless that program
	 * is a dy, and otherwise wraps it as an A over the page's font resource dictionary hSt.
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.p63.l a(
			com.belvovio.watermark.internal.c.a.pd.internal.p63.l font, bN page) {
		dy program = com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(
				com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a(font.cmy(),
						com.belvovio.watermark.internal.c.a.pd.text.i
								.a(com.belvovio.watermark.internal.c.a.pd.internal.p65.a.q(font))),
				dy.class);
		if (program == null) {
			return null;
		}
		com.belvovio.watermark.internal.c.a.pd.internal.p34.b fontDictionary = page.cbD().hSt;
		return new A(fontDictionary, program);
	}

	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p109.a fontData, int pageNumber,
			q.a problems) {
		com.belvovio.watermark.internal.c.a.pd.internal.p63.l font = fontData.cah();
		com.belvovio.watermark.internal.c.a.pd.internal.fonts.B cidFont = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
				.m1(font, com.belvovio.watermark.internal.c.a.pd.internal.fonts.B.class);
		if (cidFont == null && com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(font,
				com.belvovio.watermark.internal.c.a.pd.internal.p63.t.class)) {
			cidFont = (com.belvovio.watermark.internal.c.a.pd.internal.fonts.B) ((com.belvovio.watermark.internal.c.a.pd.internal.p63.t) font)
					.dgK();
		}
		boolean isValidMap = false;
		if (cidFont.dhv().dgJ() != null) {
			if (fontData.cmC() != null && cidFont.dhv().dgJ().m1(fontData.cmC().dhy())) {
				isValidMap = true;
			} else {
				com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList gids = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
				l[] glyphs = fontData.cmA();
				for (l glyph : glyphs) {
					// Each glyph's m2() value is converted through g.m5 with code 10 before it is
					// added, so the list holds the form that dgJ().m1 expects.
					gids.addItem(com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(glyph.m2(), 10));
				}
				isValidMap = cidFont.dhv().dgJ().m1(gids);
			}
		}
		if (!isValidMap) {
			problems.m1("Error", "6.3.3.2", cidFont.m48(), pageNumber,
					B.m1("CIDToGIDMap is not embedded or incomplete in font '{0}'",
							new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(font) }),
					true);
			if (m5()) {
				cidFont.dhv().a(fontData.cmF());
			}
		}
	}

	/**
	 * Checks that the embedded program covers the glyphs used. For composite records (m9()) the
	 * CIDSet is checked under 6.3.5, and for simple records (m8()) the glyph set is checked under
	 * 6.3.4. Each is reported when missing or when b() rejects the used set, and is replaced from
	 * the record when m5() is true.
	 */
	private void b(com.belvovio.watermark.internal.c.a.pd.internal.p109.a fontData, int pageNumber,
			q.a problems) {
		com.belvovio.watermark.internal.c.a.pd.internal.p63.l font = fontData.cah();
		if (fontData.m9()) {
			com.belvovio.watermark.internal.c.a.pd.internal.fonts.B cidFont = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
					.m1(font, com.belvovio.watermark.internal.c.a.pd.internal.fonts.B.class);
			if (cidFont == null && com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(font,
					com.belvovio.watermark.internal.c.a.pd.internal.p63.t.class)) {
				cidFont = (com.belvovio.watermark.internal.c.a.pd.internal.fonts.B) ((com.belvovio.watermark.internal.c.a.pd.internal.p63.t) font)
						.dgK();
			}
			if (cidFont.dgP().dhi() == null || !cidFont.dgP().dhi().b(fontData.cmC())) {
				problems.m1("Error", "6.3.5", cidFont.m48(), pageNumber,
						B.m1("CIDSet is missing or incomplete for font '{0}'",
								new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(font) }),
						true);
				if (m5()) {
					cidFont.dgP().a(fontData.cmC());
					// After the CIDSet is rebuilt from cmC(), m3() is called on that same set.
					fontData.cmC().m3();
				}
			}
		}
		if (fontData.m8()) {
			C simpleFont = com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(font, C.class);
			if (simpleFont.dgP().dhh() == null || !simpleFont.dgP().dhh().b(fontData.cmB())) {
				problems.m1("Error", "6.3.4", simpleFont.m48(), pageNumber,
						B.m1("Glyphs missing in embedded font '{0}'",
								new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(font) }),
						true);
				if (m5()) {
					simpleFont.dgP().a(fontData.cmB());
				}
			}
		}
	}

	/**
	 * Runs the per-font dictionary fixes. A Subtype whose name reads "TypeType" is rewritten to
	 * TrueType. Formats 2, 4 and 6 skip the CMap embedding check. The TrueType encoding check runs
	 * for every format.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p63.l font, String fontId, String pageId) {
		if ("TypeType".equals(font.dgO().dmF().m2())) {
			font.dmG().c("Subtype", com.belvovio.watermark.internal.c.a.pd.internal.p77.b.sq("TrueType"));
		}
		if (m8 != 4 && m8 != 2 && m8 != 6) {
			a((com.belvovio.watermark.internal.c.a.pd.internal.p63.w) font, fontId, pageId);
		}
		a((com.belvovio.watermark.internal.c.a.pd.internal.p63.w) font, pageId);
	}

	/**
	 * Applies the TrueType encoding rules, returning when the font is not an A. Bit value 4 of the
	 * descriptor flags separates the two cases. For example, flags 32 give 32 & 4 = 0, so the font
	 * is checked as non-symbolic and its Encoding must use one of two base encodings; flags 36
	 * mark it symbolic, so any Encoding entry is reported.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p63.w font, String pageId) {
		A trueTypeFont = com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(font, A.class);
		if (trueTypeFont == null) {
			return;
		}
		// flag 4 is the Symbolic font flag
		if (trueTypeFont.dgP() != null && (trueTypeFont.dgP().m8() & 4) == 0) {
			if (trueTypeFont.dhu() != null) {
				if (trueTypeFont.dhu().m54()) {
					// A named encoding that matches neither p108.f.m12(1) nor m12(2) is reported
					// and replaced with m12(2).
					if (!B.m5(trueTypeFont.dhu().toString(),
							com.belvovio.watermark.internal.c.a.pd.internal.p108.f.m12(1))
							&& !B.m5(trueTypeFont.dhu().toString(),
									com.belvovio.watermark.internal.c.a.pd.internal.p108.f.m12(2))) {
						a("Error", "6.3.7", aP.m2(trueTypeFont.m48()), pageId,
								B.m1("Incorrect encoding is used for TrueType font '{0}'", new Object[] {
										com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(trueTypeFont) }),
								true);
						trueTypeFont.dmG().c("Encoding", com.belvovio.watermark.internal.c.a.pd.internal.p77.b
								.sq(com.belvovio.watermark.internal.c.a.pd.internal.p108.f.m12(2)));
					}
				} else {
					K encodingDict = trueTypeFont.dhu().dmG();
					// An encoding dictionary is reported when BaseEncoding is missing or matches
					// neither allowed name. When m5() is true the entry is replaced with m12(2),
					// removing the old one first.
					if (encodingDict != null && (!encodingDict.m4("BaseEncoding")
							|| !B.m5(encodingDict.pv("BaseEncoding").toString(),
									com.belvovio.watermark.internal.c.a.pd.internal.p108.f.m12(1))
									&& !B.m5(encodingDict.pv("BaseEncoding").toString(),
											com.belvovio.watermark.internal.c.a.pd.internal.p108.f.m12(2)))) {
						a("Error", "6.3.7", aP.m2(trueTypeFont.m48()), pageId,
								B.m1("Incorrect encoding is used for TrueType font '{0}'", new Object[] {
										com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(trueTypeFont) }),
								true);
						if (m5()) {
							if (encodingDict.m4("BaseEncoding")) {
								encodingDict.m5("BaseEncoding");
							}
							encodingDict.d("BaseEncoding", com.belvovio.watermark.internal.c.a.pd.internal.p77.b
									.sq(com.belvovio.watermark.internal.c.a.pd.internal.p108.f.m12(2)));
						}
					}
					// A Differences array is reported with a flag that is true only when the
					// inherited m7 is 0, and is removed only when m8() is true.
					if (encodingDict != null && encodingDict.m4("Differences")) {
						a("Error", "6.3.7", aP.m2(trueTypeFont.m48()), pageId, B.m1(
								"Non-symbolic TrueType font '{0}' contains Encoding entry with Differences array which is prohibited for these kinds of fonts",
								new Object[] {
										com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(trueTypeFont) }),
								m7 == 0);
						if (m8()) {
							encodingDict.m5("Differences");
						}
					}
				}
			}
		} else if (trueTypeFont.dhu() != null) {
			a("Error", "6.3.7", aP.m2(trueTypeFont.m48()), pageId,
					B.m1("Encoding entry prohibited for symbolic TrueType font '{0}'", new Object[] {
							com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(trueTypeFont) }),
					true);
			if (m5()) {
				trueTypeFont.dmG().m5("Encoding");
			}
		}
	}

	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p63.w font, String fontId, String pageId) {
		if (font != null && (font instanceof com.belvovio.watermark.internal.c.a.pd.internal.p63.t
				|| font instanceof com.belvovio.watermark.internal.c.a.pd.internal.fonts.B)
				&& font.dhr().m4("Encoding") && font.dhr().pv("Encoding").m54()
				&& !"Identity-H".equals(font.dhr().pv("Encoding").toString())
				&& !"Identity-V".equals(font.dhr().pv("Encoding").toString())) {
			String cmapName = font.dhr().pv("Encoding").toString();
			com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.a cmapStream = com.belvovio.watermark.internal.c.a.pd.internal.p57.t
					.daE().rF(cmapName);
			try {
				a("Error", "6.3.3.3", fontId, pageId,
						B.m1("CMap is not embedded for font '{0}'",
								new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(font) }),
						cmapStream != null);
				if (m5() && cmapStream != null) {
					// When m5() is true, the whole CMap is copied into a byte array and wrapped as
					// a stream. Its Type, CMapName and CIDSystemInfo come from the descendant, so
					// the new Encoding entry describes the same character collection.
					byte[] cmapData = new byte[(int) cmapStream.getLength()];
					cmapStream.read(cmapData, 0, (int) cmapStream.getLength());
					J cmap = com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a(font, 0, cmapData);
					com.belvovio.watermark.internal.c.a.pd.internal.fonts.B cidFont = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
							.m1(font, com.belvovio.watermark.internal.c.a.pd.internal.fonts.B.class);
					com.belvovio.watermark.internal.c.a.pd.internal.p63.h descendant = cidFont != null
							? cidFont.dhv()
							: com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(font,
									com.belvovio.watermark.internal.c.a.pd.internal.p63.t.class);
					cmap.dne().cbR().d("Type", com.belvovio.watermark.internal.c.a.pd.internal.p77.b.sq("CMap"));
					cmap.dne().cbR().d("CMapName", com.belvovio.watermark.internal.c.a.pd.internal.p77.b.sq(cmapName));
					cmap.dne().cbR().d("CIDSystemInfo", descendant.dgI());
					com.belvovio.watermark.internal.c.a.pd.internal.p73.f cmapFile = com.belvovio.watermark.internal.c.a.pd.internal.p77.b
							.a(font, font.cmv().m5(), 0, cmap);
					font.dhr().c("Encoding", cmapFile);
				}
			} finally {
				// The looked-up stream is disposed whether or not it was embedded.
				if (cmapStream != null) {
					cmapStream.dispose();
				}
			}
		}
	}

	/**
	 * Handles a font reported under 6.3.4 as not embedded. It applies only when m24() is false and
	 * the text item's dkg().m2() is not 3. It first tries to embed a handler found by name, then
	 * reports the finding and the licence check done by e(font). When m5() is true and the font is
	 * convertible, it embeds the font itself, or with optimisation reuses an equivalent font
	 * already embedded.
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.p63.l a(
			com.belvovio.watermark.internal.c.a.pd.internal.p63.w font, String fontId,
			com.belvovio.watermark.internal.c.a.pd.internal.p67.h textItem, String pageId) {
		if (!font.m24() && textItem.dkg().m2() != 3) {
			if (!font.m35()) {
				com.belvovio.watermark.internal.c.a.pd.text.d existingFont = com.belvovio.watermark.internal.c.a.pd.internal.p65.a
						.h(font.m27(), true, true);
				if (existingFont != null) {
					return a(existingFont, font, fontId, textItem, pageId);
				}
			}
			// Convertible means m35() is true and m22() is false; that flag is the fixable flag of
			// the report below.
			boolean convertible = font.m35() && !font.m22();
			a("Error", "6.3.4", fontId, pageId,
					B.m1("Font '{0}' is not embedded",
							new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(font) }),
					convertible);
			if (!e(font)) {
				a("Error", "6.3.4", fontId, pageId,
						B.m1("Font '{0}' can't be embedded due to license restrictions", new Object[] { font.m27() }),
						false);
				return font;
			}
			if (m5() && convertible) {
				// When getOptimizeFileSize() is true its negation is false, so this reduces to
				// optimisation on and aR.b or aR.c returning true.
				if (ilR.getOptimizeFileSize() && (!ilR.getOptimizeFileSize() || aR.b(ilR) || aR.c(ilR))) {
					if (ilH.containsKey(font.m48())) {
						String replacementId = textItem.iqL.j(ilH.get_Item(font.m48())).m2();
						textItem.d(ilH.get_Item(Integer.valueOf(font.m48())), replacementId);
						return ilH.get_Item(font.m48());
					}
					Iterator iterator = hMb.ceV();
					try {
						while (iterator.hasNext()) {
							com.belvovio.watermark.internal.c.a.pd.internal.p63.l optimizedFont = (com.belvovio.watermark.internal.c.a.pd.internal.p63.l) iterator
									.next();
							// The match rule depends on aR.b. With aR.b true, j.a must return
							// exactly 0; otherwise any result except 1 matches. For example, a j.a
							// result of 2 counts as a match only when aR.b is false.
							boolean foundOptimized = aR.b(ilR) ? j.a(font, optimizedFont) == 0
									: j.a(font, optimizedFont) != 1;
							if (foundOptimized) {
								// The match is cached by the original font's number, so later text
								// items in that font take the ilH shortcut above. For example, if
								// font 30 matches font 12 already in hMb, ilH maps 30 to 12 and
								// text that used font 30 is switched to font 12.
								ilH.set_Item(font.m48(), optimizedFont);
								textItem.d(optimizedFont, textItem.iqL.j(optimizedFont).m2());
								return optimizedFont;
							}
						}
					} finally {
						if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(iterator, aK.class)) {
							((aK) iterator).dispose();
						}
					}
					// With no match, this font is embedded through f and becomes a candidate for
					// later fonts.
					f(font);
					hMb.addItem(font);
					return font;
				}
				f(font);
				return font;
			}
		}
		return font;
	}

	/**
	 * Embeds a font through a handler found by name. It always reports 6.3.4. When the inherited
	 * m1 flag is true, it stops after that report and keeps the original font. Otherwise it builds
	 * a program from dFo(). When c(embedFont) refuses it, the licence finding is reported and the
	 * original font kept; else the text item is switched to it and f runs on the new font.
	 */
	private com.belvovio.watermark.internal.c.a.pd.internal.p63.l a(
			com.belvovio.watermark.internal.c.a.pd.text.d realFontHandler,
			com.belvovio.watermark.internal.c.a.pd.internal.p63.l font, String fontId,
			com.belvovio.watermark.internal.c.a.pd.internal.p67.h textItem, String pageId) {
		if (m1) {
			a("Error", "6.3.4", fontId, pageId,
					B.m1("Font '{0}' is not embedded",
							new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(font) }),
					true);
			return font;
		}
		a("Error", "6.3.4", fontId, pageId,
				B.m1("Font '{0}' is not embedded",
						new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(font) }),
				true);
		aX embedFont = com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a(font.cmy(), realFontHandler.dFo());
		if (!c(embedFont)) {
			a("Error", "6.3.4", fontId, pageId,
					B.m1("Font '{0}' can't be embedded due to license restrictions",
							new Object[] { embedFont.m7() }),
					false);
			return font;
		}
		textItem.a(embedFont, true, true, textItem.dkf().m1(), 1, font, null);
		f(textItem.dkg().dkl());
		return textItem.dkg().dkl();
	}

	/**
	 * Runs the font program validator for the current format, translated by m6. Each finding is
	 * added to the collector under the finding's own clause. The fixable flag is the negation of
	 * the finding's m3().
	 */
	private void a(aX fontProgram, int fontId, int pageNumber, q.a problems) {
		for (ak error : al.f(fontProgram).xC(m6(m8))) {
			problems.m1("Error", error.m2(), fontId, pageNumber, error.m1(), !error.m3());
		}
	}

	/**
	 * Translates a format code into the validator's own code. For example, 6 gives 5 and 8 gives
	 * 7. Codes 3, 5 and 7, and any code not listed, give 0.
	 */
	private int m6(int format) {
		switch (format) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 4:
			return 4;
		case 6:
			return 5;
		case 8:
			return 7;
		case 9:
			return 8;
		case 10:
			return 9;
		case 11:
			return 10;
		case 12:
			return 11;
		case 13:
			return 12;
		case 14:
			return 13;
		default:
			return 0;
		}
	}

	/**
	 * Works only when the program dgQ() is a gr stream; otherwise nothing happens.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.fonts.B cidFont) {
		gr cidSetStream = com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(cidFont.dgQ(), gr.class);
		if (cidSetStream == null) {
			return;
		}
		a(cidFont, cidSetStream);
	}

	/**
	 * Rebuilds a CID font's CIDSet from the codes in its program, returning at once when the
	 * stream's m12() is false. A missing CIDSet is reported and, when m5() is true, created from
	 * the descendant. An existing one whose m2() rejects the codes is reported. In both cases the
	 * codes are added to the CIDSet with m1 unless m5() is false.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.fonts.B cidFont, gr cidSetStream) {
		if (!cidSetStream.m12()) {
			return;
		}
		int[] codes = cidSetStream.m20();
		if (cidFont.dgP().dhi() == null) {
			a("Error", "6.3.5", null, null, B.m1("CIDSet is missing or incomplete for font '{0}'",
					new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(cidFont.dhv()) }),
					true);
			if (!m5()) {
				return;
			}
			com.belvovio.watermark.internal.c.a.pd.internal.p63.t descendant = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
					.m1(cidFont.dhv(), com.belvovio.watermark.internal.c.a.pd.internal.p63.t.class);
			cidFont.dgP().a(new D(descendant));
		} else if (!cidFont.dgP().dhi().m2(codes)) {
			a("Error", "6.3.5", null, null, B.m1("CIDSet is missing or incomplete for font '{0}'", new Object[] {
					com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m1(Integer.valueOf(cidFont.m48())) }),
					true);
			if (!m5()) {
				return;
			}
		}
		cidFont.dgP().dhi().m1(codes);
	}

	/**
	 * Finds every record that the font checks gave a cmD() substitute, and runs the content swap
	 * only when at least one exists and m5() is true.
	 */
	private void b(q.a problems) {
		if (!m5()) {
			return;
		}
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList fontNumbers = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		Iterator iterator = hTU.cff().cfm();
		try {
			while (iterator.hasNext()) {
				int objectNumber = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
						.m4(iterator.next(), int.class).intValue();
				if (hTU.get_Item(objectNumber).cmD() != null) {
					fontNumbers.addItem(objectNumber);
				}
			}
		} finally {
			if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(iterator, aK.class)) {
				((aK) iterator).dispose();
			}
		}
		if (fontNumbers.size() == 0) {
			return;
		}
		a(fontNumbers, problems);
	}

	/**
	 * Visits each page that uses any substituted font exactly once. For example, fonts used on
	 * pages 1 and 3 and on pages 3 and 4 give pages 1, 3 and 4. pageNumbers.m17() is applied
	 * before the walk, and each page is freed after its swap.
	 */
	private void a(
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer> fontNumbers,
			q.a problems) {
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList pageNumbers = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		Iterator fontIterator = fontNumbers.ceV();
		try {
			while (fontIterator.hasNext()) {
				int objectNumber = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
						.m4(fontIterator.next(), int.class).intValue();
				Integer[] pages = hTU.get_Item(objectNumber).m3();
				for (Integer pageValue : pages) {
					int pageNumber = pageValue;
					if (!pageNumbers.containsItem(pageNumber)) {
						pageNumbers.addItem(pageNumber);
					}
				}
			}
		} finally {
			if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(fontIterator, aK.class)) {
				((aK) fontIterator).dispose();
			}
		}
		pageNumbers.m17();
		Iterator pageIterator = pageNumbers.ceV();
		try {
			while (pageIterator.hasNext()) {
				int pageNumber = com.belvovio.watermark.internal.c.a.pd.internal.p953.g
						.m4(pageIterator.next(), int.class).intValue();
				bN page = ilQ.bYr().wu(pageNumber);
				a(page, fontNumbers, problems);
				page.freeMemory();
				if (page.car() != null) {
					page.car().freeMemory();
				}
			}
		} finally {
			if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(pageIterator, aK.class)) {
				((aK) pageIterator).dispose();
			}
		}
	}

	/**
	 * Switches every text item whose font number is in the list to that record's cmD() substitute,
	 * then calls m7() on the item. When ilE exists, ilE.m1() runs once per page, on the first
	 * swapped item whose dkg().m14() is nonzero.
	 */
	private void a(bN page,
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<Integer> fontNumbers,
			q.a problems) {
		if (page.cbB() != null && page.cbB().size() != 0) {
			boolean alignedTextPresent = ilE != null;
			boolean applied = false;
			com.belvovio.watermark.internal.c.a.pd.internal.p67.e collector = new com.belvovio.watermark.internal.c.a.pd.internal.p67.e(
					page, page.cbD(), page.cbB());
			com.belvovio.watermark.internal.c.a.pd.internal.p67.e.a[] segments = com.belvovio.watermark.internal.c.a.pd.internal.p228.W(B.m1, false);
			try {
				// As in the collector above, djY().m5() and djY().m6() are paired in try/finally.
				collector.djY().m5();
				for (com.belvovio.watermark.internal.c.a.pd.internal.p67.e.a segment : segments) {
					for (int index = 0; index < segment.kNt.length; index++) {
						com.belvovio.watermark.internal.c.a.pd.internal.p67.h textItem = segment.kNt[index];
						int fontIndex = fontNumbers.indexOf(textItem.dkg().dkl().m48());
						if (fontIndex != -1) {
							com.belvovio.watermark.internal.c.a.pd.internal.fonts.B cidFont = hTU
									.get_Item(fontNumbers.get_Item(fontIndex)).cmD();
							textItem.d(cidFont, textItem.iqL.j(cidFont).m2());
							textItem.m7();
							if (alignedTextPresent && !applied && textItem.dkg().m14() != 0.0F) {
								ilE.m1();
								applied = true;
							}
						}
					}
				}
			} finally {
				collector.djY().m6();
			}
		}
	}

	/**
	 * Registers a page's resource fonts that have a program and for which d(font) is false, so
	 * fonts listed in resources but not used in text are still checked. Entries are read with
	 * 1-based wp. Fonts for which d(font) is true are left to the text scan, which may replace
	 * them first.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.am fonts, bN page) {
		if (fonts == null) {
			return;
		}
		int size = fonts.size();
		for (int index = 0; index < size; index++) {
			com.belvovio.watermark.internal.c.a.pd.al fontResource = fonts.wp(index + 1);
			if (fontResource != null && fontResource.cak() != null && fontResource.cak().dgQ() != null) {
				com.belvovio.watermark.internal.c.a.pd.internal.p63.l font = fontResource.cak();
				boolean cleanable = d(font);
				if (!cleanable) {
					if (!hTU.containsKey(font.m48())) {
						hTU.set_Item(font.m48(),
								new com.belvovio.watermark.internal.c.a.pd.internal.p109.a(font, cleanable, ilC));
					}
					hTU.get_Item(font.m48()).m1(page.getNumber());
				}
			}
		}
	}

	/**
	 * Registers resource fonts before scanning the page's text, and does nothing for a missing
	 * page or resources.
	 */
	private void a(bN page, q.a problems) {
		if (page != null && page.cbD() != null) {
			a(page.cbD().cci(), page);
			a(page, page.cbB(), page.cbD(), page.getNumber(), problems);
		}
	}

	/**
	 * True for fonts that m22() reports as not embedded and for those b(l) matches; the text scan
	 * stores this flag in each record.
	 */
	private boolean d(com.belvovio.watermark.internal.c.a.pd.internal.p63.l font) {
		return font.m22() || b(font);
	}

	/**
	 * Trailer pass. Encryption is reported under 6.1.3 and removed through decrypt() when m5() is
	 * true. Each trailer without ID is reported, and an ID is added through p130.a.f. When
	 * ilP.m9() is true and there are exactly two trailers, both ID elements are compared.
	 */
	private void m21() {
		ilO.m16("trailer");
		if (ilQ.isEncrypted()) {
			a("Error", "6.1.3", null, null, "The trailer dictionary contains 'Encrypt'", true);
			if (m5()) {
				ilQ.decrypt();
			}
		}
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList trailers = cmR().cmo();
		Iterator iterator = trailers.iterator();
		while (iterator.hasNext()) {
			K trailerDict = ((com.belvovio.watermark.internal.c.a.pd.internal.p73.k) iterator.next()).cmT();
			if (trailerDict.pu("ID") == null) {
				a("Error", "6.1.3", null, null, "The trailer dictionary does not contain 'ID'", true);
				if (m5()) {
					com.belvovio.watermark.internal.c.a.pd.internal.p130.a.f(trailerDict);
				}
			}
		}
		if (ilP.m9() && trailers.size() == 2) {
			K trailer = ((com.belvovio.watermark.internal.c.a.pd.internal.p73.k) trailers.get_Item(0)).cmT();
			K trailerLinear = ((com.belvovio.watermark.internal.c.a.pd.internal.p73.k) trailers.get_Item(1)).cmT();
			if (trailer.pu("ID") != null && trailerLinear.pu("ID") != null) {
				// Elements 0 and 1 are compared in turn. The first mismatch is reported once and
				// ends the loop, so two differing elements still produce one report.
				for (int index = 0; index <= 1; index++) {
					if (!B.m5(
							((com.belvovio.watermark.internal.c.a.pd.internal.p73.h) ((com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) trailer
									.pu("ID").n_()).get_Item(index)).toString(),
							((com.belvovio.watermark.internal.c.a.pd.internal.p73.h) ((com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList) trailerLinear
									.pu("ID").n_()).get_Item(index)).toString())) {
						a("Error", "6.1.3", null, null, "First and last IDs different for linearized", true);
						break;
					}
				}
			}
		}
		ilO.m10();
	}

	/**
	 * Header pass. When m5() is true the header text is first rewritten through B.m3. The first
	 * byte read from the header stream must then be '%', and anything else is reported under
	 * 6.1.2.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p73.b header) {
		ilO.m16("Header");
		if (m5()) {
			header.m1(B.m3(header.n_().toString()));
		}
		if (ah.b(Integer.valueOf(header.dmC().readByte()),
				com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm()) != '%') {
			a("Error", "6.1.2", null, null, "Document does not start with '%'", true);
		}
		ilO.m10();
	}

	/**
	 * Reports each listed reference whose m7() is not 1 as compressed and decompresses it when
	 * m5() is true. The first null reference, or one whose m7() is 1, returns from the whole
	 * method. The check for a Type of XRef in the trailer dictionary therefore runs only when
	 * every listed reference was compressed or the list is empty.
	 */
	private void m22() {
		for (Iterator iterator = cmS().cpj().iterator(); iterator.hasNext();) {
			com.belvovio.watermark.internal.c.a.pd.internal.p18.a reference = (com.belvovio.watermark.internal.c.a.pd.internal.p18.a) iterator
					.next();
			if (reference != null && reference.m7() != 1) {
				if (m5()) {
					cmS().c(reference);
				}
				a("Error", "Annex", aP.m2(reference.m2()), null, "Object is compressed", true);
				continue;
			}
			return;
		}
		if (cmR().cmp().m4("Type") && "XRef".equals(cmR().cmp().pu("Type").toString())) {
			if (m5()) {
				cmR().cmp().m5("Type");
			}
			a("Error", "Annex", null, null, "The xref stream is prohibited", true);
		}
	}

	/**
	 * Checks spacing around an object header by reading it from the byte before the object's
	 * offset; offset 0 is skipped. The read length is the digits of the object number plus the
	 * digits of the generation number plus 3. For object 12, generation 0, that is 2 + 1 + 3 = 6
	 * bytes. Index 0 must be CR or LF, index 3 the separator after "12", and index 5 the separator
	 * after "0".
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p108.h source,
			com.belvovio.watermark.internal.c.a.pd.internal.p73.f obj) {
		if (obj.dmz().m1() != 0L) {
			int length = aP.m2(obj.m48()).length() + aP.m2(obj.m49()).length() + 3;
			byte[] beginning = new byte[length];
			source.m1(beginning, ah.m9(Long.valueOf(obj.dmz().m1() - 1L)), 0, length);
			com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p stream = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p(
					beginning);
			try {
				String header = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.x(stream).m13();
				if (header.charAt(0) != '\r' && header.charAt(0) != '\n') {
					a("Error", "6.1.8", aP.m2(obj.m48()), null, "Object number not followed by EOL marker", true);
				}
				if (!ae.m17(header.charAt(aP.m2(obj.m48()).length() + 1))) {
					a("Error", "6.1.8", aP.m2(obj.m48()), null,
							"Object number and generation number not separated by single white-space", true);
				}
				// The separator after the generation number is tested only when the text read is
				// long enough to contain it.
				if (header.length() > String.valueOf(obj.m48()).length() + String.valueOf(obj.m49()).length() + 2
						&& !ae.m17(header.charAt(aP.m2(obj.m48()).length() + aP.m2(obj.m49()).length() + 2))) {
					a("Error", "6.1.8", aP.m2(obj.m48()), null,
							"Generation number and generation number not separated by single white-space", true);
				}
			} finally {
				stream.dispose();
			}
		}
	}

	/**
	 * Checks one stream object; non-B objects return at once. It checks that Length matches
	 * dne().m4(), that the stream keyword is followed by LF or by CR and LF, that the filter is
	 * neither of two prohibited ones, that no ilx key is present, and each ExtGState through the
	 * inherited check with page 0.
	 */
	private void c(com.belvovio.watermark.internal.c.a.pd.internal.p73.f obj) {
		if (!com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(obj.dmy(),
				com.belvovio.watermark.internal.c.a.pd.internal.p73.B.class)) {
			return;
		}
		J stream = (J) obj.dmy();
		K streamDict = obj.dmG();
		String header = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.x(stream.dmC()).m13();
		if (stream.pu("Length") != null && ah.g(((v) stream.pu("Length")).n_(),
				com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm()) != stream.dne().m4()) {
			a("Error", "6.1.7", aP.m2(obj.m48()), null, "Device specific color space used in path but no OutputIntent",
					true);
		}
		int streamIndex = B.m8(header, "stream");
		// "stream" followed by LF, or by CR then LF, passes. For example, "stream" followed by CR
		// and a space is reported, as is "stream" followed directly by a space.
		if (streamIndex != -1 && header.charAt(streamIndex + "stream".length()) != '\n'
				&& (header.charAt(streamIndex + "stream".length()) != '\r'
						|| header.charAt(streamIndex + "stream".length() + 1) != '\n')) {
			a("Error", "6.1.7", aP.m2(obj.m48()), null, "Stream keyword shall be before carriage return", true);
		}
		if (streamDict.pu("Filter") != null && ("LZWDecode".equals(streamDict.pu("Filter").n_().toString())
				|| "JPXDecode".equals(streamDict.pu("Filter").n_().toString()))) {
			if (m5()) {
				// When m5() is true the filtered data is handled by the inherited a(stream data,
				// dictionary) before the report.
				a(stream.dne(), streamDict);
			}
			a("Error", "6.1.10", aP.m2(obj.m48()), null, "The LZWDecode filter is prohibited", true);
		}
		for (int index = 0; index < ilx.length; index++) {
			if (streamDict.pu(ilx[index]) != null) {
				a("Error", "6.1.7", Integer.toString(obj.m48()), null,
						B.m1("The stream dictionary contains '{0}' key", new Object[] { ilx[index] }), true);
			}
		}
		if (streamDict.pu("Resources") != null && streamDict.pu("Resources").dmG().pu("ExtGState") != null) {
			K extGStates = streamDict.pu("Resources").dmG().pu("ExtGState").dmG();
			Iterator iterator = extGStates.dmU().iterator();
			while (iterator.hasNext()) {
				K extGState = extGStates.pu((String) iterator.next()).dmG();
				if (extGState == null) {
					continue;
				}
				a(extGState, aP.m2(obj.m48()), 0);
			}
		}
	}

	/**
	 * Runs p109.c on every page in document order, freeing each page afterwards.
	 */
	private void m23() {
		int pageNumber = 1;
		for (bN page : ilQ.bYr()) {
			new com.belvovio.watermark.internal.c.a.pd.internal.p109.c(page, this).m1();
			pageNumber++;
			page.freeMemory();
		}
	}

	/**
	 * Returns true when S matches any ilB entry under B.m5. For example, S = Launch is classified
	 * as an action while S = GoTo is not, and a dictionary without S never is.
	 */
	private boolean b(K dict) {
		if (dict.pu("S") == null) {
			return false;
		}
		for (String actionType : ilB) {
			if (B.m5(dict.pu("S").toString(), actionType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Object pass. Each listed reference is loaded; load failures are logged and the reference is
	 * dropped through cmv().b. Each dictionary object goes into at most one list, by the first
	 * matching rule: action, XObject, EmbeddedFiles, JavaScript, then widget or field annotation
	 * with A or AA. Every dictionary object is stream-checked, and its header is checked unless
	 * aR.a(ilQ) is true.
	 */
	private void m24() {
		ilO.m16("objects");
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList xObjects = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList actionObjects = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList annotationObjects = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList javaScriptObjects = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList embeddedFileObjects = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		for (Iterator iterator = cmS().cpg().iterator(); iterator.hasNext();) {
			com.belvovio.watermark.internal.c.a.pd.internal.p18.a reference = (com.belvovio.watermark.internal.c.a.pd.internal.p18.a) iterator
					.next();
			com.belvovio.watermark.internal.c.a.pd.internal.p73.f obj;
			try {
				obj = ilP.cmv().a(reference);
			} catch (RuntimeException ex) {
				ilk.log(Level.INFO, "Exception occur", ex);
				ilP.cmv().b(reference);
				continue;
			}
			if (obj == null) {
				continue;
			}
			K dict = obj.dmG();
			if (dict == null) {
				continue;
			}
			if (b(dict)) {
				actionObjects.addItem(obj);
			} else if (dict.pu("Type") != null && "XObject".equals(dict.pu("Type").n_().toString())) {
				xObjects.addItem(obj);
			} else if (dict.pu("EmbeddedFiles") != null) {
				embeddedFileObjects.addItem(obj);
			} else if (dict.pu("JavaScript") != null) {
				javaScriptObjects.addItem(obj);
			} else if ((dict.pu("A") != null || dict.pu("AA") != null) && dict.pu("Type") != null
					&& dict.pu("Subtype") != null && "Annot".equals(dict.pu("Type").toString())
					&& ("Widget".equals(dict.pu("Subtype").toString())
							|| "Field".equals(dict.pu("Subtype").toString()))) {
				annotationObjects.addItem(obj);
			}
			c(obj);
			if (!aR.a(ilQ)) {
				a(cmR(), obj);
			}
		}
		ilO.m10();
		// The XObject and action lists are checked only after the scan, so removing an action
		// cannot disturb the reference iteration.
		e(xObjects);
		m(actionObjects);
		// Embedded files are removed through the name tree unless the format is 3 or 6 and
		// attachments exist. For example, m8 = 3 with two attachments takes the else branch; m8 =
		// 3 with none takes this one.
		if (m8 != 3 && m8 != 6 || ilQ.bYt().size() <= 0) {
			if (ilP.cmg().ct(false) != null) {
				a(ilP.cmj(), ilP.cmg().cqp().cpW(), "EmbeddedFiles", embeddedFileObjects);
				if (m8 == 1) {
					a(ilP.cmj(), ilP.cmg().cqp().cpV(), "JavaScript", javaScriptObjects);
				}
			}
		} else if (m5()) {
			// When m5() is true each attachment is labelled with a MIME type, an Unspecified
			// AFRelationship and a Unicode name, and is added to an AF array on the catalog.
			com.belvovio.watermark.internal.c.a.pd.internal.p73.o afList = new com.belvovio.watermark.internal.c.a.pd.internal.p73.o(
					ilQ.bYq().cpb());
			aR.b(ilQ.bYt());
			for (ab attachment : ilQ.bYt()) {
				attachment.setMIMEType("application/pdf");
				attachment.bYA().c("AFRelationship",
						new com.belvovio.watermark.internal.c.a.pd.internal.p73.t("Unspecified"));
				if (attachment.getUnicodeName() == null) {
					attachment.setUnicodeName(attachment.getName());
				}
				afList.d(attachment.bYz());
			}
			ilQ.bYq().cpb().dmG().d("AF", afList);
		}
		// JavaScript is removed here for every format except 1. Format 1 removes it only inside
		// the branch above, and only when the catalog has a names dictionary.
		if (m8 != 1) {
			a(ilP.cmj(), ilP.cmg().cqp().cpV(), "JavaScript", javaScriptObjects);
		}
		// ExtGState checks of page resources run last, after all object-level checks.
		m29();
	}

	/**
	 * Reports page Group entries under 6.4 with the flag from m8(), and removes them only when
	 * both m5() and m8() are true.
	 */
	private void m25() {
		for (int pageIndex = 0; pageIndex <= ilP.cmj().cqn().m2(); pageIndex++) {
			K pageDict = ((s) ilP.cmj().xz(pageIndex)).dmG();
			if (pageDict.m4("Group")) {
				if (m5() && m8() && pageDict.m4("Group")) {
					pageDict.m5("Group");
				}
				a("Error", "6.4", null, aP.m2(pageIndex),
						B.m1("The transparency is prohibited ('{0}' key)", new Object[] { "Group" }), m8());
			}
		}
	}

	/**
	 * XObject checks. Images have Interpolate switched off and ilz keys reported and removed when
	 * m5() is true. Other XObjects have ily keys reported. Every XObject is checked for Ref and
	 * for TR and TR2 entries read directly from its ExtGState resource dictionary.
	 */
	private void e(
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.p73.f> xObjects) {
		ilO.m16("xObjects");
		for (com.belvovio.watermark.internal.c.a.pd.internal.p73.f xObject : xObjects) {
			K dict = xObject.dmG();
			if (dict.pu("Subtype") != null && "Image".equals(dict.pu("Subtype").n_().toString())) {
				if (dict.pu("Interpolate") != null && dict.pu("Interpolate").dmJ().m2()) {
					a("Error", "6.2.4", aP.m2(xObject.dmB().m48()), null, "The image interpolation is prohibited",
							true);
					dict.pu("Interpolate").m1(false);
				}
				for (int index = 0; index < z.bu(ilz).m6(); index++) {
					if (dict.pu(ilz[index]) != null) {
						if (m5()) {
							dict.m5(ilz[index]);
						}
						a("Error", "6.2.4", aP.m2(xObject.dmB().m48()), null,
								B.m1("The key '{0}' is prohibited for image", new Object[] { ilz[index] }), true);
					}
				}
			} else {
				for (int index = 0; index < ily.length; index++) {
					if (dict.pu(ily[index]) != null) {
						a("Error", "6.2.5", aP.m2(xObject.m48()), null,
								B.m1("The xObject dictionary contains '{0}' key", new Object[] { ily[index] }), true);
					}
				}
			}
			if (dict.pu("Ref") != null) {
				a("Error", "6.2.6", aP.m2(xObject.m48()), null, "The reference xObjects is prohibited", true);
			}
			if (dict.pu("Resources") != null && dict.pu("Resources").dmG().pu("ExtGState") != null) {
				K extGState = dict.pu("Resources").dmG().pu("ExtGState").dmG();
				if (extGState.pu("TR") != null) {
					a("Error", "6.2.8", aP.m2(xObject.m48()), null,
							"The TR attribute is prohibited for ExtGState dictionary", true);
				}
				// TR2 passes only when its value reads "Default"; any other value is reported.
				if (extGState.pu("TR2") != null && !"Default".equals(extGState.pu("TR2").n_().toString())) {
					a("Error", "6.2.8", aP.m2(xObject.m48()), null,
							"The TR2 attribute have value other than 'Default'", true);
				}
			}
		}
		ilO.m10();
	}

	/**
	 * Action checks. For a Named action that has N, the N value is checked; otherwise S is. For
	 * example, Named with N = NextPage passes; Named with any other N, or S = Launch, is reported
	 * under 6.6.1 and removed when m8() is true.
	 */
	private void m(
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.p73.f> actions) {
		ilO.m16("actions");
		for (com.belvovio.watermark.internal.c.a.pd.internal.p73.f action : actions) {
			K dict = action.dmG();
			String actionName;
			if ("Named".equals(dict.pu("S").toString()) && dict.pu("N") != null) {
				actionName = dict.pu("N").toString();
			} else {
				actionName = dict.pu("S").toString();
			}
			for (String allowedAction : ilA) {
				if (B.m5(allowedAction, actionName)) {
					actionName = null;
					break;
				}
			}
			if (actionName != null) {
				a("Error", "6.6.1", aP.m2(action.m48()), null,
						B.m1("The actions '{0}' is prohibited", new Object[] { actionName }), m8());
				if (m8()) {
					cmS().l(action);
				}
			}
		}
		ilO.m10();
	}

	/**
	 * Walks every object reachable from the structure tree. An indirect object is entered at most
	 * once, tracked by object number in references, so reference cycles end. The walk then
	 * descends into the object's dictionary or array.
	 */
	private void a(com.belvovio.watermark.internal.c.a.pd.internal.p73.h object,
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> references) {
		if (object.dmK() != null) {
			if (references.containsKey(object.dmK().m48())) {
				return;
			}
			references.set_Item(object.dmK().m48(), 1);
		}
		if (object.dmG() != null) {
			a(object.dmG(), references);
		}
		if (object.dmH() != null) {
			a(object.dmH(), references);
		}
	}

	/**
	 * Visits all values first, then normalises Lang: a value from dmE().m8() or dmF() is stored
	 * again as a p73.t, and a Lang with neither is removed.
	 */
	private void a(K dict,
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> references) {
		Iterator iterator = dict.dmU().cfm();
		try {
			while (iterator.hasNext()) {
				a(dict.pu((String) iterator.next()), references);
			}
		} finally {
			if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(iterator, aK.class)) {
				((aK) iterator).dispose();
			}
		}
		if (dict.m4("Lang")) {
			String lang = null;
			if (dict.pu("Lang").dmE() != null) {
				lang = dict.pu("Lang").dmE().m8();
			} else if (dict.pu("Lang").dmF() != null) {
				lang = dict.pu("Lang").dmF().toString();
			}
			if (lang != null) {
				dict.c("Lang", new com.belvovio.watermark.internal.c.a.pd.internal.p73.t(lang));
			} else {
				dict.m5("Lang");
			}
		}
	}

	/**
	 * Applies the walk to each element of the array.
	 */
	private void a(G array,
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Integer, Integer> references) {
		Iterator iterator = array.iterator();
		while (iterator.hasNext()) {
			a((com.belvovio.watermark.internal.c.a.pd.internal.p73.h) iterator.next(), references);
		}
	}

	/**
	 * Runs the walk from StructTreeRoot when it is a dictionary. The visited map is local, so the
	 * lasting effect is the Lang rewriting.
	 */
	private void m26() {
		if (ilP.cmg().dmG().m4("StructTreeRoot") && ilP.cmg().dmG().pu("StructTreeRoot").dmG() != null) {
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary referencedObjects = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<>();
			a(ilP.cmg().dmG().pu("StructTreeRoot").dmG(), referencedObjects);
		}
	}

	private void m27() {
		if (!ilP.cmg().bZu().m4("StructTreeRoot")) {
			a("Error", "6.8.3.3", null, null, "Catalog shall have struct tree root entry", true);
			if (m5()) {
				r structTree = new r(ilP.cmg());
				ilP.cmg().dmG().d("StructTreeRoot", structTree);
			}
		}
		com.belvovio.watermark.internal.c.a.pd.internal.p73.h markInfo = ilP.cmg().bZu().pv("MarkInfo");
		if (markInfo != null && markInfo.dmG() != null) {
			com.belvovio.watermark.internal.c.a.pd.internal.p73.h marked = markInfo.dmG().pv("Marked");
			if (marked == null || !"true".equals(B.m7(marked.toString()))) {
				a("Error", "6.8.2.2", null, null, "Catalog MarkInfo entry shall have Marked = true", true);
				if (m5()) {
					markInfo.dmG().c("Marked", new com.belvovio.watermark.internal.c.a.pd.internal.p73.p(true));
				}
			}
		} else {
			if (markInfo != null && "true".equals(B.m7(markInfo.toString()))) {
				return;
			}
			a("Error", "6.8.2.2", null, null, "Catalog shall have MarkInfo entry", true);
			if (m5()) {
				K markInfoDict = new r(ilP.cmg());
				markInfoDict.d("Marked", new com.belvovio.watermark.internal.c.a.pd.internal.p73.p(true));
				ilP.cmg().bZu().d("MarkInfo", markInfoDict);
			}
		}
	}

	/**
	 * Reports OCProperties in the catalog under 6.1.13 and removes it when m5() is true.
	 */
	private void m28() {
		K catalog = ilP.cmg().dmG();
		if (catalog.m4("OCProperties")) {
			a("Error", "6.1.13", null, null, "The catalog entry OCProperties is prohibited", true);
			if (m5()) {
				catalog.m5("OCProperties");
			}
		}
	}

	/**
	 * Converts a four-component colour operator to a three-component one. Parameters 0 to 3 are
	 * read as numbers and passed to converter.m3. A U becomes an ap and a V becomes an aq; any
	 * other operator throws az.
	 */
	private bs a(bs command, com.belvovio.watermark.internal.c.a.pd.internal.p27.o converter) {
		double[] rgb = new double[3];
		converter.m3(new double[] {
				ah.n(((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) command.getParameters().get(0))
						.toString(), com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm()),
				ah.n(((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) command.getParameters().get(1))
						.toString(), com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm()),
				ah.n(((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) command.getParameters().get(2))
						.toString(), com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm()),
				ah.n(((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) command.getParameters().get(3))
						.toString(), com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm()) },
				rgb);
		if (command instanceof bs.U) {
			return new bs.ap(rgb[0], rgb[1], rgb[2]);
		}
		if (command instanceof bs.V) {
			return new bs.aq(rgb[0], rgb[1], rgb[2]);
		}
		throw new az("Unsupported command");
	}

	/**
	 * Content hook for one page's operators. U and V operators are converted directly. After a
	 * colour space operator (ac for fill, ad for stroke) names a resource that is not one of the
	 * five accepted kinds, later S or T operators are converted through that space when m5() is
	 * true, and the naming operator's index is recorded for reporting. The method returns true
	 * only when nothing was converted through a tracked space and the commands were not already
	 * parsed.
	 */
	@Override
	protected boolean a(bt operators, bN page) {
		boolean contentChanged = false;
		boolean commandsParsed = page.cbB().isCommandsParsed();
		boolean hasColorSpaces = page.cbD() != null && page.cbD().hSt != null && page.cbD().hSt.cbR() != null;
		com.belvovio.watermark.internal.c.a.pd.internal.p27.e fillColorSpace = null;
		com.belvovio.watermark.internal.c.a.pd.internal.p27.e strokeColorSpace = null;
		com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList wrongCommandIndexes = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
		com.belvovio.watermark.internal.c.a.pd.internal.p27.o rgbConverter = new com.belvovio.watermark.internal.c.a.pd.internal.p27.o();
		aR.a(page.cbB(), m3);
		for (int index = 1; index <= operators.size(); index++) {
			try {
				bs command = operators.wg(index);
				if (!(command instanceof bs.U) && !(command instanceof bs.V)) {
					if (m5() && command instanceof bs.S) {
						if (fillColorSpace != null) {
							double[] rgb = new double[3];
							double[] components = new double[command.getParameters().size()];
							for (int parameter = 0; parameter < command.getParameters().size(); parameter++) {
								components[parameter] = ah.n(
										((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) command.getParameters()
												.get(parameter)).toString(),
										com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm());
							}
							fillColorSpace.m1(components, rgb);
							operators.c(index, new bs.ap(rgb[0], rgb[1], rgb[2]));
							contentChanged = true;
						}
					} else if (command instanceof bs.ac) {
						String colorSpaceName = ((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) com.belvovio.watermark.internal.c.a.pd.internal.p953.g
								.m1(command, bs.ac.class).getParameters().get(0)).toString();
						if (hasColorSpaces && page.cbD().hSt.cbR().pu(colorSpaceName) != null) {
							fillColorSpace = com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a(
									page.cbD().hSt.cbR().pu(colorSpaceName).dmH(),
									new com.belvovio.watermark.internal.c.a.pd.internal.p73.t(colorSpaceName));
							if (!com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(fillColorSpace,
									com.belvovio.watermark.internal.c.a.pd.internal.p27.i.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(fillColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.d.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(fillColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.m.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(fillColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.l.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(fillColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.k.class)) {
								wrongCommandIndexes.addItem(index);
							} else {
								// An accepted colour space clears the tracked one, so later S or T
								// operators are left as they are.
								fillColorSpace = null;
							}
						}
					} else if (m5() && command instanceof bs.T) {
						if (strokeColorSpace != null) {
							double[] rgb = new double[3];
							double[] components = new double[command.getParameters().size()];
							for (int parameter = 0; parameter < command.getParameters().size(); parameter++) {
								components[parameter] = ah.n(
										((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) command.getParameters()
												.get(parameter)).toString(),
										com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm());
							}
							strokeColorSpace.m1(components, rgb);
							operators.c(index, new bs.ap(rgb[0], rgb[1], rgb[2]));
							contentChanged = true;
						}
					} else if (command instanceof bs.ad) {
						String colorSpaceName = ((com.belvovio.watermark.internal.c.a.pd.internal.p39.h) com.belvovio.watermark.internal.c.a.pd.internal.p953.g
								.m1(command, bs.ad.class).getParameters().get(0)).toString();
						if (page.cbD().hSt.cbR().pu(colorSpaceName) != null) {
							strokeColorSpace = com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a(
									page.cbD().hSt.cbR().pu(colorSpaceName).dmH(),
									new com.belvovio.watermark.internal.c.a.pd.internal.p73.t(colorSpaceName));
							if (!com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(strokeColorSpace,
									com.belvovio.watermark.internal.c.a.pd.internal.p27.i.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(strokeColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.d.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(strokeColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.m.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(strokeColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.l.class)
									&& !com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(strokeColorSpace,
											com.belvovio.watermark.internal.c.a.pd.internal.p27.k.class)) {
								wrongCommandIndexes.addItem(index);
							} else {
								strokeColorSpace = null;
							}
						}
					}
				} else {
					operators.c(index, a(command, rgbConverter));
				}
			} catch (RuntimeException ex) {
				// A bad operator is logged and skipped, so the rest of the stream is still
				// converted.
				ilk.log(Level.INFO, "Exception occur", ex);
			}
		}
		// Recorded indexes are deleted from last to first so earlier indexes stay valid. For
		// example, with 3 and 7, 7 goes first; deleting 3 first would move the target 7 to 6. Each
		// index is reported once.
		for (int index = wrongCommandIndexes.size() - 1; index >= 0; index--) {
			a("Error", "6.2.2", null, aP.m2(page.getNumber()), "Colorspace in content stream", m8());
			if (m5()) {
				operators.delete(ah.g(wrongCommandIndexes.get_Item(index),
						com.belvovio.watermark.internal.c.a.pd.internal.p785.n.dtm()));
			}
		}
		return !contentChanged && !commandsParsed;
	}

	/**
	 * Runs the inherited ExtGState check on every entry of each page's ExtGState resources,
	 * passing the 1-based page number and skipping entries that are not dictionaries.
	 */
	private void m29() {
		for (int pageNumber = 1; pageNumber <= ilP.cmj().cqn().m2(); pageNumber++) {
			bN page = ilQ.bYr().wu(pageNumber);
			if (page.cbD() != null && page.cbD().bYA() != null && page.cbD().bYA().m4("ExtGState")) {
				K extGStates = page.cbD().bYA().pu("ExtGState").dmG();
				Iterator iterator = extGStates.dmU().iterator();
				while (iterator.hasNext()) {
					K extGState = extGStates.pu((String) iterator.next()).dmG();
					if (extGState == null) {
						continue;
					}
					a(extGState, null, pageNumber);
				}
			}
		}
	}

	/**
	 * Delegates setup to q and returns the result of super.m13().
	 */
	@Override
	public boolean a(eE target, int mode, aG document, boolean enabled, int option) {
		super.a(target, mode, document, enabled, option);
		return super.m13();
	}

	/**
	 * Builds the display name from part digit and conformance letter. For example, format 4 gives
	 * "PDF/A-" + "2" + "B" = "PDF/A-2B".
	 */
	private String m7(int format) {
		return B.m1(new String[] { "PDF/A-", m2(format), m1(format) });
	}

	@Override
	protected String m3(int format) {
		return m7(format);
	}

	/**
	 * Main pass. Findings from one step can depend on edits made by earlier steps. The AcroForm
	 * check comes first, and flattening it when m5() is true removes form fields before the
	 * annotation pass. Formats 0 and 1 add the per-page pass, m14() and m30(); formats 0, 2 and 3
	 * add the marking checks. The object scan runs last. The result is always true.
	 */
	@Override
	protected boolean m2() {
		if (ilP.cmg().cqo() != null && ilP.cmg().cqo().pu("Fields") != null
				&& ilP.cmg().cqo().pu("Fields").dmH().m10() != 0) {
			a("Error", "6.9", null, null, "Acroform is enabled", m8());
			if (m5()) {
				ilQ.flatten();
			}
		}
		ilQ.bYq().cpb().cmy().cpn().cpA().m1(true);
		m28();
		if (m8 == 0 || m8 == 1) {
			m23();
		}
		m26();
		m22();
		if (m8 != 4 && m8 != 2 && m8 != 6) {
			m25();
		}
		a(ilP.cml());
		d(ilQ.bYr());
		if (m8 == 0 || m8 == 1) {
			m14();
		}
		m19();
		m21();
		if (m8 == 0 || m8 == 2 || m8 == 3) {
			m27();
		}
		if (!aR.a(ilQ)) {
			m18();
		}
		if (m5() && (m8 == 0 || m8 == 1)) {
			m30();
		}
		m24();
		return true;
	}

	/**
	 * Visits every page with rotation temporarily 0, restoring it afterwards. Each page is
	 * rendered, and every image for which aR.e is true is rasterised at 150 into a bitmap whose
	 * colour starts as K.dsb(). An image that a(s, c) finds to hold coloured content is drawn back
	 * into the page, with mode 1 when its colour still equals K.dsb() and 2 otherwise. Any
	 * exception is logged and the method returns false.
	 */
	private boolean m30() {
		try {
			for (bN page : ilQ.bYr()) {
				int rotation = page.getRotate();
				if (rotation != 0) {
					page.setRotate(0);
				}
				com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList rendered = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
				aM renderer = new aM();
				aR.a(page.cbB(), m3);
				page.a(renderer);
				for (aL image : (Iterable<aL>) renderer.caM()) {
					if (aR.e(image.wE())) {
						com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p stream = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p();
						try {
							aR.a(image.wE(), stream, 150);
							stream.seek(0L, 0);
							com.belvovio.watermark.internal.c.a.pd.internal.p779.s bitmap = new com.belvovio.watermark.internal.c.a.pd.internal.p779.s(
									stream);
							c pageData = new c();
							pageData.i(image.wE());
							pageData.b(bitmap);
							pageData.b(com.belvovio.watermark.internal.c.a.pd.internal.p779.K.dsb().dsd());
							rendered.addItem(pageData);
						} finally {
							if (stream != null) {
								stream.dispose();
							}
						}
					}
				}
				Iterator iterator = rendered.ceV();
				try {
					while (iterator.hasNext()) {
						c pageData = (c) iterator.next();
						com.belvovio.watermark.internal.c.a.pd.internal.p779.s modified = new com.belvovio.watermark.internal.c.a.pd.internal.p779.s(
								pageData.cmH().m19(), pageData.cmH().m9());
						try {
							boolean transparencyContainsColor = a(modified, pageData);
							// Without such content, the image is rendered again with caS(), the
							// old bitmap is disposed, the colour is switched to K.drV(), and the
							// test is repeated once.
							if (!transparencyContainsColor) {
								com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p stream = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p();
								try {
									pageData.cdH().a(stream.toOutputStream(),
											com.belvovio.watermark.internal.c.a.pd.aP.caS());
									pageData.cmH().dispose();
									pageData.b(new com.belvovio.watermark.internal.c.a.pd.internal.p779.s(stream));
									pageData.b(com.belvovio.watermark.internal.c.a.pd.internal.p779.K.drV().dsd());
									transparencyContainsColor = a(modified, pageData);
								} finally {
									if (stream != null) {
										stream.dispose();
									}
								}
							}
							if (transparencyContainsColor) {
								com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p stream = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p();
								try {
									modified.a(stream, com.belvovio.watermark.internal.c.a.pd.internal.p782.i.dsM());
									int imageMode = com.belvovio.watermark.internal.c.a.pd.internal.p779.K.a(
											pageData.cmQ(),
											com.belvovio.watermark.internal.c.a.pd.internal.p779.K.dsb()) ? 1 : 2;
									a(page, pageData.cdH(), stream, imageMode, true);
								} finally {
									if (stream != null) {
										stream.dispose();
									}
								}
							}
						} finally {
							if (modified != null) {
								modified.dispose();
							}
						}
					}
				} finally {
					if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(iterator, aK.class)) {
						((aK) iterator).dispose();
					}
				}
				if (rotation != 0) {
					page.setRotate(rotation);
				}
				page.freeMemory();
			}
			return true;
		} catch (RuntimeException ex) {
			ilk.log(Level.INFO, "Exception occur", ex);
			return false;
		}
	}

	/**
	 * Fills the overlay with the stored colour, then copies the image into a mask of the same
	 * size. When a(mask, alpha) counts at least one pixel, the mask is drawn onto the overlay and
	 * the result is true. Otherwise the image is rendered again with caR(), recoloured by a(image,
	 * color, alpha), and drawn onto the overlay, and the result is what that recolouring returns.
	 */
	private boolean a(com.belvovio.watermark.internal.c.a.pd.internal.p779.s overlayImage, c pageData) {
		byte alpha = -21;
		boolean transparencyContainsColor = false;
		com.belvovio.watermark.internal.c.a.pd.internal.p779.s image = pageData.cmH();
		com.belvovio.watermark.internal.c.a.pd.internal.p779.w graphics = com.belvovio.watermark.internal.c.a.pd.internal.p779.w
				.b(overlayImage);
		try {
			graphics.a(new com.belvovio.watermark.internal.c.a.pd.internal.p779.n(pageData.cmQ().dsd()),
					new com.belvovio.watermark.internal.c.a.pd.internal.p779.e(0, 0, image.m19(), image.m9()));
			float width = image.m19();
			float height = image.m9();
			com.belvovio.watermark.internal.c.a.pd.internal.p779.s mask = new com.belvovio.watermark.internal.c.a.pd.internal.p779.s(
					com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Float.valueOf(width), 13),
					com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Float.valueOf(height), 13));
			try {
				com.belvovio.watermark.internal.c.a.pd.internal.p779.w maskGraphics = com.belvovio.watermark.internal.c.a.pd.internal.p779.w
						.b(mask);
				try {
					com.belvovio.watermark.internal.c.a.pd.internal.p779.f destRect = new com.belvovio.watermark.internal.c.a.pd.internal.p779.f(
							0.0F, 0.0F, width, height);
					com.belvovio.watermark.internal.c.a.pd.internal.p779.f sourceRect = new com.belvovio.watermark.internal.c.a.pd.internal.p779.f(
							0.0F, 0.0F, width, height);
					maskGraphics.a(image, sourceRect.dqV(), destRect.dqV(), 2);
					if (a(mask, alpha)) {
						graphics.a(mask, destRect.dqV(), sourceRect.dqV(), 2);
						transparencyContainsColor = true;
					}
				} finally {
					if (maskGraphics != null) {
						maskGraphics.dispose();
					}
				}
			} finally {
				if (mask != null) {
					mask.dispose();
				}
			}
			if (!transparencyContainsColor) {
				float imageWidth = image.m19();
				float imageHeight = image.m9();
				com.belvovio.watermark.internal.c.a.pd.internal.p779.f destRect = new com.belvovio.watermark.internal.c.a.pd.internal.p779.f(
						0.0F, 0.0F, imageWidth, imageHeight);
				com.belvovio.watermark.internal.c.a.pd.internal.p779.f sourceRect = new com.belvovio.watermark.internal.c.a.pd.internal.p779.f(
						0.0F, 0.0F, imageWidth, imageHeight);
				com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p stream = new com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.p();
				try {
					pageData.cdH().a(stream.toOutputStream(), com.belvovio.watermark.internal.c.a.pd.aP.caR());
					com.belvovio.watermark.internal.c.a.pd.internal.p779.s renderedImage = new com.belvovio.watermark.internal.c.a.pd.internal.p779.s(
							stream);
					try {
						transparencyContainsColor = a(renderedImage, pageData.cmQ().dsd(), alpha);
						graphics.a(renderedImage, destRect.dqV(), sourceRect.dqV(), 2);
					} finally {
						if (renderedImage != null) {
							renderedImage.dispose();
						}
					}
				} finally {
					if (stream != null) {
						stream.dispose();
					}
				}
			}
		} finally {
			if (graphics != null) {
				graphics.dispose();
			}
		}
		return transparencyContainsColor;
	}

	/**
	 * Counts pixels where any of the channels m14, m15 or m16, after g.m5 with code 6, is below
	 * alpha converted the same way. It returns whether the count divided by the pixel total is
	 * above 0. A zero-size mask gives 0 / 0, which is NaN, and NaN > 0 is false. A failure reading
	 * any pixel returns false at once.
	 */
	private static boolean a(com.belvovio.watermark.internal.c.a.pd.internal.p779.s mask, byte alpha) {
		long pixelsCount = mask.m19() * mask.m9();
		long transparentPixels = 0L;
		for (int column = 0; column < mask.m19(); column++) {
			for (int row = 0; row < mask.m9(); row++) {
				try {
					com.belvovio.watermark.internal.c.a.pd.internal.p779.K color = mask.ew(column, row).dsd();
					if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m16(), 6)
							< com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(alpha, 6)
							|| com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m15(), 6)
									< com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(alpha, 6)
							|| com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m14(), 6)
									< com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(alpha, 6)) {
						transparentPixels += 1L;
					}
				} catch (RuntimeException ex) {
					ilk.log(Level.INFO, "Exception occur", ex);
					return false;
				}
			}
		}
		return (double) transparentPixels / pixelsCount > 0.0;
	}

	/**
	 * Returns true when any pixel differs from backColor in any of the three channels, and
	 * rewrites every pixel as it goes. Each pixel becomes 255 minus its channels when all three
	 * are 0, alpha when the channels clear minA, and -1 otherwise. For a black pixel, 255 - 0 =
	 * 255, and the byte cast turns that into -1, so it gets the same value as the last branch.
	 */
	private static boolean a(com.belvovio.watermark.internal.c.a.pd.internal.p779.s image,
			com.belvovio.watermark.internal.c.a.pd.internal.p779.K backColor, byte alpha) {
		byte minA = -56;
		boolean result = false;
		for (int row = 0; row < image.m9(); row++) {
			for (int column = 0; column < image.m19(); column++) {
				com.belvovio.watermark.internal.c.a.pd.internal.p779.K color = image.ew(column, row).dsd();
				if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(backColor.m14()), 6)
						!= com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(color.m14()), 6)
						|| com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(backColor.m15()), 6)
								!= com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(color.m15()), 6)
						|| com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(backColor.m16()), 6)
								!= com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(color.m16()),
										6)) {
					result = true;
				}
				byte b;
				byte gl;
				byte r;
				if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(color.m16()), 6) == 0
						&& com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(color.m15()), 6) == 0
						&& com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(color.m14()), 6) == 0) {
					b = (byte) (255 - com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m14(), 6));
					gl = (byte) (255 - com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m15(), 6));
					r = (byte) (255 - com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m16(), 6));
				} else if (com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m15(), 6)
						- com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(minA, 6) > 0
						&& com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m16(), 6)
								- com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(minA, 6) > 0
						&& com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(color.m16(), 6)
								- com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(minA, 6) > 0) {
					r = alpha;
					gl = alpha;
					b = alpha;
				} else {
					r = -1;
					gl = -1;
					b = -1;
				}
				image.a(column, row,
						com.belvovio.watermark.internal.c.a.pd.internal.p779.K.aB(
								com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(b), 6),
								com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(gl), 6),
								com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m5(Byte.valueOf(r), 6)).dsd());
			}
		}
		return result;
	}

	/**
	 * Runs only when the inherited m4() returns false. When m5() is true it sets the identifier
	 * and colour profile and converts colours through m31(); otherwise it clears the m4 field.
	 */
	@Override
	protected void m3() {
		if (!m4()) {
			if (m5()) {
				m1("GTS_PDFA1", "rgb");
				m31();
			} else {
				m4 = false;
			}
		}
	}

	/**
	 * Calls m2 with the two device colour space names, then m15().
	 */
	private void m31() {
		m2("DeviceCMYK", "DeviceRGB");
		m15();
	}

	/**
	 * Per-character callback held by every p109.a record. It returns at once unless m5() is true.
	 * When a collector is attached it records a 6.3.6 finding for the font. When the operator at
	 * the item's kNz position is a bs.aC, it builds a Span marked-content operator whose
	 * dictionary has an ActualText entry and inserts it at that position in kNC.
	 */
	private static class a implements m {
		private final p ilI;
		private q.a ilJ;
		private final p.b ilK;

		public a(p owner, p.b context) {
			this.ilI = owner;
			this.ilK = context;
		}

		@Override
		public void a(com.belvovio.watermark.internal.c.a.pd.internal.p67.h textItem, char character, int index,
				bN page, com.belvovio.watermark.internal.c.a.pd.internal.p109.a fontData) {
			if (!ilI.m5()) {
				return;
			}
			if (ilJ != null) {
				ilJ.m1("Error", "6.3.6", fontData.cah().m48(), page.getNumber(), B.m1(
						"Text is mapped to Unicode Private Use Area but no ActualText entry is present. Font: '{0}'",
						new Object[] { com.belvovio.watermark.internal.c.a.pd.internal.p66.c.djR().r(fontData.cah()) }),
						true);
			}
			if (!com.belvovio.watermark.internal.c.a.pd.internal.p953.g.m2(textItem.kNC.wq(textItem.kNz.m1()),
					bs.aC.class)) {
				return;
			}
			com.belvovio.watermark.internal.c.a.pd.internal.p39.j properties = new com.belvovio.watermark.internal.c.a.pd.internal.p43.b();
			com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList parameters = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();
			parameters.addItem(com.belvovio.watermark.internal.c.a.pd.internal.p77.b.sq("Span"));
			K dict = com.belvovio.watermark.internal.c.a.pd.internal.p77.b.k(page.hRC);
			dict.d("ActualText", com.belvovio.watermark.internal.c.a.pd.internal.p77.b.a("<0000>", dict));
			parameters.addItem(dict);
			properties.e(parameters);
			bs beginMarkedContent = aR.a(-1, properties);
			// The e call with an empty p43.e operator runs before the d call that inserts the Span
			// operator, and both use the same index.
			textItem.kNC.e(textItem.kNz.m1(),
					aR.a(-1, new com.belvovio.watermark.internal.c.a.pd.internal.p43.e()));
			textItem.kNC.d(textItem.kNz.m1(), beginMarkedContent);
		}

		/**
		 * Attaching null turns off problem recording while keeping the text edits.
		 */
		public void a(q.a problems) {
			this.ilJ = problems;
		}

		@Override
		public n cmL() {
			return ilK;
		}
	}

	/**
	 * Adapter that reads the owner's fields at each call rather than copying them. Later changes
	 * to the format code, options or ilG are therefore seen by helpers that keep this object.
	 */
	private static class b implements n {
		private p ilI;

		public b(p owner) {
			this.ilI = owner;
		}

		@Override
		public int m1() {
			return ilI.m8;
		}

		@Override
		public aG cmM() {
			return ilI.ilQ;
		}

		@Override
		public boolean m3() {
			return ilI.m5();
		}

		@Override
		public boolean m4() {
			return ilI.m1;
		}

		@Override
		public com.belvovio.watermark.internal.c.a.pd.internal.p18.b cmN() {
			return ilI.cmS();
		}

		@Override
		public bX cmO() {
			return ilI.ilR;
		}

		@Override
		public com.belvovio.watermark.internal.c.a.pd.internal.p111.b cmP() {
			return ilI.ilG;
		}
	}

	/**
	 * Holds one rasterised image during m30(): the output returned by wE(), the current bitmap,
	 * and the colour. Both the colour setter and getter go through dsd().
	 */
	private static class c {
		private do_ ilL;
		private com.belvovio.watermark.internal.c.a.pd.internal.p779.s ilM;
		private com.belvovio.watermark.internal.c.a.pd.internal.p779.K ilN = new com.belvovio.watermark.internal.c.a.pd.internal.p779.K();

		public do_ cdH() {
			return ilL;
		}

		public void i(do_ output) {
			this.ilL = output;
		}

		public com.belvovio.watermark.internal.c.a.pd.internal.p779.s cmH() {
			return ilM;
		}

		public void b(com.belvovio.watermark.internal.c.a.pd.internal.p779.s bitmap) {
			this.ilM = bitmap;
		}

		public com.belvovio.watermark.internal.c.a.pd.internal.p779.K cmQ() {
			return ilN.dsd();
		}

		public void b(com.belvovio.watermark.internal.c.a.pd.internal.p779.K color) {
			ilN = color.dsd();
		}
	}
}
