/*
 * Shows one flagged word in context, in bold red between plain prefix and suffix text, beside a
 * list of suggestions and five buttons. It records which action was chosen and the replacement
 * word. The dialog is modal, so the caller's setVisible(true) returns only after a button, a
 * double-click or closing the window hides it; the caller then reads getResult and
 * getCorrectedWord. setText must run before the dialog is shown: it fills the pane and records
 * where the word starts and how long it is. The document listener methods keep that span aligned
 * while the user edits the pane, so a word typed over the highlighted one can be taken as the
 * correction.
 */
package com.calvetor.spellchecker;

import com.wintertree.ssce.MemTextLexicon;
import com.wintertree.ssce.SpellingSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class SpellCheckDialog extends JDialog implements ActionListener, DocumentListener {


/**
 * Result codes read back through getResult; SpellChecker compares them to choose its action.
 */
public static int CANCEL	= -1;
public static int IGNORE	=  1;
public static int IGNORE_ALL=  2;
public static int ADD		=  3;
public static int CHANGE	=  4;
public static int CHANGE_ALL=  5;

private JTextPane errorField;
private Document doc;
private JList suggestionList;
/**
 * Offset and length of the flagged word in the pane's document, kept current by insertUpdate and
 * removeUpdate as the user edits.
 */
private int selectedStart;
private int selectedLength;
/**
 * Package-visible so the close handler and SpellCheckMouseListener can set it directly.
 */
int result;
private String correctedWord;
/**
 * setText sets this to the flagged word; Change, Change All and Add replace it with the whole
 * edited pane text when they read the word back.
 */
private String correctedString;
private SpellingSession checker;
private MemTextLexicon tempLex;

public SpellCheckDialog(JFrame frame, SpellingSession sChecker, MemTextLexicon tempLex) {
	super(frame, "Spell Check", true);
	checker = sChecker;
	this.tempLex = tempLex;
	
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			// Closing the window counts as cancel.
			result = CANCEL;
			setVisible(false);
		}
	});

	errorField = new JTextPane();
	doc = errorField.getDocument();
	Style def = StyleContext.getDefaultStyleContext().
		getStyle(StyleContext.DEFAULT_STYLE);
	Style regular = errorField.addStyle("regular", def);
	// Derived from regular, so the misspelled style only overrides bold and colour.
	Style s = errorField.addStyle("misspelled", regular);
	StyleConstants.setBold(s, true);
	StyleConstants.setForeground(s, Color.red);

	errorField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	suggestionList = new JList();
	suggestionList.addMouseListener(new SpellCheckMouseListener(this));
	suggestionList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	JScrollPane scrollpane = new JScrollPane(suggestionList);

	JPanel content = new JPanel(new GridLayout(2,1,10,10));
	content.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	content.add(errorField);
	content.add(scrollpane);
	
	JButton ignore = new JButton("Ignore");
	JButton ignoreall = new JButton("Ignore All");
	JButton add = new JButton("Add");
	JButton change = new JButton("Change");
	JButton changeall = new JButton("Change All");

	ignore.addActionListener(this);
	ignoreall.addActionListener(this);
	add.addActionListener(this);
	change.addActionListener(this);
	changeall.addActionListener(this);

	JPanel buttons = new JPanel(new GridLayout(5,1,10,10));
	buttons.add(ignore);
	buttons.add(ignoreall);
	buttons.add(add);
	buttons.add(change);
	buttons.add(changeall);

	JPanel controls = new JPanel();
	controls.add(buttons);

	Container container = getContentPane();
	container.add(content, BorderLayout.CENTER);
	container.add(controls, BorderLayout.EAST);

	pack();
	
	// center the dialog over the parent frame
	Rectangle parentBounds = frame.getBounds();
	// Example: a 600 by 500 frame at 100,100 with a 400 by 300 dialog gives 100 + (600 - 400) / 2
	// = 200 for both x and y. A dialog larger than the frame gets a negative offset and starts
	// above or to the left of it.
	Dimension dialogSize = this.getPreferredSize();
	
	int x = parentBounds.x;
	int y = parentBounds.y;
	
	x += (parentBounds.width - dialogSize.width) / 2;
	y += (parentBounds.height - dialogSize.height) / 2;
	
	this.setLocation(x, y);
	
	// The dialog stays hidden after construction; the caller shows it after setText and
	// setSuggestions.
	setVisible(false);
}
public String getCorrectedWord() { return correctedWord; }
public String getCorrectedString() { return correctedString; }
public int getResult() { return result; }
public void setString(String word) {
	errorField.setText(word);
}
/**
 * Entries must be strings, because selections are later cast to String.
 */
