/*
 * Drives the real SpellCheckDialog from the test thread while SpellChecker.misspelled blocks on a
 * worker thread. Before each test a fresh temporary folder gets an empty user dictionary, a plain
 * word list and a gzip word list, and a new SpellChecker is built on them. Each test starts a
 * check, polls for the dialog with waitFor and find, and acts on it through click, select, edit or
 * changeAll on the event thread. It then reads the check's result with a timeout. DriverTest uses
 * the same static helpers, and tearDown closes any dialog still showing.
 */
package com.calvetor.spellchecker;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Works the real modal dialog as a user would, while SpellChecker waits on it in another thread,
 * as it waits in Driver.
 */
class SpellCheckerTest {

/**
 * JUnit creates a new folder for each test and injects it before setUp runs.
 */
@TempDir
Path dir;
/**
 * The frame is never shown; it is passed to SpellChecker only as the owner for its dialogs.
 */
private final JFrame frame = new JFrame();
private SpellChecker checker;

@BeforeEach
void setUp() throws Exception {
	// The user dictionary starts empty, so addWritesTheWordToTheUserDictionary can expect exactly
	// one line after Add.
	Files.writeString(dir.resolve("userdic.utlx"), "");
	Files.writeString(dir.resolve("ssceam.utlx"), "how\na\ncat\n");
	// This list is written gzip-compressed; its words are the ones offered as suggestions for
	// "teh".
	try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(dir.resolve("ssceam2.clx")))) {
		out.write("the\ntea\nten\ntent\n".getBytes(StandardCharsets.UTF_8));
	}
	checker = new SpellChecker(frame, dir + File.separator);
}
// a failed test may leave a check waiting on its dialog: cancel it
@AfterEach
void tearDown() throws Exception {
	// A WINDOW_CLOSING event is sent rather than disposing the window, so the dialog's own close
	// handling ends the blocked check.
	for (Window window : Window.getWindows()) {
		if (window instanceof SpellCheckDialog && window.isShowing())
			SwingUtilities.invokeAndWait(() -> window.dispatchEvent(
				new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	}
}
// checks off the event thread, as Driver does, since each dialog blocks its caller
static FutureTask<Boolean> check(SpellChecker checker, String line) {
	// The FutureTask lets tests wait for the result with a timeout, and any exception from
	// misspelled surfaces from get.
	FutureTask<Boolean> task = new FutureTask<>(() -> checker.misspelled(line));
	new Thread(task).start();
	return task;
}
// waits for a showing component of the given type, a window included
static <T extends Component> T waitFor(Class<T> type) throws InterruptedException {
	// This polls up to 100 times at 100 ms, about ten seconds, before failing.
	for (int i = 0; i < 100; i++) {
		for (Window window : Window.getWindows()) {
			// Hidden windows are skipped, since closed dialogs can still be listed by
			// Window.getWindows.
			T found = window.isShowing() ? find(window, type, null) : null;
			if (found != null)
				return found;
		}
		Thread.sleep(100);
	}
	throw new AssertionError("no " + type.getSimpleName() + " shown");
}
// the first component of the given type in c, a button with the given text where text is set
static <T extends Component> T find(Component c, Class<T> type, String text) {
	// The cast to AbstractButton happens only when text is given, and callers pass text only when
	// looking for a JButton.
	if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
		return type.cast(c);
	// The search is depth-first, so the first match in component order wins; it returns null when
	// nothing matches.
	if (c instanceof Container) {
		for (Component child : ((Container) c).getComponents()) {
			T found = find(child, type, text);
			if (found != null)
				return found;
		}
	}
	return null;
}
// the dialog's line, with its marked (bold) word in brackets
static String marked(Component dialog) throws Exception {
	StyledDocument doc = find(dialog, JTextPane.class, null).getStyledDocument();
	StringBuilder line = new StringBuilder();
	boolean inWord = false;
	// Brackets are added where boldness changes between characters, e.g. "How a teh CAT" with
	// "teh" bold gives "How a [teh] CAT".
	for (int i = 0; i < doc.getLength(); i++) {
		boolean bold = StyleConstants.isBold(doc.getCharacterElement(i).getAttributes());
		if (bold != inWord)
			line.append(bold ? '[' : ']');
		inWord = bold;
		line.append(doc.getText(i, 1));
	}
	// This closes the bracket when the marked word ends the line.
	return inWord ? line + "]" : line.toString();
}
static void click(Component dialog, String button) throws Exception {
	// invokeAndWait makes the button's action finish on the event thread before the test goes on.
	SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, button).doClick());
}
static void select(Component dialog, int suggestion) throws Exception {
	SwingUtilities.invokeAndWait(() -> find(dialog, JList.class, null).setSelectedIndex(suggestion));
}
static void edit(Component dialog, int start, int end, String word) throws Exception {
	JTextPane pane = find(dialog, JTextPane.class, null);
	SwingUtilities.invokeAndWait(() -> {
		pane.select(start, end);
		pane.replaceSelection(word);
	});
}
// presses Change All on a typed word no lexicon knows, and answers the confirmation
static void changeAll(Component dialog, int answer) throws Exception {
	// invokeLater is used because the confirmation is modal; invokeAndWait would block the test
	// thread until the dialog was answered, so it could never answer it.
	SwingUtilities.invokeLater(() -> find(dialog, JButton.class, "Change All").doClick());
	JOptionPane confirm = waitFor(JOptionPane.class);
	// Setting the option pane's value closes the confirmation with that answer.
	SwingUtilities.invokeAndWait(() -> confirm.setValue(answer));
}

