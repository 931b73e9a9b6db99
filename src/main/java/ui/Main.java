/*
 * Starts the program. It builds the subjects window with buttons for a new test, the on-screen
 * report, saving a test or a report to a file, a USB test and an update check, shows it, and then
 * checks for updates on a background thread. report collects the selected rows that are tests and
 * opens them in a report window.
 */
package ui;

import data.SessionInfo;
import data.TestInfo;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import reports.TovaPDFReport;
import util.CheckForUpdate;

/**
 * The program: the subjects window with its jobs.
 */
public class Main {
	public static void main(String[] args) throws Exception {
		final SubjectsFrame frame = new SubjectsFrame("Subjects");
		// Closing this window ends the program, replacing the DISPOSE_ON_CLOSE the frame sets for
		// itself.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel buttons = new JPanel();
		buttons.add(new JButton(new AbstractAction("New Test") {
			public void actionPerformed(ActionEvent e) {
				new SelectSubjectsFrame();
			}
		}));
		buttons.add(new JButton(new AbstractAction("Report") {
			public void actionPerformed(ActionEvent e) {
				report(frame);
			}
		}));
		buttons.add(new JButton(new FileAction("Save Test", new SaveHandler(frame.sessionTable, frame.sessionList))));
		buttons.add(new JButton(new FileAction("Save Report",
			new SaveHandler(frame.sessionTable, frame.sessionList).setReport(new TovaPDFReport("report.xsl")))));
		buttons.add(new JButton(new TestUSBAction(frame, "Test USB")));
		buttons.add(new JButton(new AbstractAction("Check for Update") {
			public void actionPerformed(ActionEvent e) {
				// Runs on its own thread so the network check does not block the event thread; the
				// user-started check passes true, the startup check false.
				new Thread(new CheckForUpdate(frame, true)).start();
			}
		}));
		frame.add(buttons, BorderLayout.SOUTH);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		new Thread(new CheckForUpdate(frame, false)).start();
	}

	/**
	 * One selected session gives its report, several their comparison, in a window as large as the
	 * screen allows.
	 */
	static void report(SubjectsFrame frame) {
		List<TestInfo> tests = new ArrayList<TestInfo>();
		for (int row : frame.sessionTable.getSelectedRows()) {
			SessionInfo session = frame.sessionList.getElementAt(row);
			// Sessions that are not tests are skipped, so a selection of only plain sessions opens
			// no report.
			if (session instanceof TestInfo) tests.add((TestInfo) session);
		}
		if (tests.isEmpty()) return;
		ReportPanel panel = tests.size() == 1 ? new ReportPanel(tests.get(0)) : new ReportPanel(tests);
		JFrame reportFrame = new JFrame("Report");
		reportFrame.add(panel);
		reportFrame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		reportFrame.setVisible(true);
		// Scaling happens only after the frame is visible and sized to the screen's usable bounds.
		panel.scaleToFit();
	}
}
