/*
 * Lists FavoritesModel items in a RecyclerView; each row shows a thumbnail and, in delete mode, a
 * delete icon over a background view. showIconDeleteItem switches that mode for every row at once
 * by rebinding them all. In delete mode a row tap is ignored and the icon reports
 * onDeleteBookmarkClicked; outside it the icon is hidden and a row tap reports onViewTextClicked.
 * fillData replaces the list, and cleanupResources unbinds only the most recently created holder
 * and drops the list, so the count falls to zero.
 */
package rendadex.anime.anhdep.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FavoritesModel> modelList = new ArrayList<>();
    /**
     * Overwritten by each onCreateViewHolder, so only the last holder created is tracked.
     */
    private MyViewHolder mMyViewHolder;

    /**
     * A null argument keeps the current items but still refreshes; if cleanupResources nulled the
     * list, it is recreated first.
     */
    public void fillData(List<FavoritesModel> models) {
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        if (models != null) {
            modelList.clear();
            modelList.addAll(models);
        }
        notifyDataSetChanged();
    }

    public void cleanupResources() {
        if (mMyViewHolder != null) {
            mMyViewHolder.cleanupResources();
        }
        mMyViewHolder = null;
        // A null list makes getItemCount return 0, so no position is bound against it.
        modelList = null;
        notifyDataSetChanged();
    }

    /// show icon delete
    private boolean mIsShowIconDelete = false;

    /**
     * Each holder copies the flag in fillData, so the change reaches rows only through the rebind
     * that notifyDataSetChanged triggers.
     */
    public void showIconDeleteItem(boolean isShow) {
        mIsShowIconDelete = isShow;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_favorites, viewGroup, false);
        // The callback is read here, so holders created before setOnNormalViewItemViewListener
        // keep the earlier value, possibly null.
        mMyViewHolder = new MyViewHolder(view, mNormalCallback);
        return mMyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).fillData(modelList.get(i), mIsShowIconDelete);
        }

    }

    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    ///View Holder
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivThumbItemFavorite)
        ImageView ivThumbItemFavorite;
        @BindView(R.id.ivIcoDeleteItemFavorites)
        ImageView ivIcoDeleteItemFavorites;
        @BindView(R.id.clItemFavorites)
        ConstraintLayout clItemFavorites;
        @BindView(R.id.viewBgDeleteItemFavorites)
        View viewBgDeleteItemFavorites;

        private Unbinder mUnbinder;

        private FavoritesModel mFavoritesModel;
        private IViewNormalCallback mNormalCallback;

        /**
         * Holder copy of the adapter flag, set on each bind and read by the row click handler.
         */
        private boolean mIsShowIconDelete;

        MyViewHolder(View itemView, IViewNormalCallback normalCallback) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);

            // The delete icon is the same drawable for every row, so it is loaded once per holder
            // rather than on every bind.
            Glide.with(MyApplication.getInstance())
                    .load(R.drawable.ic_delete)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivIcoDeleteItemFavorites);

            mNormalCallback = normalCallback;
        }

        void cleanupResources() {
            // The views are gone, so the recycler must not hand this holder out again.
            setIsRecyclable(false);
            if (clItemFavorites != null) {
                clItemFavorites.removeAllViews();
            }
            mFavoritesModel = null;
            mNormalCallback = null;
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }

        @OnClick(R.id.clItemFavorites)
        void onParentFavoritesClicked() {
            // In delete mode row taps do nothing, so the icon is the only control that reports.
            if (mIsShowIconDelete) {
                return;
            }
            if (mNormalCallback != null) {
                mNormalCallback.onViewTextClicked(mFavoritesModel);
            }
        }

        @OnClick(R.id.ivIcoDeleteItemFavorites)
        void onIconDeleteClicked() {
            // Reports whatever model was last bound, or null before the first bind; outside delete
            // mode the icon is GONE and cannot be tapped.
            if (mNormalCallback != null) {
                mNormalCallback.onDeleteBookmarkClicked(mFavoritesModel);
            }
        }

        void fillData(FavoritesModel model, boolean isShowIconDelete) {
            // A null model leaves the earlier model, image and delete flag in place.
            if (model == null) return;
            mIsShowIconDelete = isShowIconDelete;
            mFavoritesModel = model;
            Glide.with(MyApplication.getInstance())
                    .load(model.getLinkThumb())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivThumbItemFavorite);

            // The icon and its background view follow the same flag, so they appear and hide
            // together.
            ivIcoDeleteItemFavorites.setVisibility(isShowIconDelete ? View.VISIBLE : View.GONE);
            CommonUtils.showLogDebug(model.getIdImage());
            viewBgDeleteItemFavorites.setVisibility(isShowIconDelete ? View.VISIBLE : View.GONE);
        }

        ///ENd Fill Data
    }

    /**
     * Read by onCreateViewHolder when each holder is created.
     */
    private IViewNormalCallback mNormalCallback;

    public void setOnNormalViewItemViewListener(IViewNormalCallback callback) {
        mNormalCallback = callback;
    }

    public interface IViewNormalCallback {
        void onDeleteBookmarkClicked(FavoritesModel model);

        void onViewTextClicked(FavoritesModel model);
    }
}
