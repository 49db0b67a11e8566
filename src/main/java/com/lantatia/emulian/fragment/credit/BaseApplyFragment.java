package com.lantatia.emulian.fragment.credit;

import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.dialog.BottomSheetView;

/**
 * One step of the credit application wizard (CreditApplyActivity). Every step edits its part of
 * the same CreAccountInfo; the wizard moves on only when validateInput returns true.
 */
public abstract class BaseApplyFragment extends BaseFragment {
    /**
     * The application shared by all steps.
     */
    protected CreAccountInfo creditInfo;
    /**
     * The option sheet currently open; its item listener dismisses it after a pick.
     */
    protected BottomSheetView<String> dialog;

    /**
     * Checks this step's inputs, tells the user what is missing and returns false if anything is.
     */
    public abstract boolean validateInput();
}
