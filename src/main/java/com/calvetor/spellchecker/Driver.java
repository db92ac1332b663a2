/*
 * Opens a window whose File menu has a quit item that exits, then runs one fixed sentence through
 * SpellChecker and prints it before and after. The spelling dialog is modal over this frame, so
 * the constructor waits until each flagged word is handled.
 */
package com.calvetor.spellchecker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class Driver extends JFrame implements ActionListener {
	// driver class to test spell checker
public Driver() {
	JMenuItem item;
	JMenuBar menubar;
	JMenu menu;
	
	item = new JMenuItem("quit");
	item.addActionListener(this);

	menu = new JMenu("File");
	menu.add(item);

	menubar = new JMenuBar();
	menubar.add(menu);
	setJMenuBar(menubar);

	setBounds(100,100, 600, 500);
	setVisible(true);


	// spell checker stuff

	String dictPath = System.getProperty("spellchecker.dictionary",
		"C:\\Development\\JavaProjects\\com\\fallon\\spellchecker\\dictionary\\");
	// The dictionary folder comes from the spellchecker.dictionary system property; file names are
	// appended to it directly, so it must end with a separator.
	SpellChecker sChecker = new SpellChecker(this, dictPath);
	String test = "How about a shitt string that is shitt";
	System.out.println(test);
	
	// getCorrection holds a new value only when misspelled returns true, so the sentence is
	// replaced only in that case.
	if (sChecker.misspelled(test))
		test = sChecker.getCorrection();
		
	System.out.println(test);

}
public void actionPerformed(ActionEvent event) {
	System.exit(0);
}
public static void main( String args[] ) {
try {
	// If the system look and feel fails to load, the error is dropped and the default look stays.
	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
} catch (Exception ex) { }

new Driver();
}
}
