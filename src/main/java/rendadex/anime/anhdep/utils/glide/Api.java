package rendadex.anime.anhdep.utils.glide;

import java.util.Collections;
import java.util.List;

/**
 * Picks the link of a Photo that suits the size it is drawn at.
 */
public class Api {
  /**
   * Targets up to this many pixels on their longer side are served by the thumbnail.
   */
  private static final int MAX_THUMBNAIL_SIZE = 300;

  public static String getPhotoURL(Photo photo, int width, int height) {
    return Math.max(width, height) <= MAX_THUMBNAIL_SIZE ? photo.getThumbnail() : photo.getLinkImg();
  }

  /**
   * The other link, tried when the first one fails.
   */
  public static List<String> getAlternateUrls(Photo photo, int width, int height) {
    String url = getPhotoURL(photo, width, height);
    String other = url == null || url.equals(photo.getLinkImg()) ? photo.getThumbnail() : photo.getLinkImg();
    return other == null ? Collections.<String>emptyList() : Collections.singletonList(other);
  }
}
