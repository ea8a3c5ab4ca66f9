/*
 * Holds the app's push message permission name as a constant.
 */
package rendadex.anime.anhdep;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "rendadex.anime.anhdep.permission.C2D_MESSAGE";
  }
}
