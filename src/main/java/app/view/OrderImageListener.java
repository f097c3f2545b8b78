/*
 * Callbacks for an order screen's action chooser, image adding and viewing, close and submit, with
 * no record callbacks; image calls pass the picture list with its adapter, and viewing also passes
 * the tapped position.
 */
package app.view;

import android.widget.TextView;

import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.OrderImage;

import java.util.List;

public interface OrderImageListener {


    void onShowChooseAction(TextView textView);

    void onClickAddImage(List<OrderImage> pictures, ShowUploadedPicAdapter adapter, String eventIdSign);

    void onCloseClick();

    void onSubmitClick(String uuidSign);

    void onClickShowImage(List<OrderImage> mPicture, ShowUploadedPicAdapter adapter, int position, String eventIdSign);

}
