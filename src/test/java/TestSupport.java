import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/** Shared helpers for the tests: pressing a button by its label, files and folders. */
public class TestSupport {

	/** Sends the event a button with this label sends to its listener. */
	public static void press(ActionListener l, String label) {
		l.actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, label));
	}

	/** The shown windows of a class, newest last. */
	@SuppressWarnings("unchecked")
	public static <T extends Frame> List<T> frames(Class<T> c) {
		List<T> out = new ArrayList<>();
		for (Frame f : Frame.getFrames()) if (c.isInstance(f) && f.isShowing()) out.add((T) f);
		return out;
	}

	public static Path tempDir() throws IOException {
		return Files.createTempDirectory("utiltest");
	}

	public static Path write(Path p, String text) throws IOException {
		Files.createDirectories(p.getParent());
		Files.write(p, text.getBytes(StandardCharsets.UTF_8));
		return p;
	}

	public static String read(Path p) throws IOException {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	public static void delete(Path p) throws IOException {
		if (!Files.exists(p)) return;
		try (Stream<Path> s = Files.walk(p)) {
			s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}
}
