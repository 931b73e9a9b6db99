package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFrame;

/**
 * Reads the version file of the update server: the newest version on its first line, the name of
 * its setup, without extension, on the second.
 */
public class DownloadUpdate {
	public String WebVersion;
	public String WebSetupMinusExtension;
	URL VersionURL;

	public DownloadUpdate(String aURL, JFrame aParent) throws IOException {
		VersionURL = new URL(aURL);
		BufferedReader in = new BufferedReader(new InputStreamReader(VersionURL.openStream()));
		try {
			WebVersion = in.readLine().trim();
			WebSetupMinusExtension = in.readLine().trim();
		} finally {
			in.close();
		}
	}

	/**
	 * Downloads the setup's name plus the suffix into the temp folder; returns its path, or "" when
	 * the file is empty.
	 */
	public String DownloadFile(String aSuffix) throws IOException {
		String name = WebSetupMinusExtension + aSuffix;
		File local = new File(System.getProperty("java.io.tmpdir"), name);
		InputStream in = new URL(VersionURL, name).openStream();
		try {
			Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		return local.length() == 0 ? "" : local.getPath();
	}
}
