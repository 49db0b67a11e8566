package com.lantatia.emulian.fragment.order;

import com.lantatia.emulian.core.BaseFragment;

/**
 * Base for the tabs of an order screen that show one order read from their arguments.
 */
public abstract class BaseOrderTabFragment extends BaseFragment {
}
