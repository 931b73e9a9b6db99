/*
 * Checks that CheckForUpdate shows a LicenseFrame with the new setup's license when a newer
 * version is found, and shows none when the version file names a setup that has no signature.
 * licenseFrame looks for such a frame among the application's frames.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JTextArea;

import org.junit.Test;

import ui.LicenseFrame;
import ui.TestData;

public class CheckForUpdateTest {
	@Test
	public void newerVersionShowsItsLicense() throws Exception {
		new CheckForUpdate(null, false).run();
		LicenseFrame frame = licenseFrame();
		// Expects the license text from stubs/update/windows, read relative to the working
		// directory.
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/update/windows/setup-7.1-license.txt")), "UTF-8"),
			((JTextArea) TestData.find(frame, k -> k instanceof JTextArea)).getText());
		frame.dispose();
	}

	@Test
	public void missingSignatureShowsNoLicense() throws Exception {
		File dir = Files.createTempDirectory("update").toFile();
		// The first line gives version 9.9, the second the setup file name; only these two files
		// are written, so no signature sits beside the setup.
		Files.write(new File(dir, "version.txt").toPath(), "9.9\nunsigned\n".getBytes());
		Files.write(new File(dir, "unsigned").toPath(), "setup".getBytes());
		CheckForUpdate update = new CheckForUpdate(null, false);
		// Points the check at the temporary directory through a file: URI.
		update.CurrentVersionURL = new File(dir, "version.txt").toURI().toString();
		update.run();
		assertNull(licenseFrame());
	}

	private static LicenseFrame licenseFrame() {
		for (Frame f : Frame.getFrames())
			if (f instanceof LicenseFrame && f.isDisplayable()) return (LicenseFrame) f;
		return null;
	}
}
