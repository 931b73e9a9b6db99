/*
 * A button action with the given name that disposes the given window when performed.
 */
package ui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DisposeAction extends AbstractAction {
	private final Window window;

	public DisposeAction(Window window, String name) {
		super(name);
		this.window = window;
	}

	public void actionPerformed(ActionEvent e) {
		window.dispose();
	}
}
