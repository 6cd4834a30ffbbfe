/*
 * Edits one piece of collage text and returns it: the incoming text fills the EditText, and Done
 * sends back the edited string with the status extra it was given.
 */
package com.solrivo.ultimatephotomixer.facechanger.activities.photocollage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.ultimatephotomixer.R;

/**
 * The collage's text input: the text of EXTRA_TEXT_INPUTED to edit (empty for a new sticker);
 * Done returns the text with the status it was opened with (EXTRA_STATUS_TEXT_EDIT_INPUT, 18 add
 * or 19 edit).
 */
public class TextInputActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        EditText input = findViewById(R.id.edit_text_input);
        input.setText(getIntent().getStringExtra("EXTRA_TEXT_INPUTED"));
        findViewById(R.id.btn_done_text).setOnClickListener(v -> {
            // The status is passed back unchanged, and defaults to 18 if the caller sent none.
            // Leaving by Back sets no result, so the caller receives RESULT_CANCELED and no data.
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_TEXT_INPUTED", input.getText().toString())
                    .putExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", getIntent().getIntExtra("EXTRA_STATUS_TEXT_EDIT_INPUT", 18)));
            finish();
        });
    }
}