@Test
void showsAnUnknownWordInItsLineWithSuggestionsBestFirst() throws Exception {
	FutureTask<Boolean> result = check(checker, "How a teh CAT");
	SpellCheckDialog dialog = waitFor(SpellCheckDialog.class);
	assertEquals("How a [teh] CAT", marked(dialog));
	// With the comparator, "tea" and "ten" each score 67 (one edit in three letters), "tent" 50
	// (two edits in four) and "the" 34. The two ties keep their lexicon order.
	ListModel<?> model = find(dialog, JList.class, null).getModel();
	List<Object> suggestions = new ArrayList<>();
	for (int i = 0; i < model.getSize(); i++)
		suggestions.add(model.getElementAt(i));
	// "the" scores under the threshold
	assertEquals(List.of("tea", "ten", "tent"), suggestions);
	click(dialog, "Ignore");
	assertFalse(result.get(10, SECONDS));
}
@Test
void ignoreSkipsThisOccurrenceOnly() throws Exception {
	FutureTask<Boolean> result = check(checker, "teh teh");
	// Each occurrence gets its own dialog, so the second is looked up anew.
	click(waitFor(SpellCheckDialog.class), "Ignore");
	SpellCheckDialog dialog = waitFor(SpellCheckDialog.class);
	assertEquals("teh [teh]", marked(dialog));
	click(dialog, "Ignore");
	assertFalse(result.get(10, SECONDS));
}
@Test
void ignoreAllSkipsEveryOccurrence() throws Exception {
	FutureTask<Boolean> result = check(checker, "teh cat teh");
	// One Ignore All also covers the later "teh", so no second dialog appears and the result comes
	// back.
	click(waitFor(SpellCheckDialog.class), "Ignore All");
	assertFalse(result.get(10, SECONDS));
}
@Test
void addWritesTheWordToTheUserDictionary() throws Exception {
	FutureTask<Boolean> result = check(checker, "teh");
	click(waitFor(SpellCheckDialog.class), "Add");
	assertFalse(result.get(10, SECONDS));
	assertEquals(List.of("teh"), Files.readAllLines(dir.resolve("userdic.utlx")));
	// A new SpellChecker reads the file again and accepts "teh" without any dialog; a dialog would
	// make get time out.
	assertFalse(check(new SpellChecker(frame, dir + File.separator), "teh").get(10, SECONDS));
}
@Test
void changeTakesTheChosenTheEditedOrTheDoubleClickedWord() throws Exception {
	FutureTask<Boolean> result = check(checker, "teh teh teh");
	SpellCheckDialog dialog = waitFor(SpellCheckDialog.class);
	// Index 1 is "ten" in the list "tea", "ten", "tent".
	select(dialog, 1);
	click(dialog, "Change");
	// the line is rechecked: the next dialog is on the second word
	dialog = waitFor(SpellCheckDialog.class);
	// removing the space after the word leaves the word whole
	edit(dialog, 7, 8, "");
	// This replaces the marked word at offsets 4 to 7 of "ten teh teh" with the typed "the".
	edit(dialog, 4, 7, "the");
	click(dialog, "Change");
	dialog = waitFor(SpellCheckDialog.class);
	select(dialog, 2);
	JList<?> list = find(dialog, JList.class, null);
	// A click count of 2 makes a double-click, which changes to "tent" without pressing Change.
	SwingUtilities.invokeAndWait(() -> list.dispatchEvent(
		new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
	assertTrue(result.get(10, SECONDS));
	assertEquals("ten the tent", checker.getCorrection());
}
@Test
void changeAllConfirmsAnUnknownWordThenChangesLaterOccurrences() throws Exception {
	FutureTask<Boolean> result = check(checker, "teh cat teh");
	SpellCheckDialog dialog = waitFor(SpellCheckDialog.class);
	// "tehh" is in no lexicon, so Change All asks for confirmation first.
	edit(dialog, 0, 3, "tehh");
	changeAll(dialog, JOptionPane.NO_OPTION);
	// After No, the dialog stays up and the check is still waiting, so get times out.
	assertThrows(TimeoutException.class, () -> result.get(1, SECONDS));
	assertTrue(dialog.isShowing());
	// After Yes, both the typed occurrence and the later "teh" become "tehh".
	changeAll(dialog, JOptionPane.YES_OPTION);
	assertTrue(result.get(10, SECONDS));
	assertEquals("tehh cat tehh", checker.getCorrection());
}
@Test
void closingTheDialogEndsTheCheck() throws Exception {
	FutureTask<Boolean> result = check(checker, "teh teh");
	SpellCheckDialog dialog = waitFor(SpellCheckDialog.class);
	// This closes the dialog as the close box would, which ends the check and leaves the line
	// unchanged.
	SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(
		new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
	assertTrue(result.get(10, SECONDS));
	assertEquals("teh teh", checker.getCorrection());
}
@Test
void aDictionaryThatFailsToOpenIsLeftOut() throws Exception {
	// Without the user dictionary its lexicon fails to open, and the session skips it. The other
	// lists still know every word of "how a cat tea".
	Files.delete(dir.resolve("userdic.utlx"));
	SpellChecker noUserDictionary = new SpellChecker(frame, dir + File.separator);
	assertFalse(check(noUserDictionary, "how a cat tea").get(10, SECONDS));
	// Add fails and the word is asked again
	FutureTask<Boolean> result = check(noUserDictionary, "teh");
	click(waitFor(SpellCheckDialog.class), "Add");
	// The same word comes back, and Ignore ends the check with false.
	click(waitFor(SpellCheckDialog.class), "Ignore");
	assertFalse(result.get(10, SECONDS));
}
}
