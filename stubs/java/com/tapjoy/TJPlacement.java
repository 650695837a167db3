// Stand-in for the Tapjoy SDK: a placement. requestContent makes its content ready once Tapjoy is
// connected; showContent shows it as a dialog on the activity given to Tapjoy.setActivity, and
// closing that dialog dismisses the content. Listener calls run on the main looper.
package com.tapjoy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private volatile boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    /**
     * This stub returns the same flag as isContentAvailable, unlike Tapjoy, where available means
     * fetched and ready means ready to show.
     */
    public boolean isContentReady() {
        return contentReady;
    }

    /**
     * A connected placement's request always succeeds in this stub, without the network fetch
     * Tapjoy makes.
     */
    public void requestContent() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!Tapjoy.isConnected()) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(-1, "Tapjoy is not connected"));
                    return;
                }
                contentReady = true;
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(Tapjoy.getActivity())
                        .setTitle("Tapjoy offerwall")
                        .setMessage(name)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.onContentDismiss(TJPlacement.this);
                            }
                        })
                        .show();
                listener.onContentShow(TJPlacement.this);
            }
        });
    }
}
