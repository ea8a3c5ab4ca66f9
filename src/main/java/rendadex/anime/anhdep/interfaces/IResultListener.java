package rendadex.anime.anhdep.interfaces;

/**
 * Interface listen result on Callback
 */

public interface IResultListener<T> {

    // handle success result
    void onSuccess(T data);

    // handle error or fail result
    void onFail(String message);

}
