/*
 * Stand-in for the PDFView of android-pdf-viewer, which no registry we reach serves: only the
 * members this project calls. Apache PDFBox opens the document and renders its first page, which
 * the view draws over its background, fitted to its width.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDFView extends View {

    private Bitmap page;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(() -> Loader.loadPDF(bytes));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> Loader.loadPDF(file));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page != null) {
            float scale = (float) getWidth() / page.getWidth();
            canvas.scale(scale, scale);
            canvas.drawBitmap(page, 0, 0, null);
        }
    }

    public class Configurator {

        private final Callable<PDDocument> source;

        private Configurator(Callable<PDDocument> source) {
            this.source = source;
        }

        /** Opens the document and shows its first page; one that can't be opened is logged. */
        public void load() {
            // This stub renders only the first page, synchronously on the calling thread, and only
            // logs failures. android-pdf-viewer decodes in a background task and shows every page.
            try (PDDocument document = source.call()) {
                BufferedImage image = new PDFRenderer(document).renderImage(0);
                int w = image.getWidth(), h = image.getHeight();
                page = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
                invalidate();
            } catch (Exception e) {
                Log.e("PDFView", "cannot open the document", e);
            }
        }
    }
}
