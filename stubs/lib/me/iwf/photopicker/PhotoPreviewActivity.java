// Stand-in for the PhotoPicker library (me.iwf.photopicker; not served by any registry): only what this app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/** Full-screen pager of photos loaded with Glide, with "n/total" and an optional delete button. */
public class PhotoPreviewActivity extends Activity {

    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> deleted = new ArrayList<>();
    private ViewPager2 pager;
    private View topBar;
    private TextView indicator;
    private boolean previewOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> list = in.getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (list != null) {
            photos.addAll(list);
        }
        previewOnly = in.getBooleanExtra(PhotoPreview.EXTRA_PREVIEW_ONLY, false);
        float dp = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager2(this);
        pager.setAdapter(new PhotoAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(0x80000000);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(18f);
        bar.addView(indicator, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        // The delete button appears only when the caller sets this extra to true; the library's
        // pager reads the same extra with a default of true.
        if (in.getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, false)) {
            ImageView delete = new ImageView(this);
            delete.setImageResource(android.R.drawable.ic_menu_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            bar.addView(delete, new FrameLayout.LayoutParams((int) (48 * dp), (int) (48 * dp), Gravity.END | Gravity.CENTER_VERTICAL));
        }
        root.addView(bar, new FrameLayout.LayoutParams(MATCH_PARENT, (int) (48 * dp), Gravity.TOP));
        topBar = bar;
        setContentView(root);

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        int current = in.getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        if (current > 0 && current < photos.size()) {
            pager.setCurrentItem(current, false);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        indicator.setText(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private void deleteCurrent() {
        int position = pager.getCurrentItem();
        if (position < 0 || position >= photos.size()) {
            return;
        }
        deleted.add(photos.remove(position));
        pager.getAdapter().notifyItemRemoved(position);
        if (photos.isEmpty()) {
            finish();
            return;
        }
        updateIndicator();
    }

    @Override
    public void finish() {
        // A result is set only after at least one deletion, so closing without deleting leaves
        // RESULT_CANCELED and no data; the library's pager sets RESULT_OK when closed with Back,
        // carrying the remaining paths under "SELECTED_PHOTOS".
        if (!deleted.isEmpty()) {
            Intent data = new Intent();
            data.putStringArrayListExtra(PhotoPreview.EXTRA_DELETED_PHOTOS, deleted);
            data.putStringArrayListExtra(PhotoPreview.EXTRA_REMAINING_PHOTOS, photos);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    private final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewOnly) {
                        finish();
                    } else {
                        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                }
            });
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(PhotoPreviewActivity.this).load(photos.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
