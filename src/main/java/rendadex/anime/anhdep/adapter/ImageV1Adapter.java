/*
 * Shows ImageSearchModel thumbnails in a RecyclerView, one row per model, and reports the model of
 * a tapped row through IViewNormalCallback. fillData copies the given models into the adapter's
 * own list, and onBindViewHolder hands each model to ImageHolder.fillData, which loads the
 * thumbnail with Glide. cleanupResources drops the list and unbinds the most recently created
 * holder. Holders take the callback when they are created, so setViewItemViewListener must be
 * called before rows are built.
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
import rendadex.anime.anhdep.models.firebase.tag_search.ImageSearchModel;

import java.util.ArrayList;
import java.util.List;

public class ImageV1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImageSearchModel> modelList = new ArrayList<>();

    /**
     * Each onCreateViewHolder replaces this reference, so only the newest holder is reachable for
     * cleanup.
     */
    private ImageHolder mImageHolder;
    private IViewNormalCallback mNormalCallback;

    public void fillData(List<ImageSearchModel> models) {
        // cleanupResources leaves the list null, so a new list is made here and the adapter can be
        // filled again after cleanup.
        if (modelList == null) {
            modelList = new ArrayList<>();
        }

        // A null argument keeps the current rows but still notifies the view.
        if (models != null) {
            modelList.clear();
            modelList.addAll(models);
        }

        notifyDataSetChanged();
    }

    public void cleanupResources() {
        if (mImageHolder != null) {
            mImageHolder.cleanupResources();
        }
        mImageHolder = null;
        modelList = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false);
        mImageHolder = new ImageHolder(view, mNormalCallback);

        return mImageHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This runs only while modelList is non-null, because getItemCount reports 0 otherwise.
        if (holder instanceof ImageHolder) {
            ((ImageHolder) holder).fillData(modelList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return modelList == null ? 0 : modelList.size();
    }

    public void setViewItemViewListener(IViewNormalCallback callback) {
        this.mNormalCallback = callback;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivThumbImage)
        ImageView ivThumbImage;
        @BindView(R.id.clItemImage)
        ConstraintLayout clItemImage;

        private Unbinder mUnbinder;
        private IViewNormalCallback mNormalCallback;
        private ImageSearchModel mModel;

        ImageHolder(View itemView, IViewNormalCallback callback) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
            this.mNormalCallback = callback;
        }

        @OnClick(R.id.clItemImage)
        void onViewClicked() {
            if (mNormalCallback != null) {
                mNormalCallback.onViewClicked(mModel);
            }
        }

        void fillData(ImageSearchModel model) {
            if (model == null) {
                return;
            }
            mModel = model;
            // The request is bound to the application instance, so it follows the application's
            // lifecycle rather than that of a screen.
            Glide.with(MyApplication.getInstance())
                    .load(model.getThumbnail())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivThumbImage);
        }

        void cleanupResources() {
            // The views are gone, so the recycler must not hand this holder out again.
            setIsRecyclable(false);
            if (clItemImage != null) {
                clItemImage.removeAllViews();
            }

            // With mNormalCallback cleared, onViewClicked does nothing even if it is called
            // directly.
            mModel = null;
            mNormalCallback = null;
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    public interface IViewNormalCallback {
        void onViewClicked(ImageSearchModel model);
    }
}
