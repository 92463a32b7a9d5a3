package ralnenix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class ArchiveSubmitListener2 implements ActionListener {


	final JTextField jTextField1;
	final ArchiveSelectorFrame archiveSelectorFrame;
	ArchiveSubmitListener2(ArchiveSelectorFrame carchiveSelectorFrame,JTextField cjTextField1) {
		archiveSelectorFrame=carchiveSelectorFrame;
		jTextField1=cjTextField1;
	}
	public void actionPerformed(ActionEvent e) {
	   if (     (jTextField1.getText() != null)
              &&   (jTextField1.getText().trim().length()>0)  
           )
           {
      archiveSelectorFrame.archiveName  = jTextField1.getText().trim();
		ArchiveSelectorFrame.archiveNameChanged(archiveSelectorFrame);
           }
	}
}
