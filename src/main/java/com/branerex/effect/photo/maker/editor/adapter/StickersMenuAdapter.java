/*
 * Shows asset thumbnails named by a list of file names and highlights one selected cell, loading
 * each image asynchronously through the Universal Image Loader singleton. The asset folder a name
 * resolves against is chosen at bind time from the flag_frame_shape string resource, so the same
 * adapter can serve frame, shape or overlay lists. A tap reports the position to the listener,
 * stores it as the selection and redraws all rows. setSel sets the same selection without calling
 * the listener.
 */
package com.branerex.effect.photo.maker.editor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.branerex.effect.photo.maker.editor.Interface.stickersMenuItemClickListener;
import com.branerex.effect.photo.maker.editor.R;
import com.branerex.effect.photo.maker.editor.constants.Constants;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.MenuViewHolder> {
    /**
     * Display options come from a shared constant, so caching and placeholder behaviour follow
     * whatever Constants.optionsadapter defines.
     */
    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> BottomMenuList;
    stickersMenuItemClickListener listener;
    String path, pathOverlay, pathOverlayMask;
    Context context;
    private ImageLoader imageLoader;
    int pos = -1;
    public StickersMenuAdapter(Context context, List<String> BottomMenuList, stickersMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;
        // The singleton needs a configuration before displayImage is used in onBindViewHolder, so
        // the constructor sets one up with the library's default configuration for this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public StickersMenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_stickers, parent, false);
        final MenuViewHolder mViewHolder = new MenuViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, so a recycled view reports
                // the row it currently shows.
                listener.onItemClick(v,mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(StickersMenuAdapter.MenuViewHolder holder, final int position) {
        if(context.getString(R.string.flag_frame_shape).equals("frame"))
        {
            imageLoader.displayImage("assets://mask/type2/" + BottomMenuList.get(position), holder.imageView,
                    options);
        }else if(context.getString(R.string.flag_frame_shape).equals("shape"))
        {
            imageLoader.displayImage("assets://shape_blur_thumb/" + BottomMenuList.get(position), holder.imageView,
                    options);
        }else if(context.getString(R.string.flag_frame_shape).equals("overlay"))
        {
            imageLoader.displayImage("assets://overlay_thumb/" + BottomMenuList.get(position), holder.imageView,
                    options);
        }
        // Both branches set a color because holders are recycled; the selected row uses
        // Stickers_Background instead of white.
        if(pos == position){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
        }else
        {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }
    /**
     * Changes the highlight without notifying the listener; -1 clears it because no position
     * equals it.
     */
    public void setSel(int pos){
        this.pos = pos;
        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }
    public void setpath(String path) {
        this.path = path;
    }

    public void setpathOverlay(String pathOverlay) {
        this.pathOverlay = pathOverlay;
    }

    public void setpathOverlayMask(String pathOverlayMask) {
        this.pathOverlayMask = pathOverlayMask;
    }

    public String getpathOverlay() {
        return pathOverlay;
    }

    public String getpathOverlayMask() {
        return pathOverlayMask;
    }

    /**
     * Returns the same list object passed to the constructor, so changes made through it show
     * after the next notify call.
     */
    public List<String> getList() {
        return BottomMenuList;
    }
    public class MenuViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        RelativeLayout iv_bg;
        public MenuViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
