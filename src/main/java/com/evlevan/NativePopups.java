/*
 * Builds and shows Android AlertDialogs through static helpers, most of which are thin overloads
 * that fill in defaults and delegate to one of a few builder methods. The nine-argument showDialog
 * is the richest: it picks a theme, an optional title and optional buttons, and the cancellable
 * and not-cancellable variants differ only in the flag they pass it. Most paths do nothing when
 * the context is null. Most also hand the built dialog to showDialogIfActivityExists, so it is not
 * shown over an Activity that is finishing. No state is kept between calls.
 */
package com.evlevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

import com.telvovex.R;

public final class NativePopups {

    private static final String TAG = "NativePopups";

    /**
     * The private constructor stops the class from being instantiated from outside, so it is used
     * only through its static methods.
     */
    private NativePopups() {
     }

    /**
     * Returns null when the context is null. Otherwise it returns the created dialog even if it
     * was not shown because the Activity was finishing. The OK button is added only when a
     * listener is given, and a null message leaves the body empty.
     */
    public static AlertDialog showAndReturnDialog(final Context context,
                                                  final boolean isCancellable,
                                                  final String msg,
                                                  final OnClickListener listener) {
        if (null == context) {
            return null;
        } else {
            Builder builder = new Builder(context);
            if (null != msg) {
                builder.setMessage(msg);
            }
            builder.setCancelable(isCancellable);
            if (null != listener) {
                builder.setPositiveButton(R.string.ok, listener);
            }
            AlertDialog dialog = builder.create();
            showDialogIfActivityExists(dialog, context);
            return dialog;
        }
    }

    /**
     * Gives a cancellable dialog with a single OK button by delegating to the four-argument
     * showDialog with isCancelable set to true.
     */
    public static void showDialog(final Context context,
                                  final String msg,
                                  final OnClickListener listener) {
        showDialog(true, context, msg, listener);
    }

