/*
 * Shows a focusable popup holding a text field with OK and Cancel buttons. OK copies the trimmed
 * input into the target TextView set through setTaget, then clears the field and dismisses. Cancel
 * only clears and dismisses. setHint and setContent prefill the field before showing.
 */
package com.renlavex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;

public class EditPopupWindow extends PopupWindow implements View.OnClickListener {
    Context context;


    private View view;
    LinearLayout parent;
    private EditTextContent editText;
    private Button cancel;
    private Button ok;
    private TextView taget;


    public EditPopupWindow(Context cxt, LinearLayout parent) {
        super(cxt);
        context = cxt;
        this.parent = parent;
        init();
    }

    void init() {
        // Passes the parent only so the layout params resolve. attachToRoot is false because the
        // popup owns the view through setContentView.
        view = LayoutInflater.from(context).inflate(R.layout.editpopu_layout, parent, false);
        this.setContentView(view);
        // The width is 80% of the screen width, so a 1080-pixel screen gives an 864-pixel popup.
        this.setWidth((int) (MyApp.getScreenWidth() * 0.8f));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focus is needed for the edit field to receive keyboard input inside the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // The transparent background drawable lets the popup's own layout supply the visible
        // frame.
        ColorDrawable dw = new ColorDrawable(0x00);
        this.setBackgroundDrawable(dw);
        editText = (EditTextContent) view.findViewById(R.id.text_content);
        cancel = (Button) view.findViewById(R.id.cancel);
        ok = (Button) view.findViewById(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ok:
                String text = editText.getText().toString().trim();
                // If no target was set, the typed text is discarded.
                if (taget != null) {
                    taget.setText(text);
                }
                // The field is cleared on both buttons, so a reused popup opens empty unless
                // setContent is called.
                editText.setText("");
                dismiss();
                break;
            case R.id.cancel:
                editText.setText("");
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    public void setContent(CharSequence text) {
        editText.setText(text);
    }


    public void setTaget(TextView taget) {
        this.taget = taget;
    }
}
