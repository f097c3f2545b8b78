/*
 * Two fixed resource ids, inlined into callers as compile-time constants.
 */
package resourceids;

/**
 * 标注的资源id
 */
public final class DimenResIds {
    public final static int firstResId = 2131165330;

    public final static int secondResId = 2131165563;
}
