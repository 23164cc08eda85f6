/*
 * Drives one PacketSender frame, started once for the whole class, through its Browse dialog and
 * Send button. The tests check how a chosen file is cut into packets and what header Send writes
 * to port 4500.
 */
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PacketSenderTest {

	@TempDir
	Path dir;
	static PacketSender sender;

	@BeforeAll
	static void start() {
		PacketSender.main(new String[0]);
		sender = Gui.frame(PacketSender.class);
	}

	static String text(int length) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Letters cycle a to z, so index 27 gives 'b', and the split points show up in the
			// text.
			text.append((char) ('a' + i % 26));
		}
		return text.toString();
	}

	static Path file(Path dir, String content) throws Exception {
		// Each call creates a new file in the temporary directory, so repeated browses never reuse
		// a name.
		return Files.writeString(Files.createTempFile(dir, "send", ".txt"), content);
	}

	@Test
	void browseSplitsTheFileIntoPacketsOf48Characters() throws Exception {
		String whole = text(96);
		Gui.browse(sender, file(dir, whole));
		// 96 characters split into exactly two 48-character packets; 100 characters give 48, 48
		// and a last packet of 4.
		assertEquals(List.of(whole.substring(0, 48), whole.substring(48)), Arrays.asList(sender.packets));

		String part = text(100);
		Gui.browse(sender, file(dir, part));
		assertEquals(List.of(part.substring(0, 48), part.substring(48, 96), part.substring(96)), Arrays.asList(sender.packets));
	}

	@Test
	void emptyFileLeavesNoPacketsAndSendAnnouncesZero() throws Exception {
		// Browsing a non-empty file first ensures a count of zero can only come from the empty
		// file.
		Gui.browse(sender, file(dir, text(100)));
		Gui.browse(sender, file(dir, ""));
		assertEquals(0, sender.packetCount);

		// Listens on 4500, where Send connects.
		try (ServerSocket queue = new ServerSocket(4500)) {
			long before = System.currentTimeMillis();
			Gui.press(sender, "Send");
			try (Socket so = queue.accept()) {
				DataInputStream in = new DataInputStream(so.getInputStream());
				long start = in.readLong();
				// The start time sent must fall between the button press and the moment of
				// reading.
				assertTrue(start >= before && start <= System.currentTimeMillis());
				assertEquals(0, in.readLong());
				assertEquals(0, in.readInt());
			}
		}
	}
}
