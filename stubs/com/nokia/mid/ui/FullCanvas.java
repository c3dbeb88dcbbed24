// Stand-in for the FullCanvas of Nokia's UI API, which is part of Nokia phones and served by no
// registry: a MIDP 2.0 Canvas that puts itself in full-screen mode, nothing more.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Canvas that covers the whole screen.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        // Unlike Nokia's class, which refuses commands, this one accepts them.
        setFullScreenMode(true);
    }
}
