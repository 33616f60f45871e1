/*
 * Renders keyword rows for a RecyclerView. Each ViewHolder inflates item_keyword_audit and fills
 * the title from the word, a status label from isIfDefault, and the approve and cancel buttons'
 * visibility from the state. Button taps go to the single Cilck callback set through setItemCilck,
 * along with the row position and "ok" or "cancel", so the owner can look up the row and choose
 * the action.
 */
package com.welmenix.sursoft.module.workspace.audit.keyword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.KeywordBean;

public class    KeyWordAdapter extends MyAdapter<KeywordBean> {


    /**
     * Optional listener; while it is null, button taps are ignored.
     */
    private Cilck cilck;

    public KeyWordAdapter(Context context) {
        super(context);
    }

    @Override
    public KeyWordAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder uses neither the parent nor the view type; it inflates its own layout in its
        // constructor.
        return new KeyWordAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter.ViewHolder  {

        private TextView nameLabel;
        private TextView agreeLabel;
        private TextView cancelLabel;
        private TextView statusLabel;

        private ViewHolder() {
            super(R.layout.item_keyword_audit);
            nameLabel = findViewById(R.id.tvTitle);
            agreeLabel = findViewById(R.id.tvOk);
            cancelLabel = findViewById(R.id.tvCancel);
            statusLabel=findViewById(R.id.tvType);
        }

        @Override
        public void onBindView(int position) {
            KeywordBean user = getItem(position);

            // One of two fixed labels is shown, colored colorAccent for default entries and
            // red_for_text otherwise.
            if(user.isIfDefault()){
                statusLabel.setText("默认");
                statusLabel.setTextColor(getColor(R.color.colorAccent));
            }else{
                statusLabel.setText("自定义");
                statusLabel.setTextColor(getColor(R.color.red_for_text));
            }
            // Approve/reject buttons only for items still pending (state 2)
            if (user.getState()==2){
                agreeLabel.setVisibility(View.VISIBLE);
                cancelLabel.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the hidden buttons' space in the row layout.
                agreeLabel.setVisibility(View.INVISIBLE);
                cancelLabel.setVisibility(View.INVISIBLE);
            }
            nameLabel.setText(user.getWord());
            // Listeners are replaced on every bind, so the captured position is the one this
            // holder was last bound to; they are set even when the buttons are hidden.
            agreeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null) {
                        cilck.onSetCilck(agreeLabel, position,"ok");
                    }
                }
            });
            cancelLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null) {
                        cilck.onSetCilck(cancelLabel, position,"cancel");
                    }
                }
            });
        }

        /**
         * Defers only to the base holder's click handling; row taps never reach Cilck.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);


        }
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }


    /**
     * Callback for button taps; type is "ok" for the agree button and "cancel" for the cancel
     * button.
     */
    public interface Cilck {
        void onSetCilck(View v,int position,String type);
    }
}
