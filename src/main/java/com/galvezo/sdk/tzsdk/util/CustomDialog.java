/*
 * Dialog attached to the outermost activity that owns the given context. It has a white background
 * and no title, and it shows a content view that must be set before it is first shown. When built
 * as not cancelable, it swallows every key press, back included.
 */
package com.galvezo.sdk.tzsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.tencent.tmsecure.tzsdk.R;

public class CustomDialog extends Dialog {

    boolean cancelable;

    public CustomDialog(Context context,boolean cancelable) {
        super(getRootActivity(context));
        this.cancelable = cancelable;
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.white);
    }

    private static Context getRootActivity(Context context){
        // The context must be an Activity; any other kind throws ClassCastException here.
        Activity act = (Activity)context;
        // Climbs through embedded child activities so the dialog uses the top-level window.
        if(act.isChild()){
            return getRootActivity(act.getParent());
        }else
            return act;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // When not cancelable, returning false for every key keeps the back key from dismissing
        // the dialog.
        if(cancelable)
            result = super.onKeyDown(keyCode, event);
        else
            result = false;

        return  result;
    }

    /**
     * Read only in onCreate, so a view set after the first show has no effect.
     */
    private View contentView = null;

    public void setCustomView(View view){
        this.contentView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(null != contentView)
            setContentView(contentView);
    }

}
