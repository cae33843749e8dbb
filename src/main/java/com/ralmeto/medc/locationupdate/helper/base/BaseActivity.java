/*
 * Declares an AppCompatActivity subclass whose onCreate only forwards to the superclass, so
 * subclasses get plain AppCompatActivity behaviour.
 */
package com.ralmeto.medc.locationupdate.helper.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
