/*
 * Binds the organization album's PictureBean items to grid cells that show only an image, and
 * passes taps and long presses on to an optional Cilck listener. It works like OrgPhotosAdapter,
 * but uses item_org_picture and a corner radius of 10.
 */
package com.welmenix.sursoft.module.org.photos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.PictureBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class OrgPhotosDetailAdapter extends RecyclerView.Adapter<OrgPhotosDetailAdapter.ViewHolder> {

    /**
     * This is the activity's mList itself, so the activity changes it and then calls
     * notifyDataSetChanged.
     */
    private List<PictureBean> datasource;

    public OrgPhotosDetailAdapter(List<PictureBean> list) {
        this.datasource = list;
    }

    private Cilck cilck;

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;//图片


        public ViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.ivImg);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_org_picture, parent, false);
        OrgPhotosDetailAdapter.ViewHolder holder = new OrgPhotosDetailAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OrgPhotosDetailAdapter.ViewHolder holder, final int position) {

        final PictureBean bean = datasource.get(position);

        // getUrl() must be non-null. An empty URL clears any pending Glide load on the recycled
        // view, then shows the placeholder.
        if (bean.getUrl().length()!=0) {
            Glide.with(holder.itemView.getContext()).load(bean.getUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(holder.ivImg);
        }else{
            Glide.with(holder.itemView.getContext()).clear(holder.ivImg);
            holder.ivImg.setImageResource(R.mipmap.placeholder);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cilck != null) {
                    // The bound position is passed on, and the activity uses it to index both
                    // mList and list_path.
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
                // Consuming the long press keeps the ordinary click from also firing.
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
     * Implemented by the activity: a tap opens the preview and a long press offers deletion.
     */
    public interface Cilck {

        void onSetCilck(View view, int position);

        void onLongClick(View view, int position);
    }
}
