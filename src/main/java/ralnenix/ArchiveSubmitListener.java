/*
 * When an action fires, stores the trimmed text of the field as the archive name and notifies the
 * frame.
 */
package ralnenix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class ArchiveSubmitListener implements ActionListener {

	final JTextField jTextField1;
	final ArchiveSelectorFrame archiveSelectorFrame;
	ArchiveSubmitListener(ArchiveSelectorFrame archiveSelectorFrame,JTextField jTextField1) {
		this.archiveSelectorFrame=archiveSelectorFrame;
		this.jTextField1=jTextField1;
	}
	public void actionPerformed(ActionEvent e) {
		   // Blank or whitespace-only text leaves the current name untouched and sends no notice.
		   if (     (jTextField1.getText() != null)
		           &&   (jTextField1.getText().trim().length()>0)  
		        )
		   {
			   archiveSelectorFrame.archiveName = jTextField1.getText().trim();
				ArchiveSelectorFrame.archiveNameChanged(archiveSelectorFrame);
		   }
		}
	}
