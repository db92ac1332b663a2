/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): the best-scoring suggestions,
 * best first.
 */
package com.wintertree.ssce;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSet {

private final int capacity;
private final List<String> words = new ArrayList<>();
private final List<Integer> scores = new ArrayList<>();

public SuggestionSet(int capacity) {
	this.capacity = capacity;
}
// a word after those that score as well, dropped when capacity better ones are held
void add(String word, int score) {
	if (words.contains(word))
		return;
	int i = 0;
	while (i < scores.size() && scores.get(i) >= score)
		i++;
	if (i >= capacity)
		return;
	words.add(i, word);
	scores.add(i, score);
	if (words.size() > capacity) {
		words.remove(capacity);
		scores.remove(capacity);
	}
}
public int size() { return words.size(); }
public String wordAt(int index) { return words.get(index); }
}
