/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce), written from what
 * com.calvetor.spellchecker calls: a word list held in memory.
 */
package com.wintertree.ssce;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Lexicon {

// each word by its lower case, as it is listed; look-ups ignore case
final Map<String, String> words = new LinkedHashMap<>();
// auto-change replacements, by the lower case of the word they replace
final Map<String, String> changes = new HashMap<>();

void put(String word) {
	words.put(word.toLowerCase(), word);
}
// reads one word a line
void load(InputStream in) throws IOException {
	try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
		String line;
		while ((line = reader.readLine()) != null) {
			if (!line.isBlank())
				put(line.strip());
		}
	}
}
}
