/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): checks words against a set
 * of lexicons and suggests replacements.
 */
package com.wintertree.ssce;

import java.util.Arrays;
import java.util.Objects;

public class SpellingSession {

private Lexicon[] lexicons = new Lexicon[0];

// null slots (lexicons that failed to open) are skipped
public void setLexicons(Lexicon[] lexicons) {
	this.lexicons = Arrays.stream(lexicons).filter(Objects::nonNull).toArray(Lexicon[]::new);
}
// From the parser's current word on, stops on the first word to report: 0x01 with its
// auto-change in buffer, 0x10 when no lexicon knows it, 0x08 when no word is left.
public int check(StringWordParser parser, StringBuffer buffer) {
	for (String word; (word = parser.getWord()) != null; parser.nextWord()) {
		for (Lexicon lexicon : lexicons) {
			String change = lexicon.changes.get(word.toLowerCase());
			if (change != null) {
				buffer.setLength(0);
				buffer.append(change);
				return 0x01;
			}
		}
		if (check(word) != 0)
			return 0x10;
	}
	return 0x08;
}
// 0x10 when no lexicon knows word, else 0
public int check(String word) {
	for (Lexicon lexicon : lexicons) {
		if (lexicon.words.containsKey(word.toLowerCase()))
			return 0;
	}
	return 0x10;
}
// puts into suggestions the known words that score at least depth against word
public void suggest(String word, int depth, TypographicalComparator comparator,
		SuggestionSet suggestions) {
	for (Lexicon lexicon : lexicons) {
		for (String known : lexicon.words.values()) {
			int score = comparator.compare(word, known);
			if (score >= depth)
				suggestions.add(known, score);
		}
	}
}
}
