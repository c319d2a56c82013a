// Replacement for the hypermedia.net UDP library (a Processing library no registry serves), on
// java.net.DatagramSocket. Each datagram is handed to the parent's receive(byte[], String, int).
package hypermedia.net;

import processing.core.PApplet;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class UDP implements Closeable {
	private final PApplet parent;
	private DatagramSocket socket;

	public UDP(PApplet parent, int port) {
		this.parent = parent;
		try {
			socket = new DatagramSocket(port);
			parent.closeOnDestroy(this);
		} catch (Exception e) {
			System.err.println("UDP: cannot bind port " + port + ": " + e);
		}
	}

	/**
	 * listen(false) only returns and leaves any running listener thread going, whereas the
	 * hypermedia.net library stops listening on false.
	 */
	public void listen(boolean on) {
		if (!on || socket == null) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[65507];
				try {
					Method receive = parent.getClass().getMethod("receive", byte[].class,
							String.class, int.class);
					while (!socket.isClosed()) {
						DatagramPacket p = new DatagramPacket(buffer, buffer.length);
						socket.receive(p);
						try {
							receive.invoke(parent, Arrays.copyOf(p.getData(), p.getLength()),
									p.getAddress().getHostAddress(), p.getPort());
						} catch (ReflectiveOperationException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					if (!socket.isClosed()) {
						e.printStackTrace();
					}
				}
			}
		}, "UDP listener");
		t.setDaemon(true);
		t.start();
	}

	public boolean send(String message, String ip, int port) {
		try {
			if (ip == null) {
				throw new IllegalArgumentException("no address");
			}
			byte[] data = message.getBytes();
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
			return true;
		} catch (Exception e) {
			System.err.println("UDP: cannot send to " + ip + ":" + port + ": " + e);
			return false;
		}
	}

	public void close() {
		if (socket != null) {
			socket.close();
		}
	}
}
