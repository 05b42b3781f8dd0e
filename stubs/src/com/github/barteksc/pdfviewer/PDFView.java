// A small stand-in, written for this project, for android-pdf-viewer's PDFView (the real library
// is not available from any registry here).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a PDF as a vertical list of pages at the view's width. The stream is copied to a cache
 * file on a background thread; the pages are drawn by the system's PdfRenderer (API 21+) as they
 * scroll into view. The page count comes from the renderer, or else from the document's page
 * objects; a page the renderer cannot draw stays blank.
 */
public class PDFView extends FrameLayout {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    /**
     * A plain scrolling list with no pinch or double-tap zoom, unlike the library's view.
     */
    private final RecyclerView pages;
    private PdfRenderer renderer;
    private File file;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setLayoutManager(new LinearLayoutManager(context));
        pages.setBackgroundColor(Color.LTGRAY);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        /** Reads the document off the main thread, then shows it and tells the listener. */
        public void load() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File copy;
                    try {
                        copy = copyToCache(stream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            int count = show(copy);
                            if (onLoadCompleteListener != null) {
                                onLoadCompleteListener.loadComplete(count);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private File copyToCache(InputStream stream) throws Exception {
        File copy = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try (InputStream in = stream; OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy;
    }

    private int show(File copy) {
        close();
        file = copy;
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                renderer = new PdfRenderer(ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (Throwable e) {
                renderer = null;
            }
        }
        int count = renderer == null ? 0 : renderer.getPageCount();
        // A file the renderer cannot open still loads with the regex page count and reaches
        // loadComplete, where the library reports such a document as an error instead.
        pageCount = count > 0 ? count : countPageObjects(copy);
        pages.setAdapter(new PageAdapter());
        return pageCount;
    }

    private static int countPageObjects(File copy) {
        try (RandomAccessFile in = new RandomAccessFile(copy, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pages.setAdapter(null);
        close();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return pageCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setAdjustViewBounds(true);
            view.setBackgroundColor(Color.WHITE);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = (int) (4 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (Build.VERSION.SDK_INT < 21 || renderer == null || position >= renderer.getPageCount()) {
                return;
            }
            // Drawn on the main thread during binding, while the library renders pages on a
            // background thread.
            PdfRenderer.Page page = renderer.openPage(position);
            int width = pages.getWidth() > 0 ? pages.getWidth() : getResources().getDisplayMetrics().widthPixels;
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())),
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }
    }
}
