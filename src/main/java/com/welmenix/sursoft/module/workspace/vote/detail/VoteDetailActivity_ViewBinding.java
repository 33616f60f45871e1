/*
 * Binds the views of a VoteDetailActivity to its fields and routes clicks on three views to its
 * onViewClicked handler, then undoes all of it in unbind. The two-argument constructor does the
 * work, and the one-argument form passes the activity window's decor view as the search root.
 * Optional lookups leave a field null when the layout lacks that id, while required lookups throw
 * on a missing view. The three clickable views are also kept in this object's own fields so that
 * unbind can remove their listeners. unbind works once, and a second call throws.
 */
package com.welmenix.sursoft.module.workspace.vote.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoteDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what unbind's opening check uses to reject a
     * repeated call.
     */
    private VoteDetailActivity target;
    /**
     * This field and the two below are kept only so unbind can detach the click listener set on
     * each view.
     */
    private View viewHeader;
    private View viewSend;
    private View viewVoteStatus;

    public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
        // The decor view is the root of the whole window, so any view in the activity's inflated
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
        this.target = target;
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvReadNums = Utils.findOptionalViewAsType(source, R.id.tvReadNums, "field 'tvReadNums'", TextView.class);
        // The view is fetched as a plain View because it serves as both a TextView field and a
        // click source, and the click binding makes it required, so a layout without tvVoteStatus
        // fails here.
        View voteStatus = Utils.findRequiredView(source, R.id.tvVoteStatus, "method 'onViewClicked'");
        target.tvVoteStatus = Utils.castView(voteStatus, R.id.tvVoteStatus, "field 'tvVoteStatus'", TextView.class);
        this.viewVoteStatus = voteStatus;
        // DebouncingOnClickListener collapses rapid repeated taps, so a burst of clicks reaches
        // onViewClicked once.
        voteStatus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three click targets get the same handler, and the view passed in is the only
                // thing that tells them apart.
                target.onViewClicked(v);
            }
        });
        // Same pattern as the vote status view: a required lookup, a typed field, a kept reference
        // and a debounced click.
        View header = Utils.findRequiredView(source, R.id.ivHeader, "method 'onViewClicked'");
        target.ivHeader = Utils.castView(header, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        this.viewHeader = header;
        header.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The nine image slots are optional, so any id the layout lacks leaves its field null, and
        // code that uses these fields has to allow for that.
        target.ivImg1 = Utils.findOptionalViewAsType(source, R.id.ivImg1, "field 'ivImg1'", ImageView.class);
        target.ivImg2 = Utils.findOptionalViewAsType(source, R.id.ivImg2, "field 'ivImg2'", ImageView.class);
        target.ivImg3 = Utils.findOptionalViewAsType(source, R.id.ivImg3, "field 'ivImg3'", ImageView.class);
        target.ivImg4 = Utils.findOptionalViewAsType(source, R.id.ivImg4, "field 'ivImg4'", ImageView.class);
        target.ivImg5 = Utils.findOptionalViewAsType(source, R.id.ivImg5, "field 'ivImg5'", ImageView.class);
        target.ivImg6 = Utils.findOptionalViewAsType(source, R.id.ivImg6, "field 'ivImg6'", ImageView.class);
        target.ivImg7 = Utils.findOptionalViewAsType(source, R.id.ivImg7, "field 'ivImg7'", ImageView.class);
        target.ivImg8 = Utils.findOptionalViewAsType(source, R.id.ivImg8, "field 'ivImg8'", ImageView.class);
        target.ivImg9 = Utils.findOptionalViewAsType(source, R.id.ivImg9, "field 'ivImg9'", ImageView.class);
        // The list, empty view, refresh layout, title bar and input below are also optional and
        // may stay null.
        target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", WrapRecyclerView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.commonTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'commonTitleBar'", TitleBar.class);
        target.input = Utils.findOptionalViewAsType(source, R.id.input, "field 'input'", EditText.class);
        // From here on every lookup is required, so the layout must contain each of these ids or
        // construction throws.
        target.tvVoteTitle = Utils.findRequiredViewAsType(source, R.id.tvVoteTitle, "field 'tvVoteTitle'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
        // There are five parallel option rows, each with a container, text, status, mark
        // container, mark image and progress bar bound in the groups below.
        target.clOne = Utils.findRequiredViewAsType(source, R.id.clOne, "field 'clOne'", ConstraintLayout.class);
        target.clTwo = Utils.findRequiredViewAsType(source, R.id.clTwo, "field 'clTwo'", ConstraintLayout.class);
        target.clThree = Utils.findRequiredViewAsType(source, R.id.clThree, "field 'clThree'", ConstraintLayout.class);
        target.clFour = Utils.findRequiredViewAsType(source, R.id.clFour, "field 'clFour'", ConstraintLayout.class);
        target.clFive = Utils.findRequiredViewAsType(source, R.id.clFive, "field 'clFive'", ConstraintLayout.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
        target.tvOneStatus = Utils.findRequiredViewAsType(source, R.id.tvOneStatus, "field 'tvOneStatus'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
        target.tvTwoStatus = Utils.findRequiredViewAsType(source, R.id.tvTwoStatus, "field 'tvTwoStatus'", TextView.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
        target.tvThreeStatus = Utils.findRequiredViewAsType(source, R.id.tvThreeStatus, "field 'tvThreeStatus'", TextView.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextView.class);
        target.tvFourStatus = Utils.findRequiredViewAsType(source, R.id.tvFourStatus, "field 'tvFourStatus'", TextView.class);
        target.tvFive = Utils.findRequiredViewAsType(source, R.id.tvFive, "field 'tvFive'", TextView.class);
        target.tvFiveStatus = Utils.findRequiredViewAsType(source, R.id.tvFiveStatus, "field 'tvFiveStatus'", TextView.class);
        target.clMarkOne = Utils.findRequiredViewAsType(source, R.id.clMarkOne, "field 'clMarkOne'", ConstraintLayout.class);
        target.clMarkTwo = Utils.findRequiredViewAsType(source, R.id.clMarkTwo, "field 'clMarkTwo'", ConstraintLayout.class);
        target.clMarkThree = Utils.findRequiredViewAsType(source, R.id.clMarkThree, "field 'clMarkThree'", ConstraintLayout.class);
        target.clMarkFour = Utils.findRequiredViewAsType(source, R.id.clMarkFour, "field 'clMarkFour'", ConstraintLayout.class);
        target.clMarkFive = Utils.findRequiredViewAsType(source, R.id.clMarkFive, "field 'clMarkFive'", ConstraintLayout.class);
        target.ivMarkOne = Utils.findRequiredViewAsType(source, R.id.ivMarkOne, "field 'ivMarkOne'", ImageView.class);
        target.ivMarkTwo = Utils.findRequiredViewAsType(source, R.id.ivMarkTwo, "field 'ivMarkTwo'", ImageView.class);
        target.ivMarkThree = Utils.findRequiredViewAsType(source, R.id.ivMarkThree, "field 'ivMarkThree'", ImageView.class);
        target.ivMarkFour = Utils.findRequiredViewAsType(source, R.id.ivMarkFour, "field 'ivMarkFour'", ImageView.class);
        target.ivMarkFive = Utils.findRequiredViewAsType(source, R.id.ivMarkFive, "field 'ivMarkFive'", ImageView.class);
        target.tvVote = Utils.findRequiredViewAsType(source, R.id.tvVote, "field 'tvVote'", TextView.class);
        target.tvSendVote = Utils.findRequiredViewAsType(source, R.id.tvSendVote, "field 'tvSendVote'", TextView.class);
        target.one_progress = Utils.findRequiredViewAsType(source, R.id.one_progress, "field 'one_progress'", ProgressBar.class);
        // The field two_progress is bound from the id tow_progress, and because the two names
        // differ, renaming either one must keep this pairing.
        target.two_progress = Utils.findRequiredViewAsType(source, R.id.tow_progress, "field 'two_progress'", ProgressBar.class);
        target.three_progress = Utils.findRequiredViewAsType(source, R.id.three_progress, "field 'three_progress'", ProgressBar.class);
        target.four_progress = Utils.findRequiredViewAsType(source, R.id.four_progress, "field 'four_progress'", ProgressBar.class);
        target.five_progress = Utils.findRequiredViewAsType(source, R.id.five_progress, "field 'five_progress'", ProgressBar.class);
        // tvSend is bound only as a click source, and no activity field receives it.
        View send = Utils.findRequiredView(source, R.id.tvSend, "method 'onViewClicked'");
        this.viewSend = send;
        send.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VoteDetailActivity target = this.target;
        if (target == null) {
            // Failing here stops unbind from calling setOnClickListener on the view references it
            // has already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored target first is what makes any later call hit the check above.
        this.target = null;
        // Clearing every view field means the activity no longer holds references to the unbound
        // view tree.
        target.tvName = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvReadNums = null;
        target.tvVoteStatus = null;
        target.ivHeader = null;
        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.ivImg4 = null;
        target.ivImg5 = null;
        target.ivImg6 = null;
        target.ivImg7 = null;
        target.ivImg8 = null;
        target.ivImg9 = null;
        target.newsView = null;
        target.emptyView = null;
        target.mRefreshLayout = null;
        target.commonTitleBar = null;
        target.input = null;
        target.tvVoteTitle = null;
        target.tvEnd = null;
        target.clOne = null;
        target.clTwo = null;
        target.clThree = null;
        target.clFour = null;
        target.clFive = null;
        target.tvOne = null;
        target.tvOneStatus = null;
        target.tvTwo = null;
        target.tvTwoStatus = null;
        target.tvThree = null;
        target.tvThreeStatus = null;
        target.tvFour = null;
        target.tvFourStatus = null;
        target.tvFive = null;
        target.tvFiveStatus = null;
        target.clMarkOne = null;
        target.clMarkTwo = null;
        target.clMarkThree = null;
        target.clMarkFour = null;
        target.clMarkFive = null;
        target.ivMarkOne = null;
        target.ivMarkTwo = null;
        target.ivMarkThree = null;
        target.ivMarkFour = null;
        target.ivMarkFive = null;
        target.tvVote = null;
        target.tvSendVote = null;
        target.one_progress = null;
        target.two_progress = null;
        target.three_progress = null;
        target.four_progress = null;
        target.five_progress = null;
        // Each anonymous listener captures the activity, so a listener left on a view would keep
        // the activity reachable. Listeners are removed before the references are dropped.
        this.viewVoteStatus.setOnClickListener(null);
        this.viewVoteStatus = null;
        this.viewHeader.setOnClickListener(null);
        this.viewHeader = null;
        this.viewSend.setOnClickListener(null);
        this.viewSend = null;
    }
}
