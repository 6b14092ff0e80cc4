/*
 * Builds two kinds of dialog without showing them, and callers show and dismiss them. The confirm
 * dialog's positive button opens this app's details page in system settings. The loading dialog
 * cannot be cancelled and shows a rotating image with a message.
 */
package com.galvezo.sdk.tzsdk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmsecure.tzsdk.R;

public class DialogHelper {


    /**
     * myContext hosts the dialog; settingsContext is used only when the positive button is tapped,
     * to start the settings screen.
     */
    public static Dialog buildConfirmDialog(Context myContext, String title, String message, String positiveBtnText, String negativeBtnText, Context settingsContext) {

        return new AlertDialog.Builder(myContext).setTitle(title).setMessage(message)
                .setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Dismisses first, so the dialog is gone before the settings screen opens.
                        openAppSettings(settingsContext);
                    }
                }).setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }

    public static Dialog buildLoadingDialog(Context myContext, String message) {
        LayoutInflater lif = LayoutInflater.from(myContext);

        View progress = lif.inflate(R.layout.video_loading_progress, null);
        // Only the progress_indicator view becomes the dialog content, so the inflated layout must
        // contain that id.
        LinearLayout mLinearlayout = progress.findViewById(R.id.progress_indicator);
        ImageView img = progress.findViewById(R.id.img);
        TextView pro_Text = progress.findViewById(R.id.pro_txt);

        Animation rotateAnimation = AnimationUtils.loadAnimation(myContext, R.anim.progress_animation);

        img.startAnimation(rotateAnimation);
        pro_Text.setText(message);

        Dialog dialog = new Dialog(myContext, R.style.AppCompatAlertDialogStyle);
        // Back key and outside taps do not close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        // FILL_PARENT is the older name of MATCH_PARENT, so the content fills the dialog window.
        dialog.setContentView(mLinearlayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        return dialog;
    }

    private static void openAppSettings(Context myContext) {
        //打开设置
        Intent mIntent = new Intent();
        mIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package-scheme URI of the form package:name, which the details-settings action
        // needs to pick the app.
        Uri uri = Uri.fromParts("package", SdkUtils.getPackageName(myContext), null);
        mIntent.setData(uri);
        myContext.startActivity(mIntent);

    }
}
