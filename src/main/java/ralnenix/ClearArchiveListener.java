package ralnenix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class ClearArchiveListener implements ActionListener {
		final JTextField jTextField2;
		final ArchiveSelectorFrame archiveSelectorFrame;
		ClearArchiveListener(ArchiveSelectorFrame carchiveSelectorFrame,JTextField c2jTextField1) {
			archiveSelectorFrame=carchiveSelectorFrame;
			jTextField2=c2jTextField1;
		}
		public void actionPerformed(ActionEvent e) {
			jTextField2.setText("");
			archiveSelectorFrame.archiveName=null;
			ArchiveSelectorFrame.archiveNameChanged(archiveSelectorFrame);
		}
	}
