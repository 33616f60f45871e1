/*
 * Shows each PoiItem as an item_address row, with the item's title in one text view and its
 * snippet in the other. onCreateViewHolder builds a new holder on that layout and finds both text
 * views once. onBindView then fills them with the item at the given position in the adapter's
 * data.
 */
package com.welmenix.sursoft.module.org.address;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;

public class SelectAddressAdapter extends MyAdapter<PoiItem> {

    public SelectAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectAddressAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvName;
        private TextView tvDetail;

        private ViewHolder() {
            super(R.layout.item_address);

            // Both text views are looked up once here, so binding a row only sets their text.
            tvName = findViewById(R.id.tvName);
            tvDetail = findViewById(R.id.tvDetail);
        }

        @Override
        public void onBindView(int position) {
            // Reads from the adapter's data. SelectAddressActivity fills that data by filling the
            // list it passed in.
            PoiItem poiItem = getItem(position);
            tvName.setText(poiItem.getTitle());
            tvDetail.setText(poiItem.getSnippet());
        }

    }
}
