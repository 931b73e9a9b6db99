package ui;

import com.jgoodies.binding.value.ValueModel;

import data.SessionInfo;
import data.SubjectInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;

/**
 * The sessions of the selected subject, loaded from the database on each selection.
 */
public class SessionListModel extends DefaultListModel<SessionInfo> {
	public SessionListModel(final ValueModel subject) {
		subject.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				load((SubjectInfo) subject.getValue());
			}
		});
	}

	/**
	 * Null for no row, as when no session is selected.
	 */
	public SessionInfo getElementAt(int row) {
		return row < 0 ? null : super.getElementAt(row);
	}

	@Transactional
	private void load(SubjectInfo subject) {
		clear();
		if (subject == null) return;
		for (SessionInfo s : TransactionalAspect.getCurrentSession()
				.createQuery("from SessionInfo where subject = :subject order by session", SessionInfo.class)
				.setParameter("subject", subject).list())
			addElement(s);
	}
}
