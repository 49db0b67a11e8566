/*
 * Base for screens that show one fragment. It sets the single-container layout, and initViews adds
 * the fragment from createFragment only when the container holds none yet.
 */
package com.lantatia.emulian.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

/**
 * 包含FragmentContainer的Activity
 *
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_single_fragment);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        FragmentManager fg = getSupportFragmentManager();
        Fragment f = fg.findFragmentById(R.id.id_fragment_container);

        // After recreation the fragment manager restores the existing fragment, so creating one
        // here again would add a duplicate.
        if (f == null) {
            f = createFragment();
            fg.beginTransaction().add(R.id.id_fragment_container, f).commit();
        }
    }

    protected abstract Fragment createFragment();
}
