/*
 * Builds, shows and returns Android dialogs: three overloads of a two-button confirmation
 * AlertDialog and two of a ProgressDialog. Each dialog is already showing when returned, so
 * callers keep the reference to dismiss or inspect it. Every dialog here ignores touches outside
 * it instead of cancelling.
 */
package com.lorvilio.peter.proUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static AlertDialog showDialog(Activity activity, int icon, String title, String message, DialogInterface.OnClickListener listener) {
        //确认框
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        // -1 means no icon; any other value is passed to setIcon as a drawable resource id.
        if (icon != -1) {
            b.setIcon(icon);
        }

        if (title != null) {
            b.setTitle(title);
        }

        b.setMessage(message);
        // One listener serves both buttons; it tells them apart by its which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        b.setPositiveButton("确认", listener);
        b.setNegativeButton("取消", listener);

        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        //确认框
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        if (title != null) {
            b.setTitle(title);
        }

        b.setMessage(message);
        b.setPositiveButton("确认", listener);
        b.setNegativeButton("取消", listener);

        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Accepts any Context and caller-supplied button labels instead of the fixed 确认/取消.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String okMsg, String cancelMsg, DialogInterface.OnClickListener listener) {
        //确认框
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null) {
            b.setTitle(title);
        }

        b.setMessage(message);
        b.setPositiveButton(okMsg, listener);
        b.setNegativeButton(cancelMsg, listener);

        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showProgressDialog(Activity activity, String message) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Like the overload above, with an optional title that is skipped when null.
     */
    public static ProgressDialog showProgressDialog(Activity activity, String title, String message) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        if (title != null) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

}
