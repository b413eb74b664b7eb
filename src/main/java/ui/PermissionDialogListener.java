/*
 * Dialog button handler for a MainActivity. Kind 0 opens the system app-details settings page for
 * this package and sets openedAppSettings to true first. Any other kind finishes the activity.
 * Both branches dismiss the dialog.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galnemex.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A click listener that either opens the app's settings or closes the activity.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public PermissionDialogListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI built from the app's own package name points the settings screen
                // at this app's details.
                intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
                // Set before startActivity, so the flag is already true when the activity is
                // paused by the settings screen.
                mainActivity.openedAppSettings = true;
                mainActivity.startActivity(intent);
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Finishing the activity comes before the dismiss; both still run in this order.
                mainActivity.finish();
                dialog.dismiss();
                return;
        }
    }
}
