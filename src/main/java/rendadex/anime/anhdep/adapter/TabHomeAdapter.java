/*
 * Feeds a RecyclerView with one list of rows, each either an album card or an image thumbnail.
 * fillData and fillAlbumData rebuild that list, tagging every row with a KEY_TYPE_VIEW_HOME whose
 * value becomes the row's view type. onCreateViewHolder turns that value into an album or image
 * holder, and onBindViewHolder passes the row's model to it. Holders send taps to the
 * IViewCallback they were given when created. cleanupResources tears down the most recent holders
 * and empties the adapter.
 */
package rendadex.anime.anhdep.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import rendadex.anime.anhdep.enums.KEY_TYPE_VIEW_HOME;
import rendadex.anime.anhdep.models.ConvertHomeModel;
import rendadex.anime.anhdep.models.firebase.AlbumModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class TabHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced whole by each fill method and null only after cleanupResources, a case getItemCount
     * and getItemViewType check for.
     */
    private List<ConvertHomeModel> mDataLists = new ArrayList<>();
    /**
     * Handed to each holder at creation, so a new value does not reach holders that already exist.
     */
    private IViewCallback mViewCallback;
    /**
     * Only the most recently created holder of each kind is kept, so cleanupResources reaches just
     * these two and not every holder the recycler made.
     */
    private AlbumHolder mAlbumHolder;
    private NormalHolder mNormalHolder;

    public TabHomeAdapter() {

    }

    /**
     * A null list or null type leaves the current rows untouched; otherwise every image gets the
     * same type, so three images with KEY_HOME_TOP become three KEY_HOME_TOP rows.
     */
    public void fillData(List<ImageModel> listImages, KEY_TYPE_VIEW_HOME keyTypeViewHome) {
        if (listImages == null || keyTypeViewHome == null)
            return;
        // A fresh list rather than clear(), which also rebuilds the list after cleanupResources
        // has set it to null.
        mDataLists = new ArrayList<>();
        for (int i = 0; i < listImages.size(); i++) {
            mDataLists.add(new ConvertHomeModel.Builder(keyTypeViewHome).withImageModel(listImages.get(i)).build());
        }
        notifyDataSetChanged();
    }

    /**
     * Like fillData, but each row is typed KEY_HOME_ALBUM and carries an album model instead of an
     * image.
     */
    public void fillAlbumData(List<AlbumModel> listAlbums) {
        if (listAlbums == null)
            return;
        mDataLists = new ArrayList<>();
        for (int i = 0; i < listAlbums.size(); i++) {
            mDataLists.add(new ConvertHomeModel.Builder(KEY_TYPE_VIEW_HOME.KEY_HOME_ALBUM).withAlbumModel(listAlbums.get(i)).build());
        }
        notifyDataSetChanged();
    }

    /**
     * Afterwards getItemCount returns 0 until a fill method runs, and the callback is gone, so
     * holders created later get none unless setViewItemListener is called again.
     */
    public void cleanupResources() {
        if (mAlbumHolder != null) {
            mAlbumHolder.cleanupResources();
            mAlbumHolder = null;
        }
        if (mNormalHolder != null) {
            mNormalHolder.cleanupResources();
            mNormalHolder = null;
        }
        mViewCallback = null;
        mDataLists = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getKey turns the int from getItemViewType back into the enum; every type other than
        // KEY_HOME_ALBUM gets the image layout.
        KEY_TYPE_VIEW_HOME keyTypeViewHome = KEY_TYPE_VIEW_HOME.getKey(viewType);

        switch (keyTypeViewHome) {
            case KEY_HOME_ALBUM:
                mAlbumHolder = new AlbumHolder(mViewCallback, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_albums, viewGroup, false));
                return mAlbumHolder;
            case KEY_HOME_TOP:
                mNormalHolder = new NormalHolder(mViewCallback, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false));
                return mNormalHolder;
            case KEY_HOME_NEW:
                mNormalHolder = new NormalHolder(mViewCallback, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false));
                return mNormalHolder;
            default:
                mNormalHolder = new NormalHolder(mViewCallback, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false));
                return mNormalHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only KEY_HOME_ALBUM, KEY_HOME_TOP and KEY_HOME_NEW rows are filled; a holder of any
        // other type is left showing what it held before.
        KEY_TYPE_VIEW_HOME keyTypeViewHome = KEY_TYPE_VIEW_HOME.getKey(viewHolder.getItemViewType());
        ConvertHomeModel model = mDataLists.get(position);

        switch (keyTypeViewHome) {
            case KEY_HOME_ALBUM:
                // The instanceof check guards the cast, and a null row passes null, which the
                // holder's fillData ignores.
                if (viewHolder instanceof AlbumHolder) {
                    ((AlbumHolder) viewHolder).fillData(model != null ? model.getAlbumModel() : null);
                }
                break;
            case KEY_HOME_TOP:
                if (viewHolder instanceof NormalHolder) {
                    ((NormalHolder) viewHolder).fillData(model != null ? model.getImageModel() : null);
                }
                break;
            case KEY_HOME_NEW:
                if (viewHolder instanceof NormalHolder) {
                    ((NormalHolder) viewHolder).fillData(model != null ? model.getImageModel() : null);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataLists == null ? 0 : mDataLists.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // A row without a type falls back to KEY_HOME_NEW, which onCreateViewHolder gives the
        // image layout.
        return (mDataLists != null && mDataLists.get(position).getKeyTypeViewHome() != null) ?
                mDataLists.get(position).getKeyTypeViewHome().getValue() : KEY_TYPE_VIEW_HOME.KEY_HOME_NEW.getValue();
    }

    /**
     * Shows one image thumbnail and reports taps with the model it was last bound to.
     */
    static class NormalHolder extends RecyclerView.ViewHolder {
        private Unbinder mUnbinder;
        private IViewCallback mViewCallback;
        private ImageModel mModel;

        @BindView(R.id.clItemImage)
        ConstraintLayout clItemImage;
        @BindView(R.id.ivThumbImage)
        ImageView ivThumbImage;

        NormalHolder(IViewCallback iViewCallback, View itemView) {
            super(itemView);
            // The returned Unbinder is what cleanupResources later uses to clear the bound fields.
            mUnbinder = ButterKnife.bind(this, itemView);
            mViewCallback = iViewCallback;
        }

        @OnClick(R.id.ivThumbImage)
        protected void onViewClicked() {
            // The callback is null after cleanupResources or when none was set, and mModel is null
            // if the row was never bound.
            if (mViewCallback != null) {
                mViewCallback.onImageClicked(mModel);
            }
        }

        void fillData(ImageModel model) {
            // A null model keeps the previous model and image in place.
            if (model != null) {
                mModel = model;
                // Loads through the application context so the request is not tied to one screen;
                // DiskCacheStrategy.ALL caches both the downloaded and the resized image.
                Glide.with(MyApplication.getInstance()).load(model.getThumbnail()).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                ).into(ivThumbImage);
            }
        }

        void cleanupResources() {
            // The views are gone, so the recycler must not hand this holder out again.
            setIsRecyclable(false);
            mModel = null;
            mViewCallback = null;
            // Empties the container before unbind sets these fields to null.
            if (clItemImage != null)
                clItemImage.removeAllViews();
            if (mUnbinder != null) {
                // Nulling mUnbinder afterwards stops a second cleanup from unbinding again, which
                // would throw.
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    /**
     * Shows an album card: a circular thumbnail, a background tinted from the thumbnail's colours,
     * the title and an underlined image count.
     */
    static class AlbumHolder extends RecyclerView.ViewHolder {
        private Unbinder mUnbinder;
        private IViewCallback mViewCallback;
        private AlbumModel mModel;

        @BindView(R.id.clItemAlbum)
        ConstraintLayout clItemAlbum;
        @BindView(R.id.ivBgBlurItemAlbum)
        ImageView ivBgBlurItemAlbum;
        @BindView(R.id.ivThumbItemAlbum)
        ImageView ivThumbItemAlbum;
        @BindView(R.id.tvNumberItemAlbums)
        TextView tvNumberItemAlbums;
        @BindView(R.id.tvTitleItemAlbum)
        TextView tvTitleItemAlbum;

        AlbumHolder(IViewCallback iViewCallback, View itemView) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
            mViewCallback = iViewCallback;
        }

        @OnClick(R.id.clItemAlbum)
        protected void onViewClicked() {
            if (mViewCallback != null) {
                mViewCallback.onAlbumClicked(mModel);
            }
        }

        void fillData(AlbumModel model) {
            if (model != null) {
                mModel = model;
                // Two loads of the same link: this one draws the circle-cropped thumbnail, the
                // next fetches it as a Bitmap only to pick a background colour.
                Glide.with(MyApplication.getInstance()).load(model.getLinkThumb()).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivThumbItemAlbum);

                Glide.with(MyApplication.getInstance()).asBitmap().load(model.getLinkThumb()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Tint the background with the first swatch the thumbnail provides
                        Palette.from(resource)
                                .generate(palette -> {
                                    // Palette delivers its result asynchronously, and the holder
                                    // may be unbound by then, which nulls this field, or bound
                                    // to another album.
                                    if (ivBgBlurItemAlbum != null && model == mModel) {
                                        // Swatches are tried in order dark muted, dark vibrant,
                                        // light muted, light vibrant; if the palette has none, the
                                        // background keeps its previous colour.
                                        if (palette.getDarkMutedSwatch() != null)
                                            ivBgBlurItemAlbum.setBackgroundColor(palette.getDarkMutedSwatch().getRgb());
                                        else if (palette.getDarkVibrantSwatch() != null)
                                            ivBgBlurItemAlbum.setBackgroundColor(palette.getDarkVibrantSwatch().getRgb());
                                        else if (palette.getLightMutedSwatch() != null)
                                            ivBgBlurItemAlbum.setBackgroundColor(palette.getLightMutedSwatch().getRgb());
                                        else if (palette.getLightVibrantSwatch() != null)
                                            ivBgBlurItemAlbum.setBackgroundColor(palette.getLightVibrantSwatch().getRgb());
                                    }
                                });
                    }
                });
                tvTitleItemAlbum.setText(model.getTitle());
                // Shows the bare count, so 12 images show as "12".
                tvNumberItemAlbums.setText(String.valueOf(model.getTotalImage()));
                // The OR keeps the paint flags already set and adds underlining, so rebinding a
                // recycled holder does not change it twice.
                tvNumberItemAlbums.setPaintFlags(tvNumberItemAlbums.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }

        void cleanupResources() {
            // The views are gone, so the recycler must not hand this holder out again.
            setIsRecyclable(false);
            mViewCallback = null;
            mModel = null;
            // Empties the card container before unbind sets the bound fields to null.
            if (clItemAlbum != null)
                clItemAlbum.removeAllViews();
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
        }
    }

    /**
     * Must be called before holders are created, since each holder copies the callback only in its
     * constructor.
     */
    public void setViewItemListener(IViewCallback viewCallback) {
        mViewCallback = viewCallback;
    }

    /**
     * Receives taps from the rows; the model passed is the holder's last bound one and may be null
     * if it was never bound.
     */
    public interface IViewCallback {
        void onImageClicked(ImageModel imageModel);

        void onAlbumClicked(AlbumModel albumModel);
    }
}
