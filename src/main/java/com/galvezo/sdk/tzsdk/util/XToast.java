/*
 * Toast-like message built on a Dialog with a custom style and layout, which closes itself after a
 * delay. makeText creates the dialog and sets the text. show displays it and schedules the
 * dismissal on a Handler of the thread that built it.
 */
package com.galvezo.sdk.tzsdk.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.tencent.tmsecure.tzsdk.R;

public class XToast {

    private Dialog dialog;
    private TextView messageView;
    private Handler handler;
    /**
     * Delay in milliseconds, passed straight to postDelayed; 0 dismisses as soon as the looper
     * runs the task.
     */
    private int duration;
    private Context context;

    public XToast(Context context) {
        // A failure here is printed and leaves the later fields null; makeText and show then catch
        // the errors that follow.
        try
        {
            this.context = context;
            // new Handler() binds to the current thread's Looper, so construction needs a thread
            // that has one, usually the main thread.
            handler = new Handler();
            dialog = new Dialog(this.context, R.style.XToastDialogStyle);
            dialog.setContentView(R.layout.xx_toast_layout);
            messageView = dialog.findViewById(R.id.mbMessage);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static XToast makeText(Context context,
                                  CharSequence text, int duration) {
        XToast result = new XToast(context);
        try
        {
            result.duration = duration;
            result.messageView.setText(text);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void show() {
        try
        {
            dialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guards against a dialog that was already dismissed before the delay ran out.
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            }, duration);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
