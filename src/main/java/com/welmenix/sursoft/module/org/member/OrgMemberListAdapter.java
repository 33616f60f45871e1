/*
 * Draws each organization member row with the nickname, a circular avatar loaded by Glide, and an
 * owner badge. The constructor keeps the OrganizationBean so each row can compare the member's
 * userPid with getCrtUser, the same test the member list uses to move the creator first. Rows come
 * from MyAdapter's data through getItem.
 */
package com.welmenix.sursoft.module.org.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.OrgMemberBean;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class OrgMemberListAdapter extends MyAdapter<OrgMemberBean> {

    private Cilck cilck;

    private OrganizationBean bean;

    public OrgMemberListAdapter(@NonNull Context context, OrganizationBean bean) {
        super(context);
        this.bean = bean;
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck{
        void onSetCilck(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * These initializers run after the super constructor has inflated item_org_member, which
         * is why findViewById already finds the row's views.
         */
        private TextView tvName = (TextView)findViewById(R.id.tvName);
        private ImageView ivHeader = (ImageView)findViewById(R.id.ivheader);
        private ImageView ivOwner = (ImageView)findViewById(R.id.ivOwner);

        private int currentPos;
        private ViewHolder() {
            super(R.layout.item_org_member);
        }

        @Override
        public void onBindView(int position) {
            currentPos = position;
            OrgMemberBean item = getItem(position);
            tvName.setText(item.getNickname());

            // A null userPid on a member would throw here, since equals is called on it.
            if (item.getUserPid().equals(bean.getCrtUser())){
                ivOwner.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the badge's space, so rows with and without the badge keep the
                // same layout.
                ivOwner.setVisibility(View.INVISIBLE);
            }

            // CircleCrop crops the loaded avatar into a circle before it is placed in ivHeader.
            Glide.with(getContext())
                    .load(item.getAvator())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHeader);
        }
    }
}