public void setSuggestions(Object[] suggestions) {
	suggestionList.setListData(suggestions);
}
public void setText(String prefix, String word, String postfix) {
	correctedString = word;
	try {
		// The listener is detached while the text is rebuilt and reattached afterwards. Otherwise
		// these inserts and removes would shift selectedStart and selectedLength.
		doc.removeDocumentListener(this);
		doc.remove(0, doc.getLength());
		doc.insertString(0, prefix, errorField.getStyle("regular"));
		// The word starts right after the prefix; for example, a 12-character prefix gives start
		// 12.
		selectedStart = doc.getLength();
		selectedLength = word.length();

		doc.insertString(doc.getLength(), word, errorField.getStyle("misspelled"));
		// The caret is left at the end of the word, so typing there extends the word.
		errorField.setCaretPosition(doc.getLength());
		doc.insertString(doc.getLength(), postfix, errorField.getStyle("regular"));
		doc.addDocumentListener(this);
	} catch (BadLocationException e) {
		System.out.println("Bad location: " + e);
	}
}
public void changedUpdate(DocumentEvent event) {
}
/**
 * An insert before the word shifts it right, and one inside it or touching either end makes it
 * longer. Example: with the word at 12 and length 5, typing 2 characters at 17 makes the length 7,
 * while typing at 3 moves the start to 14. Any insert also clears the list selection, so Change
 * then uses the edited text.
 */
public void insertUpdate(DocumentEvent event) {
	suggestionList.clearSelection();
	int offset = event.getOffset();
	
	if (offset < selectedStart) {
		selectedStart += event.getLength();
	} else if (offset >= selectedStart && offset <= selectedStart + selectedLength) {
		selectedLength += event.getLength();
	}
}
public void removeUpdate(DocumentEvent event) {
	suggestionList.clearSelection();
	int offset = event.getOffset();

	// A removal starting before the word shifts it by the part removed before it. The part removed
	// from inside it shortens it.
	int end = Math.min(offset + event.getLength(), selectedStart + selectedLength);
	// Example: word at 12, length 5, ending at 17. Removing 4 characters from 10 gives end 14, so
	// the length drops by 2 to 3 and the start moves back by 2 to 10.
	if (offset < selectedStart) {
		selectedLength -= Math.max(end - selectedStart, 0);
		selectedStart -= Math.min(end, selectedStart) - offset;
	} else if (offset >= selectedStart && offset < selectedStart + selectedLength) {
		// A removal starting inside the word shortens it only by the part up to the word's end.
		selectedLength -= end - offset;
	}
}
public void actionPerformed(ActionEvent event) {
	// Each branch records a result and hides the dialog, which releases the caller waiting in
	// setVisible.
	String command = event.getActionCommand();
	if (command.equals("Ignore")) {
		result = IGNORE;
		setVisible(false);
	}
	if (command.equals("Ignore All")) {
		result = IGNORE_ALL;
		setVisible(false);
	} else if (command.equals("Change")) {
		result = CHANGE;
		// With no suggestion selected, the correction is whatever the user left in the highlighted
		// span of the edited pane.
		if (suggestionList.isSelectionEmpty()) {
			correctedString = errorField.getText();
			correctedWord = correctedString.substring(selectedStart, 
			    selectedStart + selectedLength);
		} else {
			correctedWord = (String) suggestionList.getSelectedValue();
		}
		setVisible(false);
	} else if (command.equals("Change All")) {
		result = CHANGE_ALL;
		if (suggestionList.isSelectionEmpty()) {
			correctedString = errorField.getText();
			correctedWord = correctedString.substring(selectedStart, 
			    selectedStart + selectedLength);
			// A typed replacement is checked against the lexicons before it is applied everywhere.
			// If it is unknown the user must confirm it, and a confirmed word goes into the shared
			// temporary lexicon so later checks accept it.
			int cr = checker.check(correctedWord);
			// 0x10: word not found in any lexicon
			if ((cr & 0x10) != 0) {
				String msg = correctedWord + " wasn't found in any of the dictionaries." +
					"Are you sure you wish to use " + correctedWord + "?";
				String title = "Word not found";
				int choice = JOptionPane.showConfirmDialog(this, msg, title, 
					JOptionPane.YES_NO_OPTION);
		
				// Answering no returns with the dialog still showing, so the user can pick another
				// action.
				if (choice == JOptionPane.NO_OPTION) return;
				try {
					tempLex.addWord(correctedWord);
				} catch (Exception e) {
					System.out.println("Error updating user dictionary: " + e);
				}
			}
		} else {
			correctedWord = (String) suggestionList.getSelectedValue();
		}
		setVisible(false);
	} else if (command.equals("Add")) {
		// Add takes the word from the possibly edited pane, not from the list.
		correctedString = errorField.getText();
		correctedWord = correctedString.substring(selectedStart, 
		     selectedStart + selectedLength);

		result = ADD;
		setVisible(false);
	}
}
/**
 * Double-clicking a suggestion acts like Change with that suggestion; a double-click with nothing
 * selected does nothing.
 */
static class SpellCheckMouseListener extends MouseAdapter {
	final SpellCheckDialog dialog; 

	SpellCheckMouseListener(SpellCheckDialog dialog) {
		this.dialog = dialog;
	}
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			String selected = (String) dialog.suggestionList.getSelectedValue();
			if (selected == null) return;
			dialog.correctedWord = selected;
			dialog.selectedLength = dialog.correctedWord.length();
			dialog.result = CHANGE;
			// dispose also hides the dialog, which ends the caller's modal wait.
			dialog.dispose();
		}
	}
}
}
