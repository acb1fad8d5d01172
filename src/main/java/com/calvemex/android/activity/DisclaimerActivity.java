/*
 * Displays the disclaimer text from a format string filled with a contact value, and hides the
 * bottom area when the launching intent sets isShow to false.
 */
package com.calvemex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yby.v13.venus.tv.R;

public class DisclaimerActivity extends AppCompatActivity {
                    public TextView tv_disclaimer_content;

                  @SuppressLint("StringFormatInvalid")
                  @Override
                    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_disclaimer);


        // Defaults to true, so an intent without the extra keeps the bottom area visible.
        boolean isShow = getIntent().getBooleanExtra("isShow", true);

        if (!isShow){
            findViewById(R.id.mBottom).setVisibility(View.GONE);
        }


        tv_disclaimer_content=findViewById(R.id.tv_disclaimer_content);
        // The second argument is placed into the string resource's format placeholder.
        tv_disclaimer_content.setText(getString(R.string.disclaimer_content, "contact@service.example"));

    }

                }
