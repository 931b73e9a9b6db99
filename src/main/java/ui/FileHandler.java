/*
 * Receives the files a user chose, such as the one FileAction passes.
 */
package ui;

import java.io.File;

public interface FileHandler {
	void handleFiles(File[] files);
}
