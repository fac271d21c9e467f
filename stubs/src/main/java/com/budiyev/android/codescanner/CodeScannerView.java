// Stand-in for com.budiyev.android.codescanner.CodeScannerView (code-scanner library): a plain
// view in place of the camera preview. decode(result) stands for the camera seeing a code.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.Result;

public class CodeScannerView extends View {
    CodeScanner scanner;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands a decoded code to the CodeScanner made on this view. */
    public void decode(Result result) {
        scanner.decode(result);
    }
}
