/*
 * Checks for a newer release, downloads it and hands off to a platform-specific installer. The
 * constructor loads settings from the "updates" resource bundle. run(), meant for its own thread,
 * asks DownloadUpdate for the published version, and DownloadFiles fetches the setup file plus its
 * ".sig", "-license.txt" and "-readme.txt" companions. run() then shows the license through
 * LicenseFrame, passing this object. StartUpdate depends on Download and WebSetupMinusExtension,
 * which only a successful run() sets, so it must come after one.
 */
package util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ui.LicenseFrame;

public class CheckForUpdate extends JFrame implements Runnable{
	String CurrentVersionURL;
	String InstalledVersion;
	String IMFileName;
	String Download;
	JFrame ParentFrame;
	boolean AutomaticEnabled;
	/**
	 * Defaults to true, so the no-argument constructor used by main runs even when automatic
	 * checks are disabled, and it reports an up-to-date install.
	 */
	boolean ManualCheck = true;
	String WebSetupMinusExtension;
	
	/**
	 * Copies every line of a stream to standard output on its own thread until end of stream; it
	 * is used so the updater's error output is consumed while its standard output is read.
	 */
	class StreamReader extends Thread{
	    private final BufferedReader br;
	    
	    public StreamReader(InputStream is){
	        br = new BufferedReader(new InputStreamReader(is));
	    }
	    
