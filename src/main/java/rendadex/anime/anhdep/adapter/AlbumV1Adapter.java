/*
 * Feeds AlbumSearchModel items into a RecyclerView in which each row shows a circular thumbnail, a
 * title and a background color taken from the thumbnail's palette. fillData replaces the list and
 * refreshes. onCreateViewHolder inflates rows sized to a fraction of the parent width and gives
 * each holder the click callback current at that moment. A tap reports the row's bound model
 * through IViewNormalCallback. cleanupResources tears down only the most recently created holder
 * and drops the list, after which getItemCount reports zero until fillData is called again.
 */
package rendadex.anime.anhdep.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.graphics.Palette;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.R;
import rendadex.anime.anhdep.models.firebase.tag_search.AlbumSearchModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumV1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlbumSearchModel> modelList = new ArrayList<>();
    /**
     * Each onCreateViewHolder overwrites this, so it holds only the last holder created, not all
     * of them.
     */
    private MyViewHolder mMyViewHolder;

    /**
     * A null argument keeps the current items but still triggers a refresh; if cleanupResources
     * nulled the list, it is recreated first.
     */
    public void fillData(List<AlbumSearchModel> models) {
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        if (models != null) {
            // Items are copied into the adapter's own list, so later changes to the caller's list
            // do not reach the rows until the next fillData.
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
        // With the list null, getItemCount returns 0, so the refresh below empties the view and no
        // position is bound against the null list.
        modelList = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_album_v1, viewGroup, false);
        // Example: a parent measured at 1080 px gives 1080 / 3.7 = 291.9, truncated to 291 px, so
        // about 3.7 rows fit across its width; a parent not yet measured reports 0, which makes
        // the row 0 px wide.
        view.getLayoutParams().width = (int) (viewGroup.getMeasuredWidth() / 3.7);

        // The callback is read here, so holders created before setViewItemViewListener keep the
        // earlier value, possibly null.
        mMyViewHolder = new MyViewHolder(view, mNormalCallback);
        return mMyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).fillData(modelList.get(i));
        }

    }

    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    ///View Holder
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitleItemV1Album)
        TextView tvTitleItemV1Album;
        @BindView(R.id.ivThumbItemV1Album)
        ImageView ivThumbItemV1Album;
        @BindView(R.id.clItemV1Album)
        ConstraintLayout clItemV1Album;
        @BindView(R.id.ivBgBlurItemV1Album)
        ImageView ivBgBlurItemV1Album;

        /**
         * Released by cleanupResources, which then nulls it so a repeated cleanup skips unbind
         * rather than throwing.
         */
        private Unbinder mUnbinder;

        /**
         * The album last bound; clicks report it, and the palette listener compares against it to
         * drop stale results.
         */
        private AlbumSearchModel mModel;
        private IViewNormalCallback mNormalCallback;

        MyViewHolder(View itemView, IViewNormalCallback normalCallback) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
            mNormalCallback = normalCallback;

        }

        @OnClick(R.id.clItemV1Album)
        void onViewClicked() {
            // A tap before any fillData reports null as the model.
            if (mNormalCallback != null) {
                mNormalCallback.onViewClicked(mModel);
            }
        }

        void fillData(AlbumSearchModel model) {
            // A null model leaves the previous album's image, title and mModel in place.
            if (model == null) return;
            mModel = model;
            // First request: a circle-cropped thumbnail is shown; DiskCacheStrategy.ALL keeps both
            // the downloaded data and the transformed result on disk.
            Glide.with(MyApplication.getInstance())
                    .load(model.getLink_thumb())
                    .apply(RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivThumbItemV1Album);
            // Second request loads the same link as a bitmap only to extract colors; this bitmap
            // is never put into a view.
            Glide.with(MyApplication.getInstance())
                    .asBitmap()
                    .load(model.getLink_thumb())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            // Palette generates asynchronously. The listener may run after unbind
                            // has nulled the views, or after the row was bound to another album,
                            // hence the checks below.
                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                public void onGenerated(Palette palette) {
                                    if (ivBgBlurItemV1Album == null || model != mModel) return;
                                    // Swatch order is dark muted, then dark vibrant, light muted
                                    // and light vibrant; when none exists, the background keeps
                                    // its current color, which on a reused row is the earlier
                                    // album's.
                                    if (palette.getDarkMutedSwatch() != null) {
                                        ivBgBlurItemV1Album.setBackgroundColor(palette.getDarkMutedSwatch().getRgb());
                                    } else if (palette.getDarkVibrantSwatch() != null) {
                                        ivBgBlurItemV1Album.setBackgroundColor(palette.getDarkVibrantSwatch().getRgb());
                                    } else if (palette.getLightMutedSwatch() != null) {
                                        ivBgBlurItemV1Album.setBackgroundColor(palette.getLightMutedSwatch().getRgb());
                                    } else if (palette.getLightVibrantSwatch() != null) {
                                        ivBgBlurItemV1Album.setBackgroundColor(palette.getLightVibrantSwatch().getRgb());
                                    }

                                }
                            });
                        }
                    });

            // The title is set at once, before either image request completes.
            tvTitleItemV1Album.setText(model.getTitle());
        }

        void cleanupResources() {
            // The views are gone, so the recycler must not hand this holder out again.
            setIsRecyclable(false);
            // Emptying the container hides the row's content before the bindings are released
            // below.
            if (clItemV1Album != null) {
                clItemV1Album.removeAllViews();
            }
            mModel = null;
            mNormalCallback = null;
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    /**
     * Read by onCreateViewHolder at creation time, not at bind time.
     */
    private IViewNormalCallback mNormalCallback;

    public void setViewItemViewListener(IViewNormalCallback callback) {
        mNormalCallback = callback;
    }

    public interface IViewNormalCallback {
        void onViewClicked(AlbumSearchModel model);
    }
}
