/*
 * Checks over localhost that the queue and the receiver close their sockets after a finished
 * transfer, taking end-of-stream as the proof, and that the receiver keeps no open descriptor on
 * Queue.txt. Both tests build headers with InvalidCountTest.writeHeader and run the programs on
 * daemon threads through Gui.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Once a transfer is done, the queue and the receiver close its connections and the receiver its Queue.txt. */
class ConnectionTest {

	@Test
	void queueClosesBothConnectionsOfATransfer() throws Exception {
		Gui.start(() -> PacketQueue.main(new String[0]));
		PacketQueue queue = Gui.frame(PacketQueue.class);
		// The connections to ports 4500 and 4501 are made only once ss1 is set.
		Gui.waitFor(() -> queue.ss1 != null);
		try (Socket sender = new Socket("localhost", 4500); Socket receiver = new Socket("localhost", 4501)) {
			InvalidCountTest.writeHeader(sender, 1);
			new DataOutputStream(sender.getOutputStream()).writeUTF("packet");
			sender.setSoTimeout(10000);
			// A read of -1 means the queue closed its end; the 10-second timeout turns a hang into
			// a failure instead.
			assertEquals(-1, sender.getInputStream().read());
			DataInputStream in = new DataInputStream(receiver.getInputStream());
			receiver.setSoTimeout(10000);
			// Skips the 20-byte header that writeHeader writes: two 8-byte longs and one 4-byte
			// int.
			in.readNBytes(20);
			assertEquals(-1, in.read());
		} finally {
			// Closing both server sockets in finally frees the ports for later tests, even after a
			// failed assertion.
			queue.ss.close();
			queue.ss1.close();
		}
	}

	@Test
	void receiverClosesItsConnectionAndQueueFile() throws Exception {
		Thread thread;
		// The test listens on 4501 itself, so the receiver's connection arrives here instead of at
		// a queue.
		try (ServerSocket queue = new ServerSocket(4501)) {
			thread = Gui.start(() -> PacketReciever.main(new String[0]));
			try (Socket receiver = queue.accept()) {
				InvalidCountTest.writeHeader(receiver, 2);
				new DataOutputStream(receiver.getOutputStream()).writeUTF("packet");
				receiver.setSoTimeout(10000);
				assertEquals(-1, receiver.getInputStream().read());
			}
		}
		thread.join(10000);
		// On Linux, /proc/self/fd lists this JVM's open descriptors as symbolic links; any link
		// whose target ends in Queue.txt means the file is still open.
		try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			assertEquals(0, fds.filter(fd -> target(fd).endsWith("Queue.txt")).count());
		}
	}

	private static String target(Path fd) {
		try {
			return Files.readSymbolicLink(fd).toString();
		} catch (IOException e) {
			// An empty string for a link that vanished or cannot be read, so it never matches.
			return "";
		}
	}
}
