package util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Talks to the device service on this machine: one command line out, one reply line back.
 */
public class ServiceConnect {
	public static final int PORT = 50505;

	public String SendCommand(String aCommand) {
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), PORT)) {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			out.println(aCommand);
			return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
		} catch (IOException e) {
			return e.toString();
		}
	}
}
