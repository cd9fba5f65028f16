/*
 * Supplies the view for the setting tab by inflating one fixed layout; the fragment keeps no
 * fields and reads nothing from its arguments or saved state.
 */
package com.evvarix;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalratia.shreeswamisamarth.R;

/**
 * The setting tab. No setting is read anywhere yet, so it only shows its title.
 */
public class Fragment_Setting extends Fragment {
    /**
     * With a null root, the inflated view comes back unattached and without layout params from the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // As in Fragment_Read, the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_setting, null);
    }
}
