/*
 * Modal consent dialog that the user can leave only through its cancel or agree control. Either
 * control dismisses the dialog and then reports the choice to the caller's callback. Two text
 * links open web pages in a viewer app, using the context given at construction.
 */
package com.ai.bd.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ai.bd.R;

public class PermissionRequestDialog extends Dialog {

    private Button btn_cancel;
    /**
     * The agree control is a whole layout acting as a button, not a Button.
     */
    private LinearLayout btn_agree;

    private Context mContext;

    private DialogCallback dialogCallback;

    public PermissionRequestDialog(Context context, DialogCallback dialogCallback) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_permission_request);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_agree = findViewById(R.id.diolog_permission_tips_btn_agree);
        this.mContext = context;
        this.dialogCallback = dialogCallback;
        // Back presses and outside taps do not close the dialog, so it closes only through the two
        // buttons.
        setCancelable(false);
        // Either button may be absent from the layout, and only the ones present get listeners.
        if (btn_cancel != null) {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog hides first, then reports, so the callback runs after it is gone.
                    dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onCancel();
                    }
                }
            });
        }

        if (btn_agree != null) {
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onSubmit();
                    }
                }
            });
        }
        findViewById(R.id.tv_user_Agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent();
                // A view intent with a web URI goes to whatever app handles that link, usually a
                // browser.
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://www.policy-host.example/saomys.html");
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });
        findViewById(R.id.tv_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("https://www.policy-host.example/saomxy.html");
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Receives the user's choice. With a null callback, the dialog still closes.
     */
    public interface DialogCallback {
        void onSubmit();

        void onCancel();
    }

}