	    public void run(){
	        try{
	            String line;
	            while((line = br.readLine())!=null){
	                System.out.println(line);
	            }
	        }catch(IOException e){
	            e.printStackTrace();
	        }
	    }		
	}
	
	
	public CheckForUpdate() {
		// This is outside the try, so a missing bundle propagates to the caller instead of showing
		// the dialog below.
		ResourceBundle res = ResourceBundle.getBundle("updates");
		try {
			InstalledVersion = res.getString("InstalledVersion");
			CurrentVersionURL = res.getString("CurrentVersionURL");
			if (System.getProperty("os.name").equals("Mac OS X")) {
				// Mac updates are published under /mac/ instead of /windows/.
				CurrentVersionURL = CurrentVersionURL.replace("/windows/", "/mac/");
			}
			IMFileName = res.getString("IM");
			// Uppercasing makes the check case-insensitive: "yes" or "Yes" enables automatic
			// checks, and any other text disables them.
			AutomaticEnabled = res.getString("Automatic").toUpperCase().compareTo("YES") == 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println(ex.getMessage());
			System.err.println("InstalledVersion: " + InstalledVersion);
			System.err.println("CurrentVersionURL: " + CurrentVersionURL);
			System.err.println("IMFileName: " + IMFileName);
			JOptionPane.showMessageDialog(ParentFrame, 
					"Check for update failed. Update could not connect to the internet or may be improperly configured.", "Update failed", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public CheckForUpdate(JFrame aFrame, boolean aManualCheck) {
		// Settings load first; parent and mode are applied only after this() returns.
		this();
		this.ParentFrame = aFrame;
		this.ManualCheck = aManualCheck;
	}
	
	/**
	 * Returns true only when the web version differs from the installed one and all four downloads
	 * return non-empty strings. The version match ignores case, so "2.1A" and "2.1a" count as
	 * equal and nothing is fetched.
	 */
	boolean DownloadFiles(DownloadUpdate aDU) {
		try {
			if (aDU.WebVersion.compareToIgnoreCase(InstalledVersion) == 0) { // '0' means equal.
				System.out.println("Latest version installed.");
				if (ManualCheck) {
					JOptionPane.showMessageDialog(ParentFrame, "Your T.O.V.A. is up-to-date. No update is required.", "Version Confirmed", JOptionPane.INFORMATION_MESSAGE);
				}
				return false;
			}
			// Kept in Download; run() later reads the file Download + "-license.txt", and
			// StartUpdate passes Download on.
			Download = aDU.DownloadFile("");
		    System.out.println("'" + Download + "' download.");
			// The || short-circuits, so the first empty result stops the remaining downloads.
			if (
					(Download.length() == 0) || 
					(aDU.DownloadFile(".sig").length() == 0) ||
					(aDU.DownloadFile("-license.txt").length() == 0) || 
					(aDU.DownloadFile("-readme.txt").length() == 0)
					) {
				System.out.println("File downloaded with no size. Download aborted.");
				return false;
			}
		} catch (Exception e) {
		    System.out.println("Downloading failed - '" + e.getMessage() + "'.");
		    return false;
		}
		return true;
	}

	/**
	 * Reads the whole URL body in 8192-byte chunks, decoding each with the default charset. A read
	 * returning 0 or -1 ends the loop.
	 */
	String DownloadTextFile(URL u) throws IOException {
        byte                [] data;
        String                  s;
        try (InputStream in = u.openStream()) {
            data = new byte [8192];
            int             n = 0;
            s = new String();
            while ((n = in.read(data)) > 0)
                s += new String(data, 0, n);
        }
		System.out.println();
        return s;
	}
	
	/**
	 * Same chunked read as DownloadTextFile, but from a local file; run() uses it for the license
	 * text.
	 */
	String ReadTextFile(String aFile) throws IOException {
        byte                [] data;
        String                  s;
        try (InputStream in = new BufferedInputStream(new FileInputStream(aFile))) {
            data = new byte [8192];
            int             n = 0;
            s = new String();
            while ((n = in.read(data)) > 0)
                s += new String(data, 0, n);
        }
		return s;
	}
	
	/**
	 * The destination comes first and is overwritten. try-with-resources closes both streams even
	 * if a read or write throws.
	 */
	void CopyFile(String aDestFile, String aSrcFile) throws IOException {
        try (FileInputStream             in = new FileInputStream(new File(aSrcFile));
             FileOutputStream             out = new FileOutputStream(new File(aDestFile))) {
            int                         bufferSize = 8192;
            byte                [] data = new byte [bufferSize];
            int             n = 0;

            while ((n = in.read(data)) > 0)
                out.write(data, 0, n);
        }
	}
	
    private String CopyMonitorWindows() throws IOException {
		String sourceFile, destFile, tempdir;
		
		// Turns the code-source URL path into a Windows directory.
		// "/C:/Program%20Files/App/app.jar" becomes "C:\Program Files\App\app.jar", and the next
		// line cuts it to "C:\Program Files\App\".
		sourceFile = getClass().getProtectionDomain().getCodeSource().getLocation().getPath().substring(1).replaceAll("%20", " ").replace('/', '\\');
		sourceFile = sourceFile.substring(0, sourceFile.lastIndexOf("\\") + 1);
		System.out.println("Source Path - '" + sourceFile);
		sourceFile += IMFileName;		
		tempdir = System.getProperty("java.io.tmpdir");
		// Adds a separator so the file name is not glued onto the last directory name.
		if (!tempdir.endsWith("\\")) {
			tempdir += System.getProperty("file.separator");
		}
		destFile = tempdir + IMFileName;
		System.out.println("Copying Update Monitor - '" + sourceFile + "', '" + destFile + "'");

		CopyFile(destFile, sourceFile);
		return destFile;
	}
	
	/**
	 * Copies the monitor to the temp directory, starts it with the setup name, then asks the
	 * service to apply Download. Each failure shows a dialog and stops the later steps.
	 */
	private void StartUpdateWindows() {
        String im;
        Process theProcess = null;
		String response; 
	    ServiceConnect sc;
		
		try{
			im = CopyMonitorWindows();	
		} catch (IOException e) {
            JOptionPane.showMessageDialog(ParentFrame, "Could not copy Update Monitor.\n" + e.getMessage(), "Update Failed", JOptionPane.ERROR_MESSAGE);
            System.err.println("Error on exec() method - " + e.getMessage());
            e.printStackTrace();
            return;
		}
		
		// Now start UpdateMonitor!!!
		try{
			// An argument array keeps paths containing spaces as single arguments.
			String args[] = new String[2];
			args[0] = im;
			args[1] = WebSetupMinusExtension;
			System.out.println("Running '" + im + " " + WebSetupMinusExtension + "'");
            theProcess = Runtime.getRuntime().exec(args);
		} catch (IOException e) {
            JOptionPane.showMessageDialog(ParentFrame, "Error on exec() method - " + im + ", " + WebSetupMinusExtension + "\n" + e.getMessage(), "Update Failed", JOptionPane.ERROR_MESSAGE);
            System.err.println("Error on exec() method - " + e.getMessage());
            e.printStackTrace();
            return;
		}
		
	    sc = new ServiceConnect();
	    // Only the exact reply "DONE" counts as success, and the UI frame is then disposed.
	    response = sc.SendCommand("UPDATE" + Download);
		if (response.compareTo("DONE") == 0) {
			System.out.println("'UPDATE' worked.");
			if (ParentFrame != null) {
	            System.out.println("Exiting the UI...");
				ParentFrame.dispose();
			}
		} else {
			// Error: stop the monitor and remove its copy.
			if (theProcess != null) {
				theProcess.destroy();
			}

			File thisFile = new File (im);
			if (thisFile.exists()) {            
	            thisFile.delete();
	        }
	        
	        JOptionPane.showMessageDialog(ParentFrame, "T.O.V.A. update failed:\n." + response, "Update Failed", JOptionPane.ERROR_MESSAGE);
			System.out.println("'UPDATE' failed.");
		}
	}

	private void StartUpdateMac() {
        // The install location and bundle name are fixed; the updater binary is looked up inside
        // that bundle.
        String installDir = "/Applications/TOVA";
		String appName = "TOVA.app";
		String updater;
		
		updater = installDir + "/" + appName + "/Contents/MacOS/updater";
		System.out.println("Updating: " + updater);
		System.out.println("From: " + Download);

		try{
			String[] args = {updater, Download, appName, installDir} ;
			System.out.println("Running '" + updater + " " + Download + "'");
			Process theProcess = Runtime.getRuntime().exec(args);
			BufferedReader updateProgress = new BufferedReader(new InputStreamReader(theProcess.getInputStream()));
			// Error output is drained on a separate thread while this thread reads standard output
			// line by line.
			StreamReader errorOutput = new StreamReader(theProcess.getErrorStream());
			errorOutput.start();
			
			String line;
			// Stops at the first line starting with "Error." or "Finished.", or at end of output.
			while ((line = updateProgress.readLine()) != null) {
				System.out.println(line);
				if (line.startsWith("Error.")) {
					// substring(7) drops the "Error. " prefix, so "Error. disk full" shows as
					// "disk full".
					JOptionPane.showMessageDialog(ParentFrame, 
		                    "Update failed: " + line.substring(7) + " Please mount and run the disk image downloaded to " + Download + " manually.", 
		                    "Update Failed", 
		                    JOptionPane.ERROR_MESSAGE);
					return;
				} else if (line.startsWith("Finished.")) {
					break;
				}
			}
			// The updater ended without reporting success.
			if (line == null) {
				return;
			}
			// Reached only after "Finished."; break leaves line non-null.
			if (JOptionPane.showConfirmDialog(ParentFrame, 
                    "Update succeeded. Close and restart the application?", 
                    "Update Succeeded", 
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Loads a launchd job from the app bundle, then exits this JVM.
				Runtime.getRuntime().exec("launchctl load " + installDir + "/" + appName + "/Contents/Resources/com.tovacompany.RestartTOVA.plist");
				System.exit(0);
			}
		} catch (Exception e) {
            JOptionPane.showMessageDialog(ParentFrame, 
            		"Error on exec() method - " + updater + "\n" + Download + "\n" + e.getMessage(), 
            		"Update Failed", 
            		JOptionPane.ERROR_MESSAGE);
            System.err.println("Error on exec() method - " + e.getMessage());
            e.printStackTrace();
            return;
		}
	}
	
	public void StartUpdate() {
       // Only Windows names and "Mac OS X" start an update; any other system does nothing.
       String sys = System.getProperty("os.name");
		    	
        if (sys.startsWith("Windows")) {
            StartUpdateWindows();
        } else if (sys.equals("Mac OS X")) {
        	StartUpdateMac();
        }
	}

    public void run() {
    	String licenseText;
		DownloadUpdate du;
    	
    	// A background check with automatic updates disabled ends here before any network access.
    	if (!ManualCheck && !AutomaticEnabled) {
			return;
		}
		try {
			du = new DownloadUpdate(CurrentVersionURL, ParentFrame);
			// Saved for StartUpdateWindows, which passes it to the monitor.
			WebSetupMinusExtension = du.WebSetupMinusExtension;
		} catch (Exception e) {
			System.out.println("Download failed" + e.getMessage());
			return;
		}
		System.out.println("This - '" + WebSetupMinusExtension + "'");
		System.out.println("This - '" + du.WebVersion + "'");
		if (!DownloadFiles(du)) {
			return;
		}
		try {
			licenseText = ReadTextFile(Download + "-license.txt");
			new LicenseFrame(licenseText, this, du.WebVersion);
		} catch (Exception e) {
            System.err.println("Error on exec() method");
            e.printStackTrace();
		}
	}
	
	/**
	 * Runs a standalone check without a parent frame, in manual mode.
	 */
	public static void main(String[] args) {
        Runnable theJob = new CheckForUpdate();
        Thread t = new Thread(theJob);
        t.start();
	}
}
