/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): how alike two words are to
 * type.
 */
package com.wintertree.ssce;

import org.apache.commons.text.similarity.LevenshteinDistance;

public class TypographicalComparator {

// 0 to 100, 100 for the same word, case aside
public int compare(String word1, String word2) {
	int longer = Math.max(word1.length(), word2.length());
	int distance = LevenshteinDistance.getDefaultInstance().apply(word1.toLowerCase(), word2.toLowerCase());
	return 100 - 100 * distance / longer;
}
}
