package ui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Subject selection frame offering to start a new test for the selected
 * subject, or to cancel.
 */
public class SelectSubjectsFrame extends SubjectsFrame {
	public SelectSubjectsFrame() {
		super("Select Subject");
		JPanel bottom = new JPanel();
		NewTestAction primaryAction = new NewTestAction(subjectSelection);
		bottom.add(new JButton(primaryAction));
		bottom.add(new JButton(new DisposeAction(this, "Cancel")));
		add(bottom, BorderLayout.SOUTH);
		trackSelectionEmpty(subjectSelection, primaryAction);
		pack();
		setVisible(true);
		// A proportional divider location depends on the split pane's current size, so it is set
		// after pack and setVisible.
		split.setDividerLocation(2.0/3.0);
	}
}
