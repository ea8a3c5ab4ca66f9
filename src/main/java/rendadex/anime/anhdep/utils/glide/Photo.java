package rendadex.anime.anhdep.utils.glide;

/**
 * An image known by two links: the full image and its thumbnail.
 */
public class Photo {
  private final String linkImg;
  private final String thumbnail;

  public Photo(String linkImg, String thumbnail) {
    this.linkImg = linkImg;
    this.thumbnail = thumbnail;
  }

  public String getLinkImg() {
    return linkImg;
  }

  public String getThumbnail() {
    return thumbnail;
  }
}
