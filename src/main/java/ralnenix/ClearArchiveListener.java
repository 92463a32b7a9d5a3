/*
 * Empties the archive text field, sets the archive name to null and notifies the frame of the
 * change.
 */
package ralnenix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class ClearArchiveListener implements ActionListener {
		final JTextField jTextField1;
		final ArchiveSelectorFrame archiveSelectorFrame;
		ClearArchiveListener(ArchiveSelectorFrame archiveSelectorFrame,JTextField jTextField1) {
			this.archiveSelectorFrame=archiveSelectorFrame;
			this.jTextField1=jTextField1;
		}
		public void actionPerformed(ActionEvent e) {
			jTextField1.setText("");
			// Unlike submit, this sends the notice even when the name was already null.
			archiveSelectorFrame.archiveName=null;
			ArchiveSelectorFrame.archiveNameChanged(archiveSelectorFrame);
		}
	}
