/*
 * Tests drive the Foto window directly through its fields: clicking startButton and saveButton,
 * selecting entries in photoList and typing into commentField, then checking imageLabel, the list
 * model and the files fotog.txt and koment.txt. Before each test both files are deleted so each
 * case builds only the files it needs, and after it the window is disposed. Closing the window
 * ends the JVM, so the closing tests start a child JVM whose entry point is this class's main; the
 * parent then checks the exit code and the resulting comment file.
 */
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Runs in Surefire's working directory target/work, where Foto keeps fotog.txt and koment.txt.
public class FotoTest {
	Path photoList=Path.of("fotog.txt");
	Path comments=Path.of("koment.txt");
	Foto foto;

	/**
	 * Without this cleanup, a koment.txt left by an earlier test would let the creation check pass
	 * even if Foto never made the file.
	 */
	@Before
	public void clean() throws Exception {
		Files.deleteIfExists(photoList);
		Files.deleteIfExists(comments);
	}

	@After
	public void close() {
		if(foto!=null)
			foto.dispose();
	}

	@Test
	public void startOpensWindowAndCreatesCommentFile() {
		foto=new Foto();
		assertEquals("Fotografijų peržiūra", foto.getTitle());
		assertTrue(Files.exists(comments));
	}

	@Test
	public void startButtonLoadsListInOrder() throws Exception {
		Files.write(photoList, List.of("b.png", "a.png", "c.png"));
		foto=new Foto();
		foto.startButton.doClick();
		assertEquals(3, foto.photoList.getModel().getSize());
		assertEquals("b.png", foto.photoList.getModel().getElementAt(0));
		assertEquals("c.png", foto.photoList.getModel().getElementAt(2));
		assertFalse(foto.startButton.isEnabled());
	}

	@Test
	public void startButtonWithoutPhotoListSaysSo() {
		foto=new Foto();
		foto.startButton.doClick();
		assertEquals("Fotografijų sąrašo fotog.txt nėra", foto.imageLabel.getText());
		assertEquals(0, foto.photoList.getModel().getSize());
	}

	@Test
	public void choosingEntryShowsItsImage() throws Exception {
		// Only maza.png exists on disk, and its 7×5 size lets the icon's dimensions show that
		// index 1 picked that file.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File("maza.png"));
		Files.write(photoList, List.of("kita.png", "maza.png"));
		foto=new Foto();
		foto.startButton.doClick();
		foto.photoList.setSelectedIndex(1);
		assertEquals(7, foto.imageLabel.getIcon().getIconWidth());
		assertEquals(5, foto.imageLabel.getIcon().getIconHeight());
		foto.photoList.clearSelection();
	}

	@Test
	public void saveClearsCommentOrAsksToStart() throws Exception {
		Files.write(photoList, List.of("a.png"));
		foto=new Foto();
		// Saving before Start is clicked should only put the prompt in the field.
		foto.saveButton.doClick();
		assertEquals("Paspauskite mygtuką <pradėti>", foto.commentField.getText());
		foto.startButton.doClick();
		foto.photoList.setSelectedIndex(0);
		foto.commentField.setText("gera");
		foto.saveButton.doClick();
		assertEquals("", foto.commentField.getText());
	}

	// Closing the window calls System.exit, so that path runs in a child JVM: see main below.
	@Test
	public void closingWindowWritesCommentsAndExits() throws Exception {
		// The existing line "senas" checks that closing adds each entry's name and saved comment
		// after the old content instead of replacing it.
		Files.write(comments, List.of("senas"));
		Files.write(photoList, List.of("a.png", "b.png"));
		assertEquals(0, runClosingChild());
		assertEquals(List.of("senas", "a.png", "pirmas", "b.png", "antras"), Files.readAllLines(comments));
	}

	@Test
	public void unwritableCommentFileKeepsCommentAndStillCloses() throws Exception {
		// A directory at the comment path makes writing fail: the comment should stay in the
		// field, and closing should still exit with code 0.
		Files.createDirectory(comments);
		Files.write(photoList, List.of("a.png", "b.png"));
		foto=new Foto();
		foto.startButton.doClick();
		foto.photoList.setSelectedIndex(0);
		foto.commentField.setText("gera");
		foto.saveButton.doClick();
		assertEquals("gera", foto.commentField.getText());
		assertEquals(0, runClosingChild());
	}

	/**
	 * The child uses this JVM's java binary and classpath and shares its console. The test fails
	 * if the child is still running after 60 seconds.
	 */
	int runClosingChild() throws Exception {
		Process child=new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "FotoTest").inheritIO().start();
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		return child.exitValue();
	}

	public static void main(String[] args) {
		Foto foto=new Foto();
		foto.startButton.doClick();
		foto.photoList.setSelectedIndex(0);
		foto.commentField.setText("pirmas");
		foto.saveButton.doClick();
		foto.photoList.setSelectedIndex(1);
		foto.commentField.setText("antras");
		foto.saveButton.doClick();
		foto.dispatchEvent(new WindowEvent(foto, WindowEvent.WINDOW_CLOSING));
	}
}
