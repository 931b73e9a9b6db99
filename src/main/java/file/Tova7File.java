package file;

import data.TestInfo;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * The test file: one test as XML.
 */
public class Tova7File {
	/**
	 * Flushes what it wrote but leaves the stream open.
	 */
	public static void dump(TestInfo test, OutputStream out) throws XMLStreamException {
		XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
		w.writeStartDocument("UTF-8", "1.0");
		test.writeXML(w);
		w.writeEndDocument();
		w.flush();
	}
}
