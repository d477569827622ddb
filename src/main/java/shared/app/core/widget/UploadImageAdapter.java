/*
 * Shows uploaded image URLs in a grid of cells and adds one trailing "add" cell while fewer than
 * MAX_COUNT images exist. getItemCount and getItemViewType together decide whether that extra
 * position exists and which layout it gets. onCreateViewHolder inflates by type, and
 * onBindViewHolder either loads the image or hands clicks on the add cell to the item callback.
 * Callers append with addItem, which redraws the whole list.
 */
package shared.app.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已上传图片列表，末尾是添加按钮（满 MAX_COUNT 张后不再显示）
 */
public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Upper limit for the add cell: once dataList holds 3 entries, the add cell is no longer
     * counted.
     */
    public static final int MAX_COUNT = 3;
    static final int TYPE_IMAGE = 0;
    static final int TYPE_ADD = 1;

    public Context context;
    /**
     * URLs as given to addItem, turned into full URLs only when displayed; getDataList returns
     * this same list, so callers read what was added.
     */
    public List<String> dataList = new ArrayList<>();
    public AdapterItemCallback adapterItemCallback;

    public UploadImageAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterItemCallback(AdapterItemCallback callback) {
        this.adapterItemCallback = callback;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public String getItem(int position) {
        return dataList.get(position);
    }

    public void addItem(String url) {
        dataList.add(url);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 2 images the count is 3, so positions 0–1 are images and position 2 is the add
        // cell; with 3 images the count is 3 and there is no add cell.
        return dataList.size() < MAX_COUNT ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the last image index is the add cell; for example, with 1 image,
        // position 1 is TYPE_ADD.
        return position < dataList.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_ADD
                ? R.layout.v_upload_image_add_item : R.layout.v_upload_image_item, parent, false);
        // Empty anonymous holder, because image cells look up their view at bind time instead of
        // caching it.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterItemCallback != null) {
                        // The position is read at click time, so it matches the current list; for
                        // the add cell it equals dataList.size().
                        adapterItemCallback.onItemEvent(v, holder.getAdapterPosition());
                    }
                }
            });
        } else {
            ImageView image = holder.itemView.findViewById(R.id.iv_img);
            ImageLoader.display(context, ImageLoader.getFullUrl(context, getItem(position)), image, ImageLoader.defaultOptions());
        }
    }
}
