// A small stand-in, written for this project, for android-pdf-viewer's OnLoadCompleteListener (the
// real library is not available from any registry here).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** The document has been read; nbPages is its page count. */
    void loadComplete(int nbPages);
}
