/*
 * Callbacks an order screen's view sends to its host: choosing an action on a TextView, adding or
 * viewing images, closing, submitting, and clicking or deleting a record of type T.
 */
package app.view;

import android.widget.TextView;

import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;

import java.util.List;

public interface OrderActionListener<T> {


    void onShowChooseAction(TextView textView);

    void onClickAddImage(List<OrderImage> pictures, ShowUploadedPicAdapter adapter, String eventIdSign);

    void onCloseClick();

    void onSubmitClick(String uuidSign);

    void onRecordClick(T currentData);

    void onRecordDeleteClick(T data);

    void onClickShowImage(List<OrderImage> mPicture, ShowUploadedPicAdapter adapter, int position, String eventIdSign);

}
