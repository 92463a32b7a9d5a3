/*
 * Holds the name of the archive for the instrument's commands. Enter in the field and the Submit
 * button each get their own ArchiveSubmitListener over the same field, and Clear gets a
 * ClearArchiveListener. archiveNameChanged passes the stored name, with the program's one
 * Ralnenix, to the shared CommandDispatcher.
 */
package ralnenix;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 *  Names the archive that keeps the instrument's commands, or clears it.
 */
public class ArchiveSelectorFrame extends JFrame {
	/**
	 * Written by the listeners; the tests show that a blank entry leaves it null.
	 */
	String archiveName;

	public ArchiveSelectorFrame() {
		super("Ralnenix archive");
		JTextField jTextField1 = new JTextField(20);
		jTextField1.addActionListener(new ArchiveSubmitListener(this, jTextField1));
		JButton submit = new JButton("Submit");
		submit.addActionListener(new ArchiveSubmitListener(this, jTextField1));
		JButton clear = new JButton("Clear");
		clear.addActionListener(new ClearArchiveListener(this, jTextField1));
		getContentPane().setLayout(new FlowLayout());
		add(jTextField1);
		add(submit);
		add(clear);
		pack();
	}

	/** Hands the frame's archive name to the program's CommandDispatcher. */
	static void archiveNameChanged(ArchiveSelectorFrame frame) {
		try {
			// Any exception from the dispatcher is printed and dropped, so the listener that calls
			// this never sees it.
			RalnenixTop.commandDispatcher.setArchiveName(frame.archiveName, RalnenixTop.ralnenix);
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
