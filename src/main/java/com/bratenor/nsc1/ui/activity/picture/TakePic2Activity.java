/*
 * Declares an empty AppCompatActivity subclass with no members or overrides.
 */
package com.bratenor.nsc1.ui.activity.picture;

import android.support.v7.app.AppCompatActivity;

public class TakePic2Activity extends AppCompatActivity {
}
