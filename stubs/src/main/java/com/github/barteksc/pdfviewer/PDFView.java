// Stand-in for com.github.barteksc.pdfviewer.PDFView (PDF viewer). Its renderer, pdfium, is
// native code; this one reads the document and shows its page count as text, e.g. "3 pages".
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {
    /**
     * Counts "/Type /Page" keys in the raw bytes, leaving out "/Pages" tree nodes, without parsing
     * the file as pdfium does, so page objects held in compressed object streams are not counted.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** Reads the stream on a background thread, then shows the page count. */
        public void load() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = stream.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                        stream.close();
                        Matcher m = PAGE.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
                        int pages = 0;
                        while (m.find()) pages++;
                        final String text = pages + " pages";
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                setText(text);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("PDFView", "load failed", e);
                    }
                }
            }).start();
        }
    }
}
