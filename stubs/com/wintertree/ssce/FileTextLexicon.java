/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): a UTF-8 text file, one word
 * a line.
 */
package com.wintertree.ssce;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class FileTextLexicon extends Lexicon {

private final Path file;

public FileTextLexicon(String path) throws IOException {
	file = Path.of(path);
	load(Files.newInputStream(file));
}
// the word is appended to the file, so later sessions know it too
public void addWord(String word) throws LexiconUpdateException {
	try {
		Files.writeString(file, word + "\n", StandardCharsets.UTF_8, StandardOpenOption.APPEND);
	} catch (IOException e) {
		throw new LexiconUpdateException("Can't write " + file + ": " + e);
	}
	put(word);
}
}
