package cn.alviro.xui.base;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * Base for vlayout delegate adapters whose holders are BaseViewHolder.
 */
public abstract class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
}
