/*
 * Writes the test in the table's selected row to each chosen file. The configured report is used
 * when one is set, and a Tova7File dump otherwise. setReport returns the handler so it can be
 * chained after construction.
 */
package ui;

import data.TestInfo;

import file.Tova7File;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.hibernate.LockMode;
import org.hibernate.Session;

import reports.Report;

/**
 * {@link FileHandler} for saving files
 */
public class SaveHandler implements FileHandler {
	protected final JTable table;
	protected final SessionListModel sessionList;
	private Report report;

	public SaveHandler setReport(Report report) {
		this.report = report;
		return this;
	}

	public SaveHandler(JTable table, SessionListModel sessionList) {
		this.table = table;
		this.sessionList = sessionList;
	}
	
	public void handleFiles(File[] files) { for (File f : files) handleFile(f); }
	@Transactional
	private void handleFile(File outfile) {
		Session s = TransactionalAspect.getCurrentSession();
		// Every file receives the same selected row. A row that is not a TestInfo writes nothing
		// and creates no file, because the stream is opened only inside the check.
		Object o = sessionList.getElementAt(table.getSelectedRow());
		if (o instanceof TestInfo) {
			TestInfo info = (TestInfo) o;
			s.lock(info, LockMode.READ);
			try (OutputStream out = new FileOutputStream(outfile)) {
				if (report != null) {
					List<TestInfo> tests = new ArrayList<TestInfo>();
					tests.add(info);
					report.runReport(tests, null, out);
				}
				else Tova7File.dump(info, out);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
