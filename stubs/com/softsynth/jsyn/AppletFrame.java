/*
 * Stand-in for JSyn's AppletFrame, written for Ralnenix from its callers: not JSyn's code.
 * A Frame that holds an applet and runs its init(), then lays it out and runs its start().
 */
package com.softsynth.jsyn;

import java.applet.Applet;
import java.awt.Frame;

public class AppletFrame extends Frame {
    public AppletFrame(String title, Applet applet) {
        super(title);
        add(applet);
        applet.init();
        pack();
        applet.start();
    }
}
