// Stand-in for com.budiyev.android.codescanner.CodeScanner (code-scanner library). There is no
// camera here: the preview is only a state, and a code is decoded when one is handed to the
// CodeScannerView. As the callers expect (they start the preview again after a scan), a decode
// stops the preview.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.Result;

public class CodeScanner {
    private DecodeCallback decodeCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        view.scanner = this;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void releaseResources() {
        previewActive = false;
    }

    /** A code is taken only while the preview runs. */
    void decode(Result result) {
        if (previewActive) {
            previewActive = false;
            decodeCallback.onDecoded(result);
        }
    }
}
