// Stand-in for android.graphics.pdf.PdfRenderer under Robolectric (no PDFium): page count and sizes read from the PDF's text, pages rendered white.
package com.ixbera.dorfichaxe.shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Shadows PdfRenderer without PDFium: the page count and page sizes come from regex matches on the
 * file's text, and render only paints the bitmap white. Unlike the platform class, close does
 * nothing, and openPage lets a page open while another is still open.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
    @RealObject private PdfRenderer realRenderer;
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String pdf;
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(input)) { pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1); }
        if (!pdf.startsWith("%PDF")) throw new IOException("file not in PDF format or corrupted");
        for (String obj : pdf.split("endobj")) {
            if (!PAGE.matcher(obj).find()) continue;
            Matcher m = BOX.matcher(obj);
            if (!m.find() && !(m = BOX.matcher(pdf)).find()) throw new IOException("page without /MediaBox");
            sizes.add(new int[] {(int) (Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1))), (int) (Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)))});
        }
    }

    @Implementation
    protected int getPageCount() { return sizes.size(); }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {}

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) { size = ((ShadowPdfRenderer) Shadow.extract(renderer)).sizes.get(index); }

        @Implementation
        protected int getWidth() { return size[0]; }

        @Implementation
        protected int getHeight() { return size[1]; }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) { destination.eraseColor(Color.WHITE); }

        @Implementation
        protected void close() {}
    }
}
