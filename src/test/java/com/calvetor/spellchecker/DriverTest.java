/*
 * Runs the whole program end to end in a child JVM, since quitting it ends the process it runs in.
 * The test copies the three dictionary files into a temporary folder, then starts this class's
 * main with the spellchecker.dictionary property set to that folder. It asserts on the child's
 * exit code and on the two lines it prints. In the child, main drives Driver through the
 * SpellCheckerTest helpers.
 */
package com.calvetor.spellchecker;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DriverTest {

@Test
void checksTheTestLineAndQuits(@TempDir Path dir) throws Exception {
	for (String name : new String[] { "userdic.utlx", "ssceam.utlx", "ssceam2.clx" })
		Files.copy(Path.of("dictionary", name), dir.resolve(name));
	// The dictionary is given as the folder path with a trailing separator, the same form
	// SpellCheckerTest hands to SpellChecker.
	Process program = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
		"-cp", System.getProperty("java.class.path"),
		"-Dspellchecker.dictionary=" + dir + File.separator, DriverTest.class.getName())
		.redirectError(ProcessBuilder.Redirect.INHERIT).start();
	// waitFor returns false if the child still runs after 60 seconds, so a hung dialog fails the
	// test instead of blocking it.
	assertTrue(program.waitFor(60, SECONDS));
	assertEquals(0, program.exitValue());
	// The expected output is the line as checked, then the line after Change All.
	assertEquals(List.of("How about a shitt string that is shitt", "How about a shift string that is shift"),
		new String(program.getInputStream().readAllBytes()).lines().collect(Collectors.toList()));
}
// Runs in a process of its own, since quit ends it: starts the program, changes all "shitt" to
// the best suggestion, then picks File > quit.
public static void main(String[] args) throws Exception {
	Thread driver = new Thread(() -> Driver.main(args));
	driver.start();
	SpellCheckDialog dialog = SpellCheckerTest.waitFor(SpellCheckDialog.class);
	SpellCheckerTest.select(dialog, 0);
	SpellCheckerTest.click(dialog, "Change All");
	// Driver.main runs on its own thread, and only after it returns is the program's frame looked
	// up.
	driver.join();
	// This takes the first frame the JVM reports to be the program's window.
	JFrame frame = (JFrame) Frame.getFrames()[0];
	SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
}
}
