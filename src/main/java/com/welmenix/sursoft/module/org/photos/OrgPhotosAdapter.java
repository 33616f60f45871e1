/*
 * Binds a list of PhotosBean album entries to rows that each show a cover image, a name and a
 * time, and passes taps and long presses on to an optional Cilck listener. onCreateViewHolder
 * inflates item_org_photos, the ViewHolder looks up its three views once, and onBindViewHolder
 * fills them for each position. The adapter keeps the caller's list object itself rather than a
 * copy, so the caller changes that list and then notifies the adapter.
 */
package com.welmenix.sursoft.module.org.photos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.PhotosBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class OrgPhotosAdapter extends RecyclerView.Adapter<OrgPhotosAdapter.ViewHolder> {

    /**
     * The same list object the constructor received; getItemCount and onBindViewHolder both read
     * it directly.
     */
    private List<PhotosBean> datasource;

    public OrgPhotosAdapter(List<PhotosBean> list) {
        this.datasource = list;
    }

    /**
     * Stays null until setItemCilck is called; both click handlers check for null, so rows can be
     * tapped with no listener set.
     */
    private Cilck cilck;

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;//图片，名字，时间
        TextView tvName;
        TextView tvTime;


        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.ivImg);
            tvName = view.findViewById(R.id.tvName);
            // tvTime is looked up under R.id.tvContent, so the time text appears in the view with
            // that id.
            tvTime = view.findViewById(R.id.tvContent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_org_photos, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final PhotosBean bean = datasource.get(position);

        // getUrl() must not be null here, since length() is called on it. For an empty URL,
        // clearing Glide first stops an earlier load on this recycled ImageView from replacing the
        // placeholder later.
        if (bean.getUrl().length()!=0) {
            // CenterCrop fills the view first, then RoundedCorners rounds the cropped result with
            // a radius of 20 pixels.
            Glide.with(holder.itemView.getContext()).load(bean.getUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.ivImg);
        }else{
            Glide.with(holder.itemView.getContext()).clear(holder.ivImg);
            holder.ivImg.setImageResource(R.mipmap.placeholder);
        }

        holder.tvName.setText(bean.getName());

        // INVISIBLE rather than GONE keeps the name's space, so rows with and without a name lay
        // out the same way.
        if (bean.getName().toString().length() == 0) {
            holder.tvName.setVisibility(View.INVISIBLE);
        }else{
            holder.tvName.setVisibility(View.VISIBLE);
        }

        // Only the first 16 characters are shown: a 19-character value is cut to 16, and a
        // 10-character value is shown whole.
        if (bean.getCrtTime().length() > 16) {
            holder.tvTime.setText(bean.getCrtTime().substring(0,16));
        }else{
            holder.tvTime.setText(bean.getCrtTime());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cilck != null) {
                    cilck.onSetCilck(holder.itemView, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cilck != null) {
                    cilck.onLongClick(holder.itemView, position);
                }
                // Returning true consumes the long press, so the ordinary click does not also
                // fire.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    /**
     * Callback for row taps and long presses; each call gets the row's item view and the position
     * it was bound at.
     */
    public interface Cilck {
        void onSetCilck(View view, int position);

        void onLongClick(View view, int position);
    }
}
