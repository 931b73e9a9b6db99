/*
 * Checks that SaveHandler writes the session row selected in SubjectsFrame to a file, first as XML
 * and then as a PDF when a report is set. It stores one subject with one test, selects that
 * subject in the frame and saves three times to the same file. The first save has no row selected.
 * After each save that writes, openHandles must find no descriptor of this process still on the
 * file.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import data.SubjectInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;

import reports.TovaPDFReport;

public class SaveTest {
	@Test
	public void saveSelectedSession() throws Exception {
		SubjectInfo subject = TestData.subject("Save Subject");
		TestData.test(subject, 7, "Tester S");
		SubjectsFrame frame = new SubjectsFrame("Subjects");
		// Selects the subject by its shown text; if several entries match, the last one stays
		// selected.
		for (int i = 0; i < frame.subjectSelection.getSize(); i++)
			if (frame.subjectSelection.getElementAt(i).toString().equals("Save Subject")) frame.subjectSelection.setSelectionIndex(i);
		// A fresh temporary directory guarantees the file does not exist before the first save.
		File file = new File(Files.createTempDirectory("save").toFile(), "test.xml");

		new SaveHandler(frame.sessionTable, frame.sessionList).handleFiles(new File[] { file });
		// With no session row selected, the handler writes nothing.
		assertFalse(file.exists());

		frame.sessionTable.setRowSelectionInterval(0, 0);
		new SaveHandler(frame.sessionTable, frame.sessionList).handleFiles(new File[] { file });
		// Row 0 is the test stored above with session 7 and tester "Tester S", which the XML must
		// contain.
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<tester>Tester S</tester>") && xml.contains("<session>7</session>"));
		assertEquals("open handles on the saved file", 0, openHandles(file));

		new SaveHandler(frame.sessionTable, frame.sessionList).setReport(new TovaPDFReport("report.xsl"))
			.handleFiles(new File[] { file });
		// ISO-8859-1 maps every byte to one char, so the binary PDF decodes without errors before
		// its header is checked.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
		assertEquals("open handles on the saved file", 0, openHandles(file));
		frame.dispose();
	}

	/** The file descriptors of this process that still point at the file (Linux). */
	private static long openHandles(File file) throws Exception {
		// Resolves symbolic links, since the links under /proc/self/fd name the resolved path.
		Path path = file.toPath().toRealPath();
		// Closing the listing stream also closes its own descriptor, which points at the fd
		// directory and not at the file.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(path);
				} catch (IOException e) {
					return false; // closed meanwhile
				}
			}).count();
		}
	}
}
