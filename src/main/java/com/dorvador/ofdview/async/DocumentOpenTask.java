/*
 * Opens a document in the background with AsyncTask. doInBackground polls view.mIsOnsizeChange and
 * calls source.createDocument() once that flag is true. It returns any Throwable as its result.
 * onPostExecute then sends the throwable to the error listener, or the document to the complete
 * listener when nothing was thrown.
 */
package com.dorvador.ofdview.async;

import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.interfaces.DocumentSource;
import com.dorvador.ofdview.interfaces.OnOpenCompleteListener;
import com.dorvador.ofdview.interfaces.OnOpenErrorListener;

/**
 * 文档打开任务
 */
public class DocumentOpenTask extends AsyncTask<Void, Void, Throwable> {

    private OFDView view;
    private Document document;
    private DocumentSource source;
    private OnOpenCompleteListener completeListener;
    private OnOpenErrorListener errorListener;
    private boolean cancelled;

    public DocumentOpenTask(OFDView view, DocumentSource source,
                            OnOpenCompleteListener completeListener,
                            OnOpenErrorListener errorListener) {
        this.view = view;
        this.source = source;
        this.completeListener = completeListener;
        this.errorListener = errorListener;
        cancelled = false;
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        // Loops without sleeping until the view's flag becomes true or the task is cancelled. On
        // cancel it returns null and document stays unset.
        while (!isCancelled()) {
            if (view.mIsOnsizeChange) {
                try {
                    document = source.createDocument();
                } catch (Throwable t) {
                    return t;
                }
                // Null signals success; the created document travels through the document field,
                // not through the result.
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        cancelled = true;
    }

    @Override
    protected void onPostExecute(Throwable t) {
        if (t != null) {
            if (errorListener != null) {
                errorListener.onError(t);
            }
        } else {
            // Listeners are optional; a null listener silently drops the outcome.
            if (!cancelled && completeListener != null) {
                completeListener.openComplete(document);
            }
        }
    }
}
