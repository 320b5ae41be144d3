package cn.lantaria.util;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UdpClientSocketTest {

	/** Called from the main thread (as the monitor tab does), the datagram still goes out. */
	@Test
	public void sendsTheDatagramFromItsOwnThread() throws Exception {
		DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		try {
			server.setSoTimeout(5000);
			new UdpClientSocket().send("127.0.0.1", server.getLocalPort(), "*EXCMD,DATA,008,42#".getBytes());
			DatagramPacket p = new DatagramPacket(new byte[64], 64);
			server.receive(p);
			assertEquals("*EXCMD,DATA,008,42#", new String(p.getData(), 0, p.getLength()));
		} finally {
			server.close();
		}
	}
}
