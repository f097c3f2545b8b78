/*
 * Feeds a list of image directories to an AdapterView, one row per directory showing a cover
 * image, its name and its image count. getView inflates the row layout only when no recycled view
 * is passed in, keeps a ViewHolder in that view's tag, and rebinds the holder for each position.
 * Every holder loads its cover through the adapter's shared Glide RequestManager and
 * RequestOptions.
 */
package app.picker;

import gallery.ImageDirectory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

    public List<ImageDirectory> directories = new ArrayList<>();

    public final RequestManager requestManager;

    public final RequestOptions requestOptions;

    public DirectoryAdapter(RequestManager requestManager, List<ImageDirectory> imageFolders) {
        // Animations are turned off for every cover load the holders make with these options.
        requestOptions = new RequestOptions().dontAnimate();
        // The caller's list replaces the initial empty list as is; a null list would make getCount
        // throw.
        directories = imageFolders;
        this.requestManager = requestManager;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public ImageDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the directory's hashCode, so it follows whatever ImageDirectory.hashCode
        // returns for that entry.
        return directories.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_directory, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups when
            // it is reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(directories.get(position));

        return convertView;
    }

    public class ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView count;

        public ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.iv_dir_cover);
            title = (TextView) view.findViewById(R.id.tv_dir_name);
            count = (TextView) view.findViewById(R.id.tv_dir_count);
        }

        public void bind(ImageDirectory imageFolder) {
            // thumbnail(0.1f) first shows a version at a tenth of the full size while the full
            // cover is loading.
            requestManager.load(imageFolder.getCoverPath()).apply(requestOptions).thumbnail(0.1f).into(cover);
            title.setText(imageFolder.getName());
            // The count is the size of the directory's image list, formatted into the picker's
            // count string resource.
            count.setText(count.getContext().getString(R.string.__picker_image_count, imageFolder.getImages().size()));
        }

    }

}
