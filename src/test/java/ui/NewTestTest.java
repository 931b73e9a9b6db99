/*
 * Drives the test entry windows. In the first test, a full visual entry must send REBOOT to a
 * local server on the device service's port and save a fourth session. In the second, an entry
 * with an unreadable date must save nothing. The third checks how the advanced timing dialog
 * handles bad input, defaults and cancel.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import data.SubjectInfo;
import data.TestInfo;

import file.Tova7File;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import util.ServiceConnect;

public class NewTestTest {
	@Test
	public void nextSavesTheTestAndReboots() throws Exception {
		SubjectInfo subject = TestData.subject("New Test Subject");
		// An earlier session 3 exists, so the new test must be numbered 4.
		TestData.test(subject, 3, "Earlier Tester");
		// Listens on loopback at the port ServiceConnect uses, so the command the entry sends
		// arrives here; the timeout ends accept after 10 seconds if nothing comes.
		try (ServerSocket service = new ServerSocket(ServiceConnect.PORT, 1, InetAddress.getLoopbackAddress())) {
			service.setSoTimeout(10000);
			TestEntryFrame frame = new TestEntryFrame(new JFrame(), subject, true);
			frame.testerText.setText("Tester N");
			((JTextField) TestData.find(frame, k -> k instanceof JTextField && k.getParent() instanceof MedicationPanel))
				.setText("Ritalin");
			TestData.click(frame, "Add");
			TestData.click(frame, "Next>>");
			try (Socket s = service.accept()) {
				assertEquals("REBOOT", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
				// Replying DONE lets the service window close.
				new PrintWriter(s.getOutputStream(), true).println("DONE");
			}
			frame.dispose();
		}
		List<TestInfo> tests = TestData.tests(subject);
		// The earlier test and the new one, the new one second.
		assertEquals(2, tests.size());
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		Tova7File.dump(tests.get(1), xml);
		String saved = xml.toString("UTF-8");
		// The timing values checked match those the advanced dialog restores as defaults.
		for (String field : new String[] { "<session>4</session>", "<tester>Tester N</tester>",
				"<medication>Ritalin</medication>", "<isi>2000</isi>", "<on>200</on>", "<off>300</off>",
				"<anticipatory>150</anticipatory>" })
			assertTrue(saved, saved.contains(field));
	}

	@Test
	public void unparseableDateSavesNothing() {
		SubjectInfo subject = TestData.subject("Bad Date Subject");
		TestEntryFrame frame = new TestEntryFrame(new JFrame(), subject, false);
		frame.testDateText.setText("no date");
		TestData.click(frame, "Next>>");
		frame.dispose();
		assertTrue(TestData.tests(subject).isEmpty());
	}

	@Test
	public void advancedKeepsValuesOnBadTimeAndRestoresDefaults() {
		TestAdvancedFrame advanced = new TestAdvancedFrame(true, 1);
		advanced.setVisible(true);
		advanced.isiText.setText("soon");
		TestData.click(advanced, "OK");
		assertTrue(advanced.isVisible());
		// A bad time keeps the dialog open and leaves the earlier value 2000 unchanged.
		assertEquals(2000, advanced.isi);
		advanced.onText.setText("250");
		TestData.click(advanced, "Default Values");
		assertEquals("2000", advanced.isiText.getText());
		assertEquals("200", advanced.onText.getText());
		TestData.click(advanced, "Cancel");
		assertFalse(advanced.isVisible());
	}
}