    // Skips showing when the owning activity is already finishing.
    private static void showDialogIfActivityExists(final AlertDialog dialog, final Context con) {
        // A Context that is not an Activity has no finishing state to check, so the dialog is
        // shown directly.
        if (con instanceof Activity) {
            if (!((Activity) con).isFinishing()) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }
    /**
     * Shows a not-cancellable dialog with no title by passing null as the title, which the
     * nine-argument showDialog treats as empty and skips. The no and yes texts go to the negative
     * and positive buttons, paired with listener1 and listener2.
     */
    public static void showDialogNotCancellable(final Context context,
                                                final String msg,
                                                final String no,
                                                final String yes,
                                                final OnClickListener listener1,
                                                final OnClickListener listener2) {
        NativePopups.showDialogNotCancellable(context, msg, null, no, yes, listener1, listener2);
    }
    /**
     * Both buttons only dismiss the dialog, so the caller gets no callback. setCancelable is never
     * called, so the builder default applies.
     */
    public static void showGenericAlertDialogWithEvent(final Context context, final String title, final String message,
                                                       boolean isShowNegative) {
        if (null != context) {
            final Builder dialogBuilder = new Builder(context);
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(R.string.ok, new OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
            // The unbraced if covers the whole setNegativeButton statement, so the Cancel button
            // exists only when isShowNegative is true.
            if(isShowNegative)
            dialogBuilder.setNegativeButton(R.string.cancel, new OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });

            showDialogIfActivityExists(dialogBuilder.create(), context);
        }
    }

    /**
     * Goes through the seven-argument showDialog, where the OK text and onOk fill the
     * negative-button slot and the Cancel text and onCancel fill the positive slot. A null
     * listener drops its button entirely.
     */
    public static void showOkCancelDialog(final Context context, final String msg,
                                          final OnClickListener onOk, final OnClickListener onCancel) {
        NativePopups.showDialog(context, msg, null, context.getString(R.string.ok), context.getString(R.string.cancel), onOk, onCancel);
    }

    /**
     * Uses the same slot mapping as showOkCancelDialog, but goes through showDialogNotCancellable,
     * so the back key and outside taps do not close the dialog.
     */
    public static void showOkCancelDialogNotCancellable(final Context context, final String msg,
                                                        final OnClickListener onOk, final OnClickListener onCancel) {
        NativePopups.showDialogNotCancellable(context, msg, context.getString(R.string.ok), context.getString(R.string.cancel), onOk, onCancel);
    }

    public static void showOkDialogWithTitle(final Context context,
                                             final String title,
                                             final String msg,
                                             final String btn,
                                             final OnClickListener listener) {
        NativePopups.showOkDialogWithTitle(context, title, msg, true, btn, listener);
    }

    /**
     * Unlike showAndReturnDialog, this always adds the OK button. With a null listener the button
     * still closes the dialog, because AlertDialog buttons dismiss it after their callback runs.
     */
    public static void showDialog(boolean isCancelable, final Context context,
                                  final String msg,
                                  final OnClickListener listener) {
        if (null != context) {
            Builder dialogBuilder = new Builder(context);
            if (null != msg) {
                dialogBuilder.setMessage(msg);
            }
            dialogBuilder.setCancelable(isCancelable);
            dialogBuilder.setPositiveButton(R.string.ok, listener);
            AlertDialog dialog = dialogBuilder.create();
            showDialogIfActivityExists(dialog, context);
        }
    }

    /**
     * Fixes isCancellable to false and the theme to 0, which the nine-argument showDialog reads as
     * the default dialog theme.
     */
    public static void showDialogNotCancellable(final Context context,
                                                 final String msg,
                                                 final String title,
                                                 final String negativeBtnText,
                                                 final String positiveBtnText,
                                                 final OnClickListener negativeListener,
                                                 final OnClickListener positiveListener) {
        NativePopups.showDialog(false, context, 0, msg, title, negativeBtnText, positiveBtnText, negativeListener, positiveListener);
    }

    /**
     * Builds and shows the dialog in one chain, calling show() directly instead of going through
     * showDialogIfActivityExists, so the finishing-Activity check does not apply here. The title,
     * message and button text are set as given.
     */
    public static void showOkDialogWithTitle(final Context context,
                                              final String title,
                                              final String msg,
                                              final boolean isCancelable,
                                              final String btn,
                                              final OnClickListener listener) {
        if (null != context) {
            new Builder(context).setTitle(title)
                    .setMessage(msg)
                    .setCancelable(isCancelable)
                    .setPositiveButton(btn, listener)
                    .create()
                    .show();
        }
    }

    /**
     * Passes null as positiveBtnText, so the nine-argument showDialog never adds a positive button
     * and positiveListener has no effect. For example, ("Msg", "Title", "Back", l1, l2) gives a
     * dialog with a single negative "Back" button.
     */
    public static void showDialog(final Context context,
                                   final String msg,
                                   final String title,
                                   final String negativeBtnText,
                                   final OnClickListener negativeListener,
                                   final OnClickListener positiveListener) {
        NativePopups.showDialog(context, msg, title, negativeBtnText, null, negativeListener, positiveListener);
    }

    public static void showDialog(final Context context,
                                  final String msg,
                                  final String title,
                                  final String negativeBtnText,
                                  final String positiveBtnText,
                                  final OnClickListener negativeListener,
                                  final OnClickListener positiveListener) {
        NativePopups.showDialog(true, context, 0, msg, title, negativeBtnText, positiveBtnText, negativeListener,
                positiveListener);
    }

    /**
     * Works like the seven-argument form but forwards the caller's theme resource, where 0 still
     * means the default theme.
     */
    public static void showDialog(final Context context,
                                  final int theme,
                                  final String msg,
                                  final String title,
                                  final String negativeBtnText,
                                  final String positiveBtnText,
                                  final OnClickListener negativeListener,
                                  final OnClickListener positiveListener) {
        NativePopups.showDialog(true, context, theme, msg, title, negativeBtnText, positiveBtnText, negativeListener,
                positiveListener);
    }

    /**
     * Does nothing for a null context. The message is always set, even when null, but the title
     * only when it is non-empty.
     */
    public static void showDialog(boolean isCancellable,
                                  final Context context,
                                  final int theme,
                                  final String msg,
                                  final String title,
                                  final String negativeBtnText,
                                  final String positiveBtnText,
                                  final OnClickListener negativeListener,
                                  final OnClickListener positiveListener) {
        if (null != context) {
            // A theme of 0 uses the one-argument Builder constructor, which applies the Context's
            // default alert dialog theme. Any other value is passed on as a theme resource id.
            Builder dialogBuilder = (theme == 0) ? new Builder(context) : new Builder(context, theme);
            dialogBuilder.setMessage(msg).setCancelable(isCancellable);
            if (!TextUtils.isEmpty(title)) {
                dialogBuilder.setTitle(title);
            }

            // A button appears only when its text is non-empty and its listener is non-null, so
            // both ("", l) and ("No", null) leave out the negative button. With neither button,
            // the dialog shows only its title and message.
            if (!TextUtils.isEmpty(negativeBtnText) && null != negativeListener) {
                dialogBuilder.setNegativeButton(negativeBtnText, negativeListener);
            }

            if (!TextUtils.isEmpty(positiveBtnText) && null != positiveListener) {
                dialogBuilder.setPositiveButton(positiveBtnText, positiveListener);
            }

            AlertDialog dialog = dialogBuilder.create();
            showDialogIfActivityExists(dialog, context);
        }
    }
}
