/*
 * Base for one-field input screens: subclasses call initInput with hint, button and empty-warning
 * strings, and they receive only non-blank text through submit.
 */
package com.milavia.tv.vsmart.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.milavia.tv.vsmart.R;

public abstract class InputActivity extends Activity {

    protected void initInput(int hint, int button, final int emptyHint) {
        setContentView(R.layout.activity_input);
        final EditText inputEdit = (EditText) findViewById(R.id.input_text);
        inputEdit.setHint(hint);
        Button submitButton = (Button) findViewById(R.id.input_submit);
        submitButton.setText(button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty; e.g. three
                // spaces shows the empty hint instead of submitting.
                String text = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    toast(emptyHint);
                } else {
                    submit(text);
                }
            }
        });
    }

    /**
     * Called on the main thread with text already trimmed and non-empty.
     */
    protected abstract void submit(String text);

    protected void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
