package com.branerex.effect.photo.maker.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branerex.effect.photo.maker.editor.R;
import com.branerex.effect.photo.maker.editor.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

    Context context;
    String path;
    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    int pos;

    public stickerItemsAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when no recycled one is supplied; its ImageView is kept in
        // the view's tag so later calls skip findViewById.
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.sticker_item, null);
            holder.image = view.findViewById(R.id.ivSticker);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image,
                options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
        // The file name is stored on the ImageView's tag, so code holding the cell can find which
        // item it shows; getItem returns null and cannot serve that purpose.
        holder.image.setTag(items.get(position));
        return view;
    }

    /**
     * Empties the list in place without notifying the view, so the grid keeps showing old cells
     * until a refresh or addList.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {
        return items;
    }

    /**
     * Reuses the existing list when it has entries and otherwise creates a new one; addAll copies
     * the given elements, so later changes to the argument list do not reach the adapter.
     */
    public void addList(List<String> items) {
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        } else {
            this.items = new ArrayList<String>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;

    }

    public void setSel(int pos) {
        this.pos = pos;
    }

    static class ViewHolder {
        public ImageView image;
    }

}
