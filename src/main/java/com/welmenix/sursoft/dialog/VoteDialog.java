/*
 * Builds a dialog for editing a vote: a title, two to five option names and one of three time
 * choices, all held in a VoteModel passed in by the caller. Text watchers on each input copy every
 * edit into the model straight away. Click handling adds or removes options, switches the time
 * choice and validates before sending. After each change to the option list, refreshUI rewrites
 * every input, counter, delete icon and row visibility from the model, so the screen is always
 * drawn from it. Confirming hands that same model object to the listener and closes the dialog.
 */
package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;
import com.welmenix.sursoft.module.workspace.vote.VoteBean;
import com.welmenix.sursoft.module.workspace.vote.VoteModel;
import com.hjq.toast.ToastUtils;

/**
 * Holder for the listener type and the builder; it has no fields or state of its own.
 */
public class VoteDialog {


    /**
     * Called from the confirm branch only after the title and all options pass validation; it
     * receives the dialog and the model the builder was given.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog, VoteModel model);
    }

    /**
     * Builder that owns the views and the editing logic for one vote dialog, working on the single
     * VoteModel handed to its constructor.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        /**
         * Rows one and two are always left visible by refreshUI. Rows three to five and the add
         * row are shown or hidden by refreshUI according to the number of options in the model.
         */
        private ConstraintLayout optOne, optTwo, optThree, optFour, optFive, addOpt;
        private Button bnFinish;
        private TextView tvDayTime, tvWeekTime, tvMoreTime, tvCancel, tvNameNum, tvOptOneNum, tvOptTwoNum, tvOptThreeNum, tvOptFourNum, tvOptFiveNum;
        private EditText evName, evOptOne, evOptTwo, evOptThree, evOptFour, evOptFive;
        /**
         * Delete icons, one per option row; tapping one removes the list entry at that row's
         * position.
         */
        private ImageView ivOptOne, ivOptTwo, ivOptThree, ivOptFour, ivOptFive;

        /**
         * Stored as given, not copied here, so every watcher and click writes into the caller's
         * object.
         */
        private VoteModel model;

        /**
         * May stay null; confirm then just closes the dialog without notifying anyone.
         */
        private OnListener mListener;

