package ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Asks for a file to save to and hands it to the {@link FileHandler}.
 */
public class FileAction extends AbstractAction {
	private final FileHandler handler;

	public FileAction(String name, FileHandler handler) {
		super(name);
		this.handler = handler;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(SwingUtilities.getWindowAncestor((Component) e.getSource())) == JFileChooser.APPROVE_OPTION)
			handler.handleFiles(new File[] { chooser.getSelectedFile() });
	}
}
