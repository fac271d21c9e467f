/*
 * Downloads a PDF from a URL on a background AsyncTask and shows it in a PDFView inside a dialog.
 * onCreate finds the view before starting the task, so onPostExecute, which runs on the UI thread,
 * can load the stream into it. A failed download shows an error toast and closes the dialog.
 */
package com.melbeto.sunsetworld.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.melbeto.sunsetworld.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DialogPDFView extends Dialog {
    private PDFView pdfView;
    private Activity activity;
    private String url;
    public DialogPDFView(Activity context, String url) {
        super(context,R.style.DialogTheme);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pdfview);

        pdfView = (PDFView) findViewById(R.id.pdfView);

        // Started after pdfView is assigned, so the result never meets a null view.
        new RetrivePdfStream().execute(url);
    }



    class RetrivePdfStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Reading the status code sends the request; only 200 yields a stream, any other
                // code disconnects and returns null.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            super.onPostExecute(inputStream);
            // No stream (no connection, or a status other than 200): the guest is told and the
            // dialog closes.
            if (inputStream == null) {
                Toast.makeText(getContext(), R.string.error_menu_pdf, Toast.LENGTH_LONG).show();
                dismiss();
                return;
            }
            // PDFView reads the stream itself.
            pdfView.fromStream(inputStream).load();

        }
    }
}
