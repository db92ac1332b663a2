/*
 * Stand-in for the outside spelling engine (com.wintertree.ssce): a lexicon could not be
 * updated.
 */
package com.wintertree.ssce;

public class LexiconUpdateException extends Exception {

public LexiconUpdateException(String message) {
	super(message);
}
}
