/*
 * Asks whether the test is visual or auditory and opens the test entry for the subject currently
 * held in the value model.
 */
package ui;

import com.jgoodies.binding.value.ValueModel;

import data.SubjectInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Asks for a visual or an auditory test and opens the test entry for the selected subject.
 */
public class NewTestAction extends AbstractAction {
	private final ValueModel subject;

	public NewTestAction(ValueModel subject) {
		super("New Test");
		this.subject = subject;
	}

	public void actionPerformed(ActionEvent e) {
		// The cast assumes the button sits in a JFrame.
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor((Component) e.getSource());
		String[] types = { "Visual", "Auditory" };
		int type = JOptionPane.showOptionDialog(frame, "Which test?", "New Test", JOptionPane.DEFAULT_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, types, types[0]);
		// Closing the dialog returns -1 and opens nothing; choice 0, Visual, passes true.
		if (type >= 0) new TestEntryFrame(frame, (SubjectInfo) subject.getValue(), type == 0);
	}
}