        /**
         * refreshUI and the watchers read title and option name lengths and fixed list indexes, so
         * the model needs a non-null title and option names, and a list of two to five entries.
         */
        public Builder(Context context, VoteModel voteModel) {
            super(context);

            setContentView(R.layout.dialog_vote);
            setAnimStyle(ANIM_BOTTOM);

            optOne = findViewById(R.id.optOne);
            optTwo = findViewById(R.id.optTwo);
            optThree = findViewById(R.id.optThree);
            optFour = findViewById(R.id.optFour);
            optFive = findViewById(R.id.optFive);
            addOpt = findViewById(R.id.addOpt);

            evName = findViewById(R.id.evName);
            tvNameNum = findViewById(R.id.tvNameNum);

            evOptOne = findViewById(R.id.evOptOne);
            evOptTwo = findViewById(R.id.evOptTwo);
            evOptThree = findViewById(R.id.evOptThree);
            evOptFour = findViewById(R.id.evOptFour);
            evOptFive = findViewById(R.id.evOptFive);

            tvOptOneNum = findViewById(R.id.tvOptOneNum);
            tvOptTwoNum = findViewById(R.id.tvOptTwoNum);
            tvOptThreeNum = findViewById(R.id.tvOptThreeNum);
            tvOptFourNum = findViewById(R.id.tvOptFourNum);
            tvOptFiveNum = findViewById(R.id.tvOptFiveNum);


            ivOptOne = findViewById(R.id.ivOptOne);
            ivOptTwo = findViewById(R.id.ivOptTwo);
            ivOptThree = findViewById(R.id.ivOptThree);
            ivOptFour = findViewById(R.id.ivOptFour);
            ivOptFive = findViewById(R.id.ivOptFive);

            tvDayTime = findViewById(R.id.tvDayTime);
            tvWeekTime = findViewById(R.id.tvWeekTime);
            tvMoreTime = findViewById(R.id.tvMoreTime);

            bnFinish = findViewById(R.id.bnFinish);
            tvCancel = findViewById(R.id.tvCancel);

            // Every button, time label and delete icon routes to onClick below; the text inputs
            // are handled by watchers instead.
            setOnClickListener(addOpt);
            setOnClickListener(tvDayTime);
            setOnClickListener(tvWeekTime);
            setOnClickListener(tvMoreTime);
            setOnClickListener(bnFinish);
            setOnClickListener(ivOptOne);
            setOnClickListener(ivOptTwo);
            setOnClickListener(ivOptThree);
            setOnClickListener(ivOptFour);
            setOnClickListener(ivOptFive);
            setOnClickListener(tvCancel);

            // The title counter shows the current length over 18, or the required string when the
            // field is empty. afterTextChanged writes the whole text into the model title on every
            // change.
            evName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: typing "ab" shows 2/18; clearing the field brings back the required
                    // text.
                    if (s.length() != 0)
                        tvNameNum.setText(String.format("%d/18", s.length()));
                    else tvNameNum.setText(getString(R.string.required));
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Fires on user typing and also when refreshUI calls setText, which is why the
                    // model has to be assigned before refreshUI runs.
                    model.setTitle(s.toString());
                }
            });
            // Each option watcher writes into a fixed list index, so input one always maps to
            // entry 0, and so on up to input five and entry 4. The counter here uses the untrimmed
            // length over 10.
            evOptOne.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0)
                        tvOptOneNum.setText(String.format("%d/10", s.length()));
                    else tvOptOneNum.setText(getString(R.string.required));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Index 0 exists as long as the list keeps its minimum of two entries, which
                    // the delete branches in onClick preserve.
                    model.getList().get(0).setOptionName(editable.toString());
                }
            });
            evOptTwo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0)
                        tvOptTwoNum.setText(String.format("%d/10", s.length()));
                    else tvOptTwoNum.setText(getString(R.string.required));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    model.getList().get(1).setOptionName(editable.toString());
                }
            });
            evOptThree.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0)
                        tvOptThreeNum.setText(String.format("%d/10", s.length()));
                    else tvOptThreeNum.setText(getString(R.string.required));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Row three is shown only when the list has three or more entries, which is
                    // when index 2 exists, and refreshUI calls setText on this input only in those
                    // cases.
                    model.getList().get(2).setOptionName(editable.toString());
                }
            });
            evOptFour.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0)
                        tvOptFourNum.setText(String.format("%d/10", s.length()));
                    else tvOptFourNum.setText(getString(R.string.required));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    model.getList().get(3).setOptionName(editable.toString());
                }
            });
            evOptFive.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0)
                        tvOptFiveNum.setText(String.format("%d/10", s.length()));
                    else tvOptFiveNum.setText(getString(R.string.required));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    model.getList().get(4).setOptionName(editable.toString());
                }
            });

            // Assigned after the watchers are registered but before refreshUI, whose setText calls
            // fire those watchers and write back into this model.
            this.model = voteModel;

            // Draws the initial state from the model: title and counter, the highlighted time
            // choice, and the option rows that match the option count.
            refreshUI();
        }

        /**
         * Returns the builder so setup calls can be chained.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Picks the branch by view identity; each branch edits the model first and then redraws
         * from it.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            // Time choices 0, 1 and 2 are stored in the model and mirrored on screen by
            // highlighting the matching label.
            if (view == tvDayTime) {
                model.setTimeType(0);
                setTimeType(0);
            } else if (view == tvWeekTime) {
                model.setTimeType(1);
                setTimeType(1);
            } else if (view == tvMoreTime) {
                model.setTimeType(2);
                setTimeType(2);
            } else if (view == addOpt) {
                // The add row is hidden once there are five options, so taps here come with two to
                // four entries. The new VoteBean is appended and refreshUI reveals the next row.
                // Example: with three options, the list grows to four and row four appears.
                if (model.getList().size() <= 5) {
                    VoteBean voteBean = new VoteBean();
                    model.getList().add(voteBean);
                    refreshUI();
                }
            } else if (view == ivOptOne) {
                // Deleting is refused at two options. Removing an entry shifts later ones up, and
                // refreshUI rewrites the inputs from the list. Example: [A, B, C] minus position 0
                // becomes [B, C], so row one shows B, row two shows C, and row three is hidden.
                if (model.getList().size() > 2) {
                    model.getList().remove(0);
                    refreshUI();
                }
            } else if (view == ivOptTwo) {
                if (model.getList().size() > 2) {
                    model.getList().remove(1);
                    refreshUI();
                }
            } else if (view == ivOptThree) {
                if (model.getList().size() > 2) {
                    model.getList().remove(2);
                    refreshUI();
                }
            } else if (view == ivOptFour) {
                if (model.getList().size() > 2) {
                    model.getList().remove(3);
                    refreshUI();
                }
            } else if (view == ivOptFive) {
                if (model.getList().size() > 2) {
                    model.getList().remove(4);
                    refreshUI();
                }
            } else if (view == bnFinish) {
                // Rejects a title shorter than two characters after trimming, such as " a ", by
                // showing a toast and keeping the dialog open.
                if (model.getTitle().trim().length() < 2) {
                    ToastUtils.show("投票标题2个字以上");
                    return;
                }
                // Any option that is blank after trimming stops the send with a toast. This covers
                // every entry, including a row the user just added and left empty.
                for (int i = 0; i < model.getList().size(); i++) {
                    if (model.getList().get(i).getOptionName().trim().length() == 0) {
                        ToastUtils.show("请设置投票选项");
                        return;
                    }
                }
                // Runs once the title and every option have passed. The listener gets the same
                // model instance that was edited, and the dialog then closes whether or not a
                // listener is set.
                if (model.getList().get(0).getOptionName().length() != 0
                        && model.getList().get(1).getOptionName().length() != 0) {
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), model);
                    }
                    dismiss();
                }
            } else if (view == tvCancel) {
                // Cancel closes without calling the listener. Edits were already written into the
                // shared model, so they are not rolled back here; sending checks them again.
                dismiss();
            }
        }

        /**
         * Rebuilds the screen from the model. Setting text on the inputs fires their watchers,
         * which write the same values back into the same entries, so the data does not change. A
         * list outside two to five entries matches no case and leaves the option rows as they
         * were.
         */
        private void refreshUI() {
            evName.setText(model.getTitle());
            if (model.getTitle().length() == 0)
                tvNameNum.setText(getString(R.string.required));
            else tvNameNum.setText(String.format("%d/18", model.getTitle().length()));
            setTimeType(model.getTimeType());
            // Each case fills inputs one to n from entries 0 to n-1, sets their counters and
            // delete icons, and shows rows up to n.
            switch (model.getList().size()) {
                case 2:
                    VoteBean voteBean1 = model.getList().get(0);
                    VoteBean voteBean2 = model.getList().get(1);
                    evOptOne.setText(voteBean1.getOptionName());
                    evOptTwo.setText(voteBean2.getOptionName());

                    if (voteBean1.getOptionName().length() == 0)
                        tvOptOneNum.setText(getString(R.string.required));
                    else
                        tvOptOneNum.setText(String.format("%d/10", voteBean1.getOptionName().length()));

                    if (voteBean2.getOptionName().length() == 0)
                        tvOptTwoNum.setText(getString(R.string.required));
                    else
                        tvOptTwoNum.setText(String.format("%d/10", voteBean2.getOptionName().length()));


                    // With only two options the delete icons use the grey image, matching the
                    // onClick rule that refuses to go below two.
                    ivOptTwo.setImageResource(R.mipmap.icon_grey_disable);
                    ivOptOne.setImageResource(R.mipmap.icon_grey_disable);

                    // Hidden rows keep whatever text their inputs had; the next refresh that shows
                    // a row overwrites that text from the model.
                    optThree.setVisibility(View.GONE);
                    optFour.setVisibility(View.GONE);
                    optFive.setVisibility(View.GONE);
                    addOpt.setVisibility(View.VISIBLE);
                    break;
                // From three options on, the delete icons use the red image, since removal is
                // allowed.
                case 3:
                    VoteBean voteBean3 = model.getList().get(0);
                    VoteBean voteBean4 = model.getList().get(1);
                    VoteBean voteBean5 = model.getList().get(2);
                    evOptOne.setText(voteBean3.getOptionName());
                    evOptTwo.setText(voteBean4.getOptionName());
                    evOptThree.setText(voteBean5.getOptionName());

                    if (voteBean3.getOptionName().length() == 0)
                        tvOptOneNum.setText(getString(R.string.required));
                    else
                        tvOptOneNum.setText(String.format("%d/10", voteBean3.getOptionName().length()));

                    if (voteBean4.getOptionName().length() == 0)
                        tvOptTwoNum.setText(getString(R.string.required));
                    else
                        tvOptTwoNum.setText(String.format("%d/10", voteBean4.getOptionName().length()));

                    if (voteBean5.getOptionName().length() == 0)
                        tvOptThreeNum.setText(getString(R.string.required));
                    else
                        tvOptThreeNum.setText(String.format("%d/10", voteBean5.getOptionName().length()));

                    ivOptOne.setImageResource(R.mipmap.icon_red_disable);
                    ivOptTwo.setImageResource(R.mipmap.icon_red_disable);
                    ivOptThree.setImageResource(R.mipmap.icon_red_disable);

                    optThree.setVisibility(View.VISIBLE);
                    optFour.setVisibility(View.GONE);
                    optFive.setVisibility(View.GONE);
                    addOpt.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    VoteBean voteBean6 = model.getList().get(0);
                    VoteBean voteBean7 = model.getList().get(1);
                    VoteBean voteBean8 = model.getList().get(2);
                    VoteBean voteBean9 = model.getList().get(3);
                    evOptOne.setText(voteBean6.getOptionName());
                    evOptTwo.setText(voteBean7.getOptionName());
                    evOptThree.setText(voteBean8.getOptionName());
                    evOptFour.setText(voteBean9.getOptionName());

                    if (voteBean6.getOptionName().length() == 0)
                        tvOptOneNum.setText(getString(R.string.required));
                    else
                        tvOptOneNum.setText(String.format("%d/10", voteBean6.getOptionName().length()));
                    if (voteBean7.getOptionName().length() == 0)
                        tvOptTwoNum.setText(getString(R.string.required));
                    else
                        tvOptTwoNum.setText(String.format("%d/10", voteBean7.getOptionName().length()));

                    if (voteBean8.getOptionName().length() == 0)
                        tvOptThreeNum.setText(getString(R.string.required));
                    else
                        tvOptThreeNum.setText(String.format("%d/10", voteBean8.getOptionName().length()));

                    if (voteBean9.getOptionName().length() == 0)
                        tvOptFourNum.setText(getString(R.string.required));
                    else
                        tvOptFourNum.setText(String.format("%d/10", voteBean9.getOptionName().length()));

                    ivOptOne.setImageResource(R.mipmap.icon_red_disable);
                    ivOptTwo.setImageResource(R.mipmap.icon_red_disable);
                    ivOptThree.setImageResource(R.mipmap.icon_red_disable);
                    ivOptFour.setImageResource(R.mipmap.icon_red_disable);


                    optThree.setVisibility(View.VISIBLE);
                    optFour.setVisibility(View.VISIBLE);
                    optFive.setVisibility(View.GONE);
                    addOpt.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    VoteBean voteBean10 = model.getList().get(0);
                    VoteBean voteBean11 = model.getList().get(1);
                    VoteBean voteBean12 = model.getList().get(2);
                    VoteBean voteBean13 = model.getList().get(3);
                    VoteBean voteBean14 = model.getList().get(4);
                    evOptOne.setText(voteBean10.getOptionName());
                    evOptTwo.setText(voteBean11.getOptionName());
                    evOptThree.setText(voteBean12.getOptionName());
                    evOptFour.setText(voteBean13.getOptionName());
                    evOptFive.setText(voteBean14.getOptionName());
                    // This case counts trimmed lengths, so the option "ab " shows 2/10 here, while
                    // its watcher shows 3/10 as it is typed.
                    if (voteBean10.getOptionName().trim().length() == 0)
                        tvOptOneNum.setText(getString(R.string.required));
                    else
                        tvOptOneNum.setText(String.format("%d/10", voteBean10.getOptionName().trim().length()));

                    if (voteBean11.getOptionName().trim().length() == 0)
                        tvOptTwoNum.setText(getString(R.string.required));
                    else
                        tvOptTwoNum.setText(String.format("%d/10", voteBean11.getOptionName().trim().length()));

                    if (voteBean12.getOptionName().trim().length() == 0)
                        tvOptThreeNum.setText(getString(R.string.required));
                    else
                        tvOptThreeNum.setText(String.format("%d/10", voteBean12.getOptionName().trim().length()));

                    if (voteBean13.getOptionName().trim().length() == 0)
                        tvOptFourNum.setText(getString(R.string.required));
                    else
                        tvOptFourNum.setText(String.format("%d/10", voteBean13.getOptionName().trim().length()));

                    if (voteBean14.getOptionName().trim().length() == 0)
                        tvOptFiveNum.setText("（必填）");
                    else
                        tvOptFiveNum.setText(String.format("%d/10", voteBean14.getOptionName().trim().length()));

                    ivOptOne.setImageResource(R.mipmap.icon_red_disable);
                    ivOptTwo.setImageResource(R.mipmap.icon_red_disable);
                    ivOptThree.setImageResource(R.mipmap.icon_red_disable);
                    ivOptFour.setImageResource(R.mipmap.icon_red_disable);
                    ivOptFive.setImageResource(R.mipmap.icon_red_disable);


                    optThree.setVisibility(View.VISIBLE);
                    optFour.setVisibility(View.VISIBLE);
                    optFive.setVisibility(View.VISIBLE);
                    // Hiding the add row at five options means the add branch in onClick can't be
                    // tapped again until an option is removed.
                    addOpt.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Highlights exactly one of the three time labels with the blue background and greys the
         * other two; any value other than 0 or 1 selects the third label.
         */
        private void setTimeType(int type) {
            if (type == 0) {
                tvDayTime.setBackgroundResource(R.drawable.bg_blue_radius_5_shape);
                tvWeekTime.setBackgroundResource(R.drawable.bg_grey_radius_5_shape);
                tvMoreTime.setBackgroundResource(R.drawable.bg_grey_radius_5_shape);
            } else if (type == 1) {
                tvDayTime.setBackgroundResource(R.drawable.bg_grey_radius_5_shape);
                tvWeekTime.setBackgroundResource(R.drawable.bg_blue_radius_5_shape);
                tvMoreTime.setBackgroundResource(R.drawable.bg_grey_radius_5_shape);
            } else {
                tvDayTime.setBackgroundResource(R.drawable.bg_grey_radius_5_shape);
                tvWeekTime.setBackgroundResource(R.drawable.bg_grey_radius_5_shape);
                tvMoreTime.setBackgroundResource(R.drawable.bg_blue_radius_5_shape);
            }
        }
    }
}
