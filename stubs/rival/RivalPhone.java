// Stand-in for the rival phone of a Wi-Fi match (a game's server, not rebuilt). Binds UDP 6001 on
// 127.0.0.1, prints each packet, answers a "8888,8888,w,h," probe with "9999,9999,W,H," to the
// sender's port 5678, and sends each line typed on standard input to that client as one packet.
// Every packet gets one extra byte at the end, because ClientUDP drops the last byte it receives.
// Run: java stubs/rival/RivalPhone.java WIDTH HEIGHT
package rival;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class RivalPhone {
	static volatile InetAddress client;

	public static void main(String[] args) throws Exception {
		String size = args[0] + "," + args[1] + ",";
		DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 6001));
		Thread listener = new Thread(() -> {
			byte[] buffer = new byte[1024];
			try {
				while (true) {
					DatagramPacket p = new DatagramPacket(buffer, buffer.length);
					socket.receive(p);
					String got = new String(p.getData(), 0, p.getLength());
					System.out.println(p.getAddress().getHostAddress() + ": " + got);
					if (got.startsWith("8888,8888,")) {
						client = p.getAddress();
						send(socket, "9999,9999," + size);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		listener.setDaemon(true);
		listener.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (client == null) {
				System.out.println("no client yet");
			} else {
				send(socket, line);
			}
		}
	}

	static void send(DatagramSocket socket, String message) throws Exception {
		byte[] data = (message + "\n").getBytes();
		socket.send(new DatagramPacket(data, data.length, client, 5678));
	}
}
