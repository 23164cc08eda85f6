import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;

import static org.junit.jupiter.api.Assertions.fail;

/** Drives the programs' frames as a user does: finds a window, presses its buttons and answers the Open dialog. */
class Gui {

	/** Starts a program whose constructor serves for ever, as its main does, on a thread of its own. */
	static Thread start(Runnable main) {
		Thread thread = new Thread(main);
		// A daemon thread keeps a main that never returns from holding the JVM open after the
		// tests.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	static <T extends Frame> T frame(Class<T> type) {
		waitFor(() -> showing(type).isPresent());
		return showing(type).get();
	}

	private static <T extends Frame> Optional<T> showing(Class<T> type) {
		// This takes the first frame of the type that is showing. Hidden or disposed frames are
		// skipped.
		return Arrays.stream(Frame.getFrames()).filter(f -> type.isInstance(f) && f.isShowing()).map(type::cast).findFirst();
	}

	static void press(Container frame, String text) throws Exception {
		JButton button = button(frame, text);
		// The click runs on the event thread, and the call returns after its action listeners
		// finish.
		EventQueue.invokeAndWait(button::doClick);
	}

	private static JButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				return (JButton) c;
			}
			// The search goes depth-first through nested containers. It returns null if no button
			// matches, and press then throws NullPointerException.
			JButton inner = c instanceof Container ? button((Container) c, text) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** Presses Browse and chooses the file in the Open dialog it shows. */
	static void browse(PacketSender sender, Path file) throws Exception {
		JButton browse = button(sender, "Browse");
		// invokeLater is used because the click blocks in the modal Open dialog, where
		// invokeAndWait would never return.
		EventQueue.invokeLater(browse::doClick);
		waitFor(() -> dialog().isPresent());
		FileDialog dialog = dialog().get();
		EventQueue.invokeAndWait(() -> {
			dialog.setDirectory(file.getParent() + "/");
			dialog.setFile(file.getFileName().toString());
			// Hiding the dialog ends its modal show, so Browse's handler goes on with the chosen
			// file.
			dialog.setVisible(false);
		});
		// This empty task returns only after the events queued before it, including the rest of
		// Browse's handling, are done.
		EventQueue.invokeAndWait(() -> { });
	}

	private static Optional<FileDialog> dialog() {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof FileDialog && w.isShowing())
				.map(w -> (FileDialog) w).findFirst();
	}

	static void waitFor(BooleanSupplier condition) {
		// The deadline is 10 s, polled every 20 ms. fail throws, which ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
