package com.pelrafen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocumentProxy;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Android's PDF backend (pdfium's native document), which Robolectric lacks: page sizes come from the
 * PDFBox document ShadowPdfProcessor read, in points of the page's crop box, and a page is rendered by PDFBox
 * through the page-to-bitmap matrix PdfRenderer computed, then drawn over the bitmap's pixels as pdfium draws.
 */
@Implements(PdfDocumentProxy.class)
public class ShadowPdfDocumentProxy {
    PDDocument pdf;

    @Implementation
    protected int getPageWidth(int index) {
        return (int) pdf.getPage(index).getCropBox().getWidth();
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) pdf.getPage(index).getCropBox().getHeight();
    }

    @Implementation
    protected boolean render(int index, Bitmap bitmap, int clipLeft, int clipTop, int clipRight, int clipBottom,
            float[] matrix, int renderMode, int annotations, boolean compat) throws IOException {
        BufferedImage page = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = page.createGraphics();
        // PDFBox clears the page area to the background before drawing; a clear one keeps the bitmap's pixels.
        graphics.setBackground(new java.awt.Color(0, true));
        graphics.transform(new AffineTransform(matrix[0], matrix[3], matrix[1], matrix[4], matrix[2], matrix[5]));
        new PDFRenderer(pdf).renderPageToGraphics(index, graphics);
        graphics.dispose();
        int[] pixels = page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
        new Canvas(bitmap).drawBitmap(Bitmap.createBitmap(pixels, page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888), 0, 0, null);
        return true;
    }

    @Implementation
    protected void destroy() throws IOException {
        pdf.close();
    }
}
