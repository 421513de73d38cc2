package com.pelrafen;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfDocumentProxy;
import android.graphics.pdf.PdfProcessor;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for Android's PDF backend (pdfium), which Robolectric lacks: PdfRenderer's processor hands pdfium the
 * descriptor's number (detachFd), which Robolectric's descriptors cannot give. Here the file behind the descriptor is
 * read with PDFBox, and the document proxy PdfRenderer works through answers from it (ShadowPdfDocumentProxy).
 */
@Implements(PdfProcessor.class)
public class ShadowPdfProcessor {
    @RealObject private PdfProcessor processor;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        PDDocument pdf = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
        PdfDocumentProxy proxy = ReflectionHelpers.callConstructor(PdfDocumentProxy.class,
                ClassParameter.from(long.class, 0L), ClassParameter.from(int.class, pdf.getNumberOfPages()));
        ((ShadowPdfDocumentProxy) Shadow.extract(proxy)).pdf = pdf;
        ReflectionHelpers.setField(processor, "mPdfDocument", proxy);
    }
}
