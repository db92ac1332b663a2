/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): a read-only word list, one
 * word a line, gzip-compressed.
 */
package com.wintertree.ssce;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class CompressedLexicon extends Lexicon {

public CompressedLexicon(String path) throws IOException {
	load(new GZIPInputStream(new FileInputStream(path)));
}
}
