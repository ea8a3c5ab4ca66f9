/*
 * Shows TagTextModel search-history entries in a RecyclerView, each row an icon plus the tag text,
 * styled with one highlight string shared by all rows. fillData replaces the entries and the
 * highlight, and onBindViewHolder passes each entry with the highlight to MyViewHolder.fillData. A
 * tap on a row hands that row's model to IViewCallback. Each holder copies the callback when it is
 * created, so setOnClickItemViewListener must be called before rows are built. cleanupResources
 * empties the adapter and unbinds the most recently created holder.
 */
package rendadex.anime.anhdep.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.models.firebase.TagTextModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TagTextModel> mDataLists = new ArrayList<>();
    private IViewCallback mCallback;
    private String mTextColorSpecial;

    /**
     * Each onCreateViewHolder overwrites this field, so cleanupResources reaches only the newest
     * holder.
     */
    private MyViewHolder mMyViewHolder;

    /**
     * A null list is ignored, so the current rows stay. After cleanupResources mDataLists is null,
     * so a copy of the given list is made; the caller's list is never cleared.
     */
    public void fillData(final List<TagTextModel> list, final String textColorSpecial) {
        if (list == null) return;
        if (mDataLists != null) {
            mDataLists.clear();
            mDataLists.addAll(list);
        } else {
            mDataLists = new ArrayList<>(list);
        }
        mTextColorSpecial = textColorSpecial;
        notifyDataSetChanged();
    }

    /**
     * Sets the list to null so getItemCount returns 0, and unbinds the views of mMyViewHolder. A
     * later fillData copies the caller's list.
     */
    public void cleanupResources() {
        if (mDataLists != null && mDataLists.size() > 0)
            mDataLists.clear();
        if (mMyViewHolder != null)
            mMyViewHolder.cleanupResources();
        mDataLists = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mMyViewHolder = new MyViewHolder(mCallback, LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_history_search_new, parent, false));
        return mMyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 while mDataLists is null, so this runs only with a non-null list
        // and a position below its size.
        final TagTextModel model = mDataLists.get(position);
        if (holder instanceof MyViewHolder)
            ((MyViewHolder) holder).fillData(model, mTextColorSpecial);
    }

    @Override
    public int getItemCount() {
        return mDataLists == null ? 0 : mDataLists.size();
    }

    public void setOnClickItemViewListener(final IViewCallback callback) {
        this.mCallback = callback;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivRecentItemHS)
        ImageView ivRecentItemHS;
        @BindView(R.id.tvTitleItemHS)
        TextView tvTitleItemHS;
        @BindView(R.id.clItemHS)
        ConstraintLayout clItemHS;
        private TagTextModel mModel;
        private IViewCallback mIViewCallback;
        private Unbinder mUnbinder;

        MyViewHolder(final IViewCallback callback, @NonNull View itemView) {
            super(itemView);
            mIViewCallback = callback;
            mUnbinder = ButterKnife.bind(this, itemView);
            // The icon and its tint are set once per holder rather than on each bind, because they
            // are the same on every row.
            Glide.with(MyApplication.getInstance())
                .load(R.drawable.ico_history)
                .into(ivRecentItemHS);
            ivRecentItemHS.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_3B5998));
        }

        @OnClick(R.id.clItemHS)
        protected void onViewClicked() {
            // mModel stays null until fillData has run with a non-null model, and in that case the
            // callback receives null.
            if (mIViewCallback != null)
                mIViewCallback.onViewClicked(mModel);
        }

        void fillData(final TagTextModel model, final String colorSpecialText) {
            // A null model leaves the previous text and mModel in place, so a recycled row keeps
            // showing and reporting its earlier entry.
            if (model == null) return;
            mModel = model;
            // Both the tag and the highlight pass through CommonUtils.getStringData before
            // formatting, and the highlight is given as a one-element array.
            tvTitleItemHS.setText(CommonUtils.makeSectionOfTextBoldAndChangeColor(CommonUtils.getStringData(model.getTag()),
                R.color.color_black_opacity_40, false,
                new String[]{CommonUtils.getStringData(colorSpecialText)},
                null, R.font.lora_bold));
        }

        void cleanupResources() {
            // The views are gone, so the recycler must not hand this holder out again.
            setIsRecyclable(false);
            // The children are removed before unbinding, because unbind sets clItemHS to null.
            if (clItemHS != null) clItemHS.removeAllViews();
            if (mUnbinder != null) {
                // mUnbinder is cleared because a second unbind throws IllegalStateException, so
                // repeated cleanup calls stay harmless.
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    public interface IViewCallback {
        void onViewClicked(final TagTextModel model);
    }
}
