// Stand-in for the device service that drives the test hardware on the user's machine: listens on
// the port of util.ServiceConnect, prints each command it receives and answers DONE.
// Start: java stubs/ServiceStandIn.java
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ServiceStandIn {
	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(50505, 50, InetAddress.getLoopbackAddress());
		while (true) {
			try (Socket socket = server.accept()) {
				System.out.println(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
				new PrintWriter(socket.getOutputStream(), true).println("DONE");
			}
		}
	}
}
