/*
 * Runs queue, receiver and sender together over localhost, started in that order so that each
 * one's listener is ready, and shares them across all tests. transfer sends a file and predicts
 * the received text by dropping, from the sender's packets, the one the queue reports as withheld.
 * The tests compare that with the receiver's packets and timing and with what the Result window
 * shows.
 */
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Sender, queue and receiver started as their mains start them, talking over localhost from Queue.txt. */
class TransferTest {

	@TempDir
	static Path dir;
	static PacketQueue queue;
	static PacketReciever receiver;
	static PacketSender sender;

	@BeforeAll
	static void start() {
		Gui.start(() -> PacketQueue.main(new String[0]));
		queue = Gui.frame(PacketQueue.class);
		Gui.waitFor(() -> queue.ss1 != null);
		Gui.start(() -> PacketReciever.main(new String[0]));
		receiver = Gui.frame(PacketReciever.class);
		// A non-null so shows the receiver has connected to the queue.
		Gui.waitFor(() -> receiver.so != null);
		PacketSender.main(new String[0]);
		sender = Gui.frame(PacketSender.class);
	}

	/** Browses and sends the content, waits until the receiver has taken it, and returns what it should hold. */
	static String transfer(String content) throws Exception {
		Gui.browse(sender, PacketSenderTest.file(dir, content));
		Socket before = receiver.so;
		Gui.press(sender, "Send");
		// A new socket reference in so is taken as the sign that the receiver has finished taking
		// in this transfer.
		Gui.waitFor(() -> receiver.so != before);
		List<String> relayed = new ArrayList<String>(Arrays.asList(sender.packets));
		// remove(Object) drops only the first equal packet, so an identical packet elsewhere in
		// the list stays.
		relayed.remove(queue.withheld);
		return String.join("", relayed);
	}

	@Test
	void queueRelaysAllButOnePacketOfEveryTransfer() throws Exception {
		for (String content : new String[] {PacketSenderTest.text(130), PacketSenderTest.text(200)}) {
			long before = System.currentTimeMillis();
			String expected = transfer(content);
			assertEquals(expected, String.join("", receiver.packets));
			// The start must lie in the test's window and not after the end, and delay is their
			// difference in seconds, for example 1500 ms giving 1.5.
			assertTrue(receiver.st >= before && receiver.st <= receiver.et);
			assertEquals((receiver.et - receiver.st) / 1000.0, receiver.delay);
		}
	}

	@Test
	void resultShowsTheLatestTransferAndWritesIt() throws Exception {
		// An earlier transfer runs first, so Result must show the latest one, not the first.
		transfer(PacketSenderTest.text(130));
		String content = PacketSenderTest.text(93).toUpperCase();
		String expected = transfer(content);
		Gui.press(receiver, "Result");
		Result result = Gui.frame(Result.class);

		assertEquals(expected, result.jTextArea1.getText());
		// The path is relative to the working directory.
		assertEquals(expected, Files.readString(Path.of("Output File/Output1.txt")));
		assertEquals(receiver.delay + " Seconds", result.jTextField2.getText());
		// For 93 characters the total is 93/1024 KB, and the rate divides that by the delay.
		assertEquals(content.length() / 1024.0 + " KB", result.jTextField3.getText());
		assertEquals(content.length() / 1024.0 / receiver.delay + " kbps", result.jTextField5.getText());
		assertEquals(49 / 1024.0 + " KB", result.jTextField4.getText());
		// The length-less-loss field is expected as the packet length minus 0.00014, whatever the
		// content.
		assertEquals(49 / 1024.0 - 0.00014 + " KB", result.jTextField1.getText());
	}
}
