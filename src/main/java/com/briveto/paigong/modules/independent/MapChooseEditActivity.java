/*
 * An activity that adds nothing to BaseActivity beyond calling its onCreate.
 */
package com.briveto.paigong.modules.independent;

import android.os.Bundle;

import com.briveto.paigong.base.BaseActivity;

public class MapChooseEditActivity extends BaseActivity {

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
