/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): walks the words of a line. A
 * word is a run of letters; an apostrophe inside one belongs to it.
 */
package com.wintertree.ssce;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringWordParser {

private static final Pattern WORD = Pattern.compile("\\p{L}+('\\p{L}+)*");

private final StringBuilder text;
private int cursor;
private String word;

// the flag is taken and has no effect here
public StringWordParser(String text, boolean flag) {
	this.text = new StringBuilder(text);
	find(0);
}
private void find(int from) {
	Matcher m = WORD.matcher(text);
	if (m.find(from)) {
		cursor = m.start();
		word = m.group();
	} else {
		cursor = text.length();
		word = null;
	}
}
// null past the last word
public String getWord() { return word; }
public int getCursor() { return cursor; }
public void nextWord() {
	if (word != null)
		find(cursor + word.length());
}
// stays on the replacement
public void replaceWord(String replacement) {
	text.replace(cursor, cursor + word.length(), replacement);
	word = replacement;
}
public String toString() { return text.toString(); }
}
