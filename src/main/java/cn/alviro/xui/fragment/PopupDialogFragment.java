package cn.alviro.xui.fragment;

import com.daltaria.orangeshare.base.PopupDialogFragmentV4;

/**
 * The bottom popup dialog under the name xui's callers use; PopupDialogFragmentV4 is the class
 * (getContentView, onFragmentCreate and the close listener).
 */
public abstract class PopupDialogFragment extends PopupDialogFragmentV4 {
}
