/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): a lexicon kept in memory
 * for one session.
 */
package com.wintertree.ssce;

public class MemTextLexicon extends Lexicon {

public void addWord(String word) {
	put(word);
}
// action 97 ('a'): other replaces word wherever it is checked
public void addWord(String word, int action, String other) {
	if (action == 'a')
		changes.put(word.toLowerCase(), other);
}
}
