/*
 * Asks the user to turn on location. The yes button opens the system location settings screen
 * through the constructor's context, and both buttons then dismiss the dialog.
 */
package app.oman.workforcemanagement.presentation.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;

import app.oman.workforcemanagement.R;

public class GPSEnableDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept so onClick can start the settings activity from the context that created the dialog.
     */
    private final Context ctx;

    public GPSEnableDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        ctx = context;
        setContentView(R.layout.dialog_gps_enable);
        findViewById(R.id.gpsEnableNo).setOnClickListener(this);
        findViewById(R.id.gpsEnableYes).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("ALL")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gpsEnableNo:
                dismiss();
                break;
            case R.id.gpsEnableYes:
                // The settings screen is launched first, and this dialog is dismissed right after
                // the launch.
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ctx.startActivity(myIntent);
                dismiss();
                break;
        }
    }
}
