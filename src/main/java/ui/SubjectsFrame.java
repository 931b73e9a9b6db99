/*
 * Lists all subjects, sorted by name, on the left and a table of the selected subject's sessions
 * on the right. The session model reloads whenever the subject selection changes, and the table
 * reads each session's number and date from that model. Same-package code such as Main reaches the
 * selection, model and table through the protected fields.
 */
package ui;

import com.jgoodies.binding.adapter.AbstractTableAdapter;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.list.SelectionInList;

import data.SessionInfo;
import data.SubjectInfo;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * A list of all subjects beside a table of the selected subject's sessions.
 */
public class SubjectsFrame extends JFrame {
	protected final SelectionInList<SubjectInfo> subjectSelection;
	protected final SessionListModel sessionList;
	protected final JTable sessionTable;
	protected final JSplitPane split;

	public SubjectsFrame(String title) {
		super(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		subjectSelection = new SelectionInList<SubjectInfo>(loadSubjects());
		sessionList = new SessionListModel(subjectSelection);
		sessionTable = new JTable(new AbstractTableAdapter<SessionInfo>(sessionList, "Session", "Date") {
			public Object getValueAt(int row, int column) {
				SessionInfo s = getRow(row);
				// Column 0 shows the session number, column 1 the date as year-month-day
				// hour:minute.
				return column == 0 ? s.getSession() : String.format("%tF %<tR", s.getDate());
			}
		});
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
			new JScrollPane(BasicComponentFactory.createList(subjectSelection)), new JScrollPane(sessionTable));
		add(split, BorderLayout.CENTER);
	}

	/**
	 * The annotation makes TransactionalAspect wrap this query in a transaction, committed when it
	 * returns and rolled back when it throws.
	 */
	@Transactional
	private List<SubjectInfo> loadSubjects() {
		return TransactionalAspect.getCurrentSession()
			.createQuery("from SubjectInfo order by name", SubjectInfo.class).list();
	}

	/**
	 * The action is enabled only while a subject is selected.
	 */
	protected void trackSelectionEmpty(final SelectionInList<SubjectInfo> selection, final Action action) {
		// Set once at the start, so the action matches the current selection before any change
		// event arrives.
		action.setEnabled(selection.hasSelection());
		selection.addPropertyChangeListener(SelectionInList.PROPERTY_SELECTION_EMPTY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				action.setEnabled(selection.hasSelection());
			}
		});
	}
}
