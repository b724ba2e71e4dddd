package com.jalderen.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that a forced logout opens. Signing in is not part of this program, so it is a plain
 * screen.
 */
public class HomeActivity extends AppCompatActivity {
}
