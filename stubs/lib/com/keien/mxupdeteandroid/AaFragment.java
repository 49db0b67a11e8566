// Stand-in for the keien update SDK's AaFragment (a private SDK): an empty platform fragment with no update UI.
package com.keien.mxupdeteandroid;

import android.app.Fragment;

public class AaFragment extends Fragment {
}
