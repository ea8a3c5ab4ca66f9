/*
 * Immutable holder that pairs a home view type with an optional album and an optional image.
 * Instances come only from Builder: the view type is fixed when the builder is created, the two
 * models are set by chained with-calls, and build copies the builder's current values into final
 * fields. Either model stays null if never set.
 */
package rendadex.anime.anhdep.models;

import rendadex.anime.anhdep.enums.KEY_TYPE_VIEW_HOME;
import rendadex.anime.anhdep.models.firebase.AlbumModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;

public class ConvertHomeModel {

    private final KEY_TYPE_VIEW_HOME keyTypeViewHome;
    private final AlbumModel albumModel;
    private final ImageModel imageModel;

    private ConvertHomeModel(Builder builder) {
        keyTypeViewHome = builder.keyTypeViewHome;
        albumModel = builder.albumModel;
        imageModel = builder.imageModel;
    }

    public KEY_TYPE_VIEW_HOME getKeyTypeViewHome() {
        return keyTypeViewHome;
    }

    public AlbumModel getAlbumModel() {
        return albumModel;
    }

    public ImageModel getImageModel() {
        return imageModel;
    }

    /**
     * One builder can be reused; each build returns a new object from the values held at that
     * moment.
     */
    public static final class Builder {
        private final KEY_TYPE_VIEW_HOME keyTypeViewHome;
        private AlbumModel albumModel;
        private ImageModel imageModel;

        public Builder(KEY_TYPE_VIEW_HOME keyTypeViewHome) {
            this.keyTypeViewHome = keyTypeViewHome;
        }

        /**
         * Starts from an existing instance so one model can be swapped while the view type and the
         * other model carry over.
         */
        public Builder(ConvertHomeModel copy) {
            this.keyTypeViewHome = copy.getKeyTypeViewHome();
            this.albumModel = copy.getAlbumModel();
            this.imageModel = copy.getImageModel();
        }

        public Builder withAlbumModel(AlbumModel albumModel) {
            this.albumModel = albumModel;
            return this;
        }

        public Builder withImageModel(ImageModel imageModel) {
            this.imageModel = imageModel;
            return this;
        }

        /**
         * Passes the builder itself to the private constructor, which reads its three fields.
         */
        public ConvertHomeModel build() {
            return new ConvertHomeModel(this);
        }
    }
}
