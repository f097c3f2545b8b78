/*
 * Three fixed layout resource ids, inlined into callers as compile-time constants.
 */
package resourceids;

/**
 * 布局的引用资源
 */
public final class LayoutResIds {
    public final static int firstResId = 2131427436;

    public final static int secondResId = 2131427503;

    public final static int thirdResId = 2131427954;
}
