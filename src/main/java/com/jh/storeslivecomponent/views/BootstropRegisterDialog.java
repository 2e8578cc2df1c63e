/*
 * Dialog with a text and three buttons; each click closes it, then reports which button was
 * pressed if a listener was added. showBootstrop sets the text each time before showing.
 */
package com.jh.storeslivecomponent.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/** Asks a guest to sign up for the points it brings: 注册, 不再提醒 or close. */
public class BootstropRegisterDialog extends Dialog implements View.OnClickListener {
    public interface OnDialogViewClick {
        void onRegister(Dialog dialog, View btn);

        void onNoSpeak(Dialog dialog, View btn);

        void onExit(Dialog dialog, View btn);
    }

    /**
     * Only one listener is held; a later addOnDialogViewClick replaces it.
     */
    private OnDialogViewClick onClick;

    public BootstropRegisterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bootstrop_register);
        findViewById(R.id.bootstrop_register).setOnClickListener(this);
        findViewById(R.id.bootstrop_nospeak).setOnClickListener(this);
        findViewById(R.id.bootstrop_exit).setOnClickListener(this);
    }

    public void showBootstrop(String text) {
        ((TextView) findViewById(R.id.bootstrop_text)).setText(text);
        show();
    }

    public void addOnDialogViewClick(OnDialogViewClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        // Closes first, so a click dismisses the dialog even with no listener.
        dismiss();
        if (onClick == null) {
            return;
        }
        if (v.getId() == R.id.bootstrop_register) {
            onClick.onRegister(this, v);
        } else if (v.getId() == R.id.bootstrop_nospeak) {
            onClick.onNoSpeak(this, v);
        } else {
            // Only the close button is left here, as the constructor wires just three views to
            // this handler.
            onClick.onExit(this, v);
        }
    }
}
