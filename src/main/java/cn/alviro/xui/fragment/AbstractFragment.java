package cn.alviro.xui.fragment;

/**
 * The v4 base fragment under the name its callers use; AbstractV4Fragment is the class.
 */
public abstract class AbstractFragment extends AbstractV4Fragment {
}
