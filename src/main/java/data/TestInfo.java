/*
 * A test session stored with the subject's weight and height, the tester, device serial and
 * version, the test's format, timings and type, free comments and an ordered list of medications.
 * The constructor registers it with its subject through the base class. writeXML serialises all
 * these fields as one test element, which both the test file and the reports read.
 */
package data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OrderColumn;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * A test session. Its medications are loaded with it, so reports and files can read it outside a
 * transaction.
 */
@Entity
public class TestInfo extends SessionInfo {
	private double weight, height;
	private String tester, serial, version;
	private int format, isi, onTime, offTime, anticipatoryTime;
	private boolean visual;
	/**
	 * Comments can exceed the default column length, so the column holds up to 10000 characters.
	 */
	@Column(length = 10000)
	private String comments;
	/**
	 * OrderColumn stores each medication's position, so the list comes back in the order it was
	 * built.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@OrderColumn
	private List<Medication> medications = new ArrayList<Medication>();

	protected TestInfo() {
	}

	public TestInfo(SubjectInfo subject, double weight, double height, int session, String tester,
			Calendar date, String serial, String version, int format, int isi, int onTime, int offTime,
			int anticipatoryTime, boolean visual) {
		super(subject, session, date);
		this.weight = weight;
		this.height = height;
		this.tester = tester;
		this.serial = serial;
		this.version = version;
		this.format = format;
		this.isi = isi;
		this.onTime = onTime;
		this.offTime = offTime;
		this.anticipatoryTime = anticipatoryTime;
		this.visual = visual;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * Keeps the caller's list itself, so later additions to that list show up in this test.
	 */
	public void setMedications(List<Medication> medications) {
		this.medications = medications;
	}

	/**
	 * Writes this test as one test element: the XML of the test file and of the reports.
	 */
	public void writeXML(XMLStreamWriter w) throws XMLStreamException {
		w.writeStartElement("test");
		element(w, "subject", subject);
		// Age at the test date, not today; for example 7.5 years gives 7 years and (0.5 * 12) = 6
		// months, written as "7 years, 6 months".
		element(w, "age", SubjectInfo.ageString(subject.getAge(date)));
		element(w, "session", session);
		// %tF gives year-month-day and %<tR reuses the same date for hour:minute.
		element(w, "date", String.format("%tF %<tR", date));
		element(w, "type", visual ? "Visual" : "Auditory");
		element(w, "tester", tester);
		element(w, "weight", weight);
		element(w, "height", height);
		element(w, "serial", serial);
		element(w, "version", version);
		element(w, "format", format);
		element(w, "isi", isi);
		element(w, "on", onTime);
		element(w, "off", offTime);
		element(w, "anticipatory", anticipatoryTime);
		// One medication element per entry, in list order; an empty list writes none.
		for (Medication m : medications)
			element(w, "medication", m);
		element(w, "comments", comments);
		w.writeEndElement();
	}

	/**
	 * String.valueOf writes a null value as the text null, so every field always yields an
	 * element.
	 */
	private static void element(XMLStreamWriter w, String name, Object value) throws XMLStreamException {
		w.writeStartElement(name);
		w.writeCharacters(String.valueOf(value));
		w.writeEndElement();
	}
}
