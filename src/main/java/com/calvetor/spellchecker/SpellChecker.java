/*
 * Checks a line word by word against four lexicons, applying automatic replacements without asking
 * and opening a SpellCheckDialog for each unknown word. The lexicons are ordered as temporary
 * session words, the user file, then two main dictionaries. The temporary lexicon is shared with
 * the dialog so that its Change All check can add words. misspelled reports whether the text
 * changed or the user cancelled, and only then sets the string that getCorrection returns.
 */
package com.calvetor.spellchecker;

import com.wintertree.ssce.CompressedLexicon;
import com.wintertree.ssce.FileTextLexicon;
import com.wintertree.ssce.Lexicon;
import com.wintertree.ssce.MemTextLexicon;
import com.wintertree.ssce.SpellingSession;
import com.wintertree.ssce.StringWordParser;
import com.wintertree.ssce.SuggestionSet;
import com.wintertree.ssce.TypographicalComparator;

import javax.swing.JFrame;

public class SpellChecker  {

private JFrame frame;
private MemTextLexicon tempLex;
private FileTextLexicon userLex;
private FileTextLexicon mainLex1;
private CompressedLexicon mainLex2;
private SpellingSession spellSession;
private TypographicalComparator comparator;
private SuggestionSet suggestions;
private boolean corrected;
private String correctedString;
private StringWordParser parser;
public SpellChecker(JFrame frame, String dictionary) {
	this.frame = frame;
	// Holds ignored words and auto-change entries for this checker's lifetime.
	tempLex = new MemTextLexicon();

	// A dictionary that fails to open leaves its field null, and that null is still placed in the
	// lexicon array.
	try {
		userLex = new FileTextLexicon(dictionary + "userdic.utlx");
	} catch (Exception e) { 
		System.out.println("Error opening user dictionary: " + e);
	}

	try {
		mainLex1 = new FileTextLexicon(dictionary + "ssceam.utlx");
	} catch (Exception e) {
		System.out.println("Error opening main dictionary: " + e);
	}

	try {
		mainLex2 = new CompressedLexicon(dictionary + "ssceam2.clx");
	} catch (Exception e) {
		System.out.println("Error opening main dictionary compressed: " + e);
	}

	spellSession = new SpellingSession();
	Lexicon[] lexicons = new Lexicon[4];
	lexicons[0] = tempLex;
	lexicons[1] = userLex;
	lexicons[2] = mainLex1;
	lexicons[3] = mainLex2;
	spellSession.setLexicons(lexicons);
	comparator = new TypographicalComparator();
}
public String getCorrection() { return correctedString; }
/**
 * Returns true when a word was replaced or the user cancelled; false means every word passed, was
 * ignored or was added.
 */
public boolean misspelled(String line) {
	corrected = false;
	parser = new StringWordParser(line, false);
	StringBuffer buffer = new StringBuffer();
	int cr;
	// 0x08: end of text reached
	while (((cr = spellSession.check(parser, buffer)) & 8) == 0) {

		// 0x01: the session supplied a replacement word
		if ((cr & 1) != 0) {
			// Automatic replacements, such as those stored by Change All, are applied without
			// asking, and the parser moves past them.
			parser.replaceWord(buffer.toString());
			parser.nextWord();
			corrected = true;
		// 0x10: word not found in any lexicon
		} else if ((cr & 0x10) != 0) {
			String badWord = parser.getWord();
			suggestions = new SuggestionSet(10);
			spellSession.suggest(badWord, 50, comparator, suggestions);
			// The cursor is the bad word's offset. Example: cursor 12 and a 5-letter word give a
			// prefix of characters 0 to 11 and a postfix from 17 on.
			int startIndex = parser.getCursor();
			String testStr = parser.toString();	
			String prefix = testStr.substring(0, startIndex);
			String postfix = testStr.substring(startIndex + badWord.length());	
			SpellCheckDialog scDialog = new SpellCheckDialog(frame, spellSession, tempLex);
			scDialog.setText(prefix, badWord, postfix);
			scDialog.setSuggestions(createSuggestionString());
			// Blocks here until the modal dialog is hidden.
			scDialog.setVisible(true);
			int choice = scDialog.getResult();
			scDialog.dispose();
			if (choice == SpellCheckDialog.CHANGE) {					
				parser.replaceWord(scDialog.getCorrectedWord());
				// The rest of the line is checked by a recursive call on the new text. Because
				// parser is a field, that call replaces it, so the parser.toString() after the
				// loop reads the text as the deepest call left it.
				misspelled(parser.toString());
				corrected = true;
				break;
			} else if (choice == SpellCheckDialog.CHANGE_ALL) {
				String replaceWord = scDialog.getCorrectedWord();
				parser.replaceWord(replaceWord);
				try {
					// 97 ('a'): auto-change action for this word
					tempLex.addWord(badWord, 97,
						replaceWord);
				} catch (Exception e) {
					System.out.println("Error updating user dictionary: " + e);
				}
				misspelled(parser.toString());
				corrected = true;
				break;
			} else if (choice == SpellCheckDialog.ADD) {
				try {
					userLex.addWord(scDialog.getCorrectedWord());
				} catch (Exception e) { 
					System.out.println("Error updating user dictionary: " + e);
				}
			} else if (choice == SpellCheckDialog.IGNORE_ALL) {
				try {
					tempLex.addWord(badWord);
				} catch (Exception e) { 
					System.out.println("Error updating temp dictionary: " + e);
				}
			} else if (choice == SpellCheckDialog.IGNORE) {
				parser.nextWord();
			} else if (choice == SpellCheckDialog.CANCEL) {
				// Cancel stops checking and reports true, so the caller keeps the line as it
				// stands, including earlier changes.
				corrected = true;
				break;
			}
		}
	}
	if (corrected)
		correctedString = parser.toString();
		
	return corrected;
}
/**
 * Copies the suggestion set's words, in index order, into an array for the dialog's list.
 */
private String[] createSuggestionString() {
	int count = suggestions.size();
	String[] buffer = new String[count];
	for (int i = 0;i < count; i++) {
		buffer[i] = suggestions.wordAt(i);
	}
	return buffer;
}

}
