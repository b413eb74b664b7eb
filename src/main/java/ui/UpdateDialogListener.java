/*
 * Dialog button handler with two modes, chosen by the constructor. Built with a Function0, it runs
 * that action and then dismisses the dialog. Built with a SplashActivity, it dismisses the dialog,
 * opens MainActivity and finishes the splash. kind records which constructor was used.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.galnemex.MainActivity;
import com.galnemex.SplashActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A click listener for the update dialog.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Typed as Object and cast in onClick; each constructor sets kind to match its argument, so
     * the casts always hold.
     */
    public final Object target;

    public UpdateDialogListener(Function0 action) {
        this.kind = 0;
        this.target = action;
    }

    public UpdateDialogListener(SplashActivity splashActivity) {
        this.kind = 1;
        this.target = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Function0) target).invoke();
                // Dismissed after the action runs, so the action sees the dialog still open.
                dialog.dismiss();
                return;
            default:
                final SplashActivity splashActivity = (SplashActivity) target;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                dialog.dismiss();
                final Intent intent = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(intent);
                splashActivity.finish();
                return;
        }
    }
}
