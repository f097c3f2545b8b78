/*
 * Contract for showing a loading message under a tag and dismissing it by that tag.
 */
package ui;

public interface LoadingView {

    void showLoading(String tag,String msg);
    void dismissLoading(String tag);

}
