/*
 * Feeds a RecyclerView with one icon cell per BottomMenuModel and keeps a single highlighted cell.
 * A tap first reports the holder's position to the supplied listener, then stores it as the
 * selected index and redraws every row so the bind step repaints the backgrounds. setSel changes
 * the highlight without a tap and without calling the listener. The selection lives only in the
 * pos field, which both paths write and the bind step reads.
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

import com.branerex.effect.photo.maker.editor.Interface.bottomMenuItemClickListener;
import com.branerex.effect.photo.maker.editor.R;
import com.branerex.effect.photo.maker.editor.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.MenuViewHolder> {

    private List<BottomMenuModel> BottomMenuList;
    bottomMenuItemClickListener listener;
    Context  context;
    /**
     * Index of the highlighted cell; -1 matches no adapter position, so nothing is highlighted
     * until a tap or setSel.
     */
    int pos = -1;
    public BottomMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList, bottomMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_bottom, parent, false);
        final MenuViewHolder mViewHolder = new MenuViewHolder(view);
        // The handler is attached once per created view and reads the holder's position at click
        // time, so a recycled holder reports the row it shows now rather than the row it was
        // created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // A full refresh rebinds all visible rows, which clears the old highlight as well
                // as drawing the new one; e.g. tapping row 3 after row 1 repaints row 1 white and
                // row 3 with black_02.
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());

        // Both branches set a color because holders are reused; without the white branch a
        // recycled row could keep an earlier highlight.
        if(pos==position){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));
        }else
        {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }
    /**
     * Moves or clears the highlight from code, e.g. setSel(-1) leaves no row highlighted.
     */
    public void setSel(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return BottomMenuList.size();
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
