/*
 * Turns tests into a report. render writes them as one tests element into memory, runs that XML
 * through the stylesheet compiled in the constructor, and streams the resulting XSL-FO into a FOP
 * instance. That instance writes PDF, RTF or another MIME output, or draws AWT pages for the
 * preview. previewPanel stores its renderer in a field, so getPageable and getNumberOfPages only
 * work after a previewPanel call.
 */
package reports;

import data.TestInfo;

import java.awt.print.Pageable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.fop.render.awt.viewer.PreviewPanel;

/**
 * A report of tests: their XML, turned into XSL-FO by a stylesheet beside this class, rendered
 * by FOP.
 */
public class TovaPDFReport implements Report {
	/**
	 * One factory shared by all reports, with the working directory as the base for relative URIs.
	 */
	private static final FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
	private final Templates templates;
	private AWTRenderer renderer;

	public TovaPDFReport(String xsl) throws TransformerConfigurationException {
		// The stylesheet is found beside this class and compiled once, so each run only creates a
		// new transformer from it.
		templates = TransformerFactory.newInstance().newTemplates(
			new StreamSource(getClass().getResource(xsl).toString()));
	}

	public void runReport(List<TestInfo> tests, String format, OutputStream out) throws Exception {
		// A null format selects PDF; generateRTF passes the RTF MIME type instead.
		render(tests, fopFactory.newFop(format == null ? MimeConstants.MIME_PDF : format, out));
	}

	public void generatePDF(Collection<TestInfo> tests, OutputStream out) throws Exception {
		// Copies the collection into the list runReport takes.
		runReport(new ArrayList<TestInfo>(tests), null, out);
	}

	public void generateRTF(Collection<TestInfo> tests, OutputStream out) throws Exception {
		runReport(new ArrayList<TestInfo>(tests), MimeConstants.MIME_RTF, out);
	}

	/**
	 * Renders the pages for the screen; getPageable and getNumberOfPages then refer to them.
	 */
	public PreviewPanel previewPanel(Collection<TestInfo> tests) throws Exception {
		FOUserAgent agent = fopFactory.newFOUserAgent();
		renderer = new AWTRenderer(agent);
		// The override makes FOP draw into this renderer, which the panel and getPageable then
		// share.
		agent.setRendererOverride(renderer);
		render(tests, fopFactory.newFop(MimeConstants.MIME_FOP_AWT_PREVIEW, agent));
		return new PreviewPanel(agent, null, renderer);
	}

	public Pageable getPageable() {
		// Null until previewPanel has run.
		return renderer;
	}

	public int getNumberOfPages() {
		return renderer.getNumberOfPages();
	}

	private void render(Collection<TestInfo> tests, Fop fop) throws Exception {
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(xml, "UTF-8");
		w.writeStartElement("tests");
		for (TestInfo test : tests)
			test.writeXML(w);
		w.writeEndElement();
		// Closing flushes the writer, so the byte array holds the whole document before it is read
		// back.
		w.close();
		// The transformer's output goes as SAX events straight into FOP's handler, which produces
		// the final format.
		templates.newTransformer().transform(new StreamSource(new ByteArrayInputStream(xml.toByteArray())),
			new SAXResult(fop.getDefaultHandler()));
	}
}
