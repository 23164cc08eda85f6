/*
 * Verifies that a header carrying a count of -1 makes the main thread of the queue, and of the
 * receiver, end within ten seconds. The writeHeader helper is shared with other tests.
 */
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;

/** A negative packet count ends the serving loop of the queue and of the receiver. */
class InvalidCountTest {

	static void writeHeader(Socket so, int count) throws Exception {
		DataOutputStream out = new DataOutputStream(so.getOutputStream());
		// The header is 20 bytes: the current time, a length of 100, then the count.
		out.writeLong(System.currentTimeMillis());
		out.writeLong(100);
		out.writeInt(count);
	}

	@Test
	void queueStopsOnNegativeCount() throws Exception {
		Thread thread = Gui.start(() -> PacketQueue.main(new String[0]));
		PacketQueue queue = Gui.frame(PacketQueue.class);
		Gui.waitFor(() -> queue.ss1 != null);
		try (Socket sender = new Socket("localhost", 4500)) {
			writeHeader(sender, -1);
			// The join waits at most ten seconds, and isAlive then shows whether the serving loop
			// really exited.
			thread.join(10000);
			assertFalse(thread.isAlive());
		} finally {
			queue.ss.close();
			queue.ss1.close();
		}
	}

	@Test
	void receiverStopsOnNegativeCount() throws Exception {
		try (ServerSocket queue = new ServerSocket(4501)) {
			Thread thread = Gui.start(() -> PacketReciever.main(new String[0]));
			try (Socket receiver = queue.accept()) {
				writeHeader(receiver, -1);
				thread.join(10000);
				assertFalse(thread.isAlive());
			}
		}
	}
}
