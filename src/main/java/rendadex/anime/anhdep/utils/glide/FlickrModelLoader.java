/*
 * Lets Glide load Photo models as image streams. The Factory wraps Glide's GlideUrl-to-InputStream
 * loader and gives each FlickrModelLoader it builds the same ModelCache. The loader turns a Photo
 * and the requested size into URLs through Api.
 */
package rendadex.anime.anhdep.utils.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;
import java.util.List;

public class FlickrModelLoader extends BaseGlideUrlLoader<Photo> {

  // Public API

  public static class Factory implements ModelLoaderFactory<Photo, InputStream> {

    /**
     * Holds up to 500 built GlideUrl entries, shared by every loader this factory builds.
     * BaseGlideUrlLoader consults the cache before calling getUrl.
     */
    private final ModelCache<Photo, GlideUrl> modelCache = new ModelCache<>(500L);

    @NonNull
    @Override
    public ModelLoader<Photo, InputStream> build(
        @NonNull
            MultiModelLoaderFactory multiFactory) {
      return new FlickrModelLoader(multiFactory.build(GlideUrl.class, InputStream.class), modelCache);
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void teardown() {}
  }


  // Private implementation

  private FlickrModelLoader(
      ModelLoader<GlideUrl, InputStream> concreteLoader,
      ModelCache<Photo, GlideUrl> modelCache) {
    super(concreteLoader, modelCache);
  }

  @Override
  protected String getUrl(Photo model, int width, int height, Options options) {
    // The URL depends on the target width and height, so the same Photo can map to different URLs.
    return Api.getPhotoURL(model, width, height);
  }

  @Override
  protected List<String> getAlternateUrls(Photo model, int width, int height, Options options) {
    return Api.getAlternateUrls(model, width, height);
  }

  @Override
  public boolean handles(@NonNull Photo model) {
    // Every Photo is accepted, so no other loader registered for Photo is tried.
    return true;
  }
}
