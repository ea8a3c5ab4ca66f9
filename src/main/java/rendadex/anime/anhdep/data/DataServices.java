/*
 * Builds Retrofit clients for ICallMyApiForApp and wraps each server call in a static method that
 * reports back through an IResultListener. Every wrapper creates a fresh service with the base URL
 * from getApiBaseUrl, runs the request on the io scheduler and delivers results on the Android
 * main thread, calling onSuccess for a non-null result and onFail with the error message. Image,
 * album and tag-search reads use the cached client, which shares one on-disk HTTP cache. User and
 * favorites calls use the client without a cache. Map-shaped responses are turned into lists, and
 * some lists are sorted by view count, highest first.
 */
package rendadex.anime.anhdep.data;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import rendadex.anime.anhdep.MyApplication;
import rendadex.anime.anhdep.interfaces.ICallMyApiForApp;
import rendadex.anime.anhdep.interfaces.IResultListener;
import rendadex.anime.anhdep.models.firebase.AlbumModel;
import rendadex.anime.anhdep.models.firebase.FavoritesModel;
import rendadex.anime.anhdep.models.firebase.ImageModel;
import rendadex.anime.anhdep.models.firebase.UserModel;
import rendadex.anime.anhdep.models.firebase.tag_search.TagSearchModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataServices {
    /**
     * Disk cache limit in bytes: 1024 * 1024 * 40 = 41,943,040, that is 40 MiB.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 40;

    /**
     * The API's base address. The system property "wallpaper.api.url" points the app at another
     * server, such as the stand-in on this machine.
     */
    public static String getApiBaseUrl() {
        // The property is read on every call, so a value set later applies only to services built
        // after that. When the property is unset, the built-in default is returned.
        return System.getProperty("wallpaper.api.url", "https://api.wallpaper-service.example");
    }

    /**
     * The one HTTP cache on the cache directory, opened by the first cached service.
     */
    private static Cache cache;

    /**
     * Builds a service whose responses go into an on-disk HTTP cache. Every call creates its own
     * OkHttpClient and Retrofit instance; all of them share the one Cache.
     */
    public static <T> T createRetrofitService(final Class<T> serviceClass, final String baseUrl) {
        // The cache is opened lazily on the first cached service. Later calls reuse it, so the
        // first call fixes its directory and size.
        if (cache == null) {
            cache = new Cache(MyApplication.getInstance().getCacheDir(), DISK_CACHE_SIZE);
        }
        // OkHttp runs application interceptors before its cache and network interceptors only when
        // a request really reaches the network. That is why the offline rewrite is on the request
        // and the freshness rewrite is on the response. The offline max-stale is 60 * 60 * 24 * 28
        // = 2,419,200 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                // The network interceptor below never runs offline, so there the request itself
                // asks for a stored response of up to 4 weeks.
                .addInterceptor(chain -> chain.proceed(CommonUtils.isNetworkAvailable() ? chain.request()
                        : chain.request().newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                        .build()))
                .addNetworkInterceptor(chain -> {
                    // The server's response headers are replaced before the cache stores the
                    // response, so the freshness the cache uses comes from here and not from the
                    // server.
                    Response originalResponse = chain.proceed(chain.request());
                    // Connectivity is checked again when the response arrives, separately from the
                    // request-side check in the earlier interceptor.
                    if (CommonUtils.isNetworkAvailable()) {
                        // 60 * 60 * 4 = 14,400 seconds. Repeat calls within that window are
                        // answered from the cache without a network round trip.
                        int maxAge = 60 * 60 * 4; // read from cache for 4 hours
                        return originalResponse.newBuilder()
                                .header("Cache-Control", "public, max-age=" + maxAge)
                                .build();
                    } else {
                        // This branch runs only when the request went out but the network check
                        // now reports no connection. The stored response is then marked usable for
                        // up to 4 weeks.
                        int maxStale = 60 * 60 * 24 * 28; // tolerate 4 weeks
                        return originalResponse.newBuilder()
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                .build();
                    }
                })
                .cache(cache)
                .build();

        // A lenient Gson accepts slightly malformed JSON, such as unquoted names or single-quoted
        // strings, instead of failing the call.
        Gson gson = new GsonBuilder().
                setLenient().create();

        // The RxJava2 call adapter lets interface methods return Observable or Single, and the
        // Gson converter parses the response bodies. Retrofit rejects a base URL whose path does
        // not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        // Returns a proxy whose interface methods issue HTTP calls through the client built above.
        return retrofit.create(serviceClass);
    }

    /**
     * Builds a service with logging only: no cache and no header rewriting, so every request goes
     * to the network. It is used for user and favorites data, which must reflect the latest server
     * state.
     */
    public static <T> T createNoCacheRetrofitService(final Class<T> serviceClass, final String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .build();

        Gson gson = new GsonBuilder().
                setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit.create(serviceClass);
    }

    @SuppressLint("CheckResult")
    public static void putUserToSever(UserModel model, final IResultListener<UserModel> resultListener) {
        // A null model does nothing: no request is sent and the listener is never called.
        if (model != null) {
            // An id that passes CommonUtils.isStringDataValid is kept as is. Otherwise an id is
            // derived and written back into the model, so the caller's object carries the id that
            // was sent.
            if (CommonUtils.isStringDataValid(model.getIdUser())) {
            } else {
                // The id is the decimal hashCode of androidId followed by name. For example, "a" +
                // "b" gives "ab".hashCode() = 97 * 31 + 98 = 3105, so the id is "3105". A null
                // part is concatenated as the text "null".
                model.setIdUser(String.valueOf(((model.getAndroidId()
                        + model.getName()).hashCode())));
            }
            // The id is used as the record key and the model as the body, so repeating the call
            // with the same id targets the same record.
            DataServices.createNoCacheRetrofitService(ICallMyApiForApp.class,
                    getApiBaseUrl())
                    .putDataUser(model.getIdUser(), model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserModel>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserModel userModel) {
                            // A null item or a null listener produces no callback at all.
                            if (userModel != null && resultListener != null) {
                                resultListener.onSuccess(userModel);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (resultListener != null) {
                                // The error message is passed through CommonUtils.getStringData. A
                                // null Throwable is treated as an empty message.
                                resultListener.onFail(CommonUtils.getStringData(e == null ? "" : e.getMessage()));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public static void putFavoritesToSever(FavoritesModel model, final IResultListener<FavoritesModel> resultListener) {
        // A null model does nothing and the listener is never called.
        if (model != null) {
            if (CommonUtils.isStringDataValid(model.getIdFavorites())) {
            } else {
                // The id is the hashCode of idImage followed by idUser, so the same image and user
                // pair always gives the same id. That lets a later delete recompute it.
                model.setIdFavorites(String.valueOf(((model.getIdImage()
                        + model.getIdUser()).hashCode())));
            }
            // Uses the no-cache client, so the write is never answered from a stored response.
            DataServices.createNoCacheRetrofitService(ICallMyApiForApp.class,
                    getApiBaseUrl())
                    .putDataFavorites(model.getIdFavorites(), model)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FavoritesModel>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FavoritesModel favoritesModel) {
                            if (favoritesModel != null && resultListener != null) {
                                resultListener.onSuccess(favoritesModel);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (resultListener != null) {
                                resultListener.onFail(CommonUtils.getStringData(e == null ? "" : e.getMessage()));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public static void deleteDataFavoritesToSever(FavoritesModel model, final IResultListener<Boolean> resultListener) {
        if (model != null) {
            if (CommonUtils.isStringDataValid(model.getIdFavorites())) {
            } else {
                // Uses the same formula as putFavoritesToSever, so a model without a stored id
                // points at the record that put created for the same image and user.
                model.setIdFavorites(String.valueOf(((model.getIdImage() + model.getIdUser()).hashCode())));
            }
            // The delete is keyed only by the favorites id. The model body is not sent.
            DataServices.createNoCacheRetrofitService(ICallMyApiForApp.class,
                    getApiBaseUrl())
                    .deleteDataFavorites(model.getIdFavorites())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FavoritesModel>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FavoritesModel favoritesModel) {

                            // Success is reported for any emitted item, whatever its contents. If
                            // the server stream completes without emitting anything, the listener
                            // receives no callback.
                            if (resultListener != null) {
                                resultListener.onSuccess(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (resultListener != null) {
                                resultListener.onFail(CommonUtils.getStringData(e == null ? "" : e.getMessage()));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public static void getDataImageToSever(String idImage, final IResultListener<ImageModel> resultListener) {
        // Uses the cached client, so a repeat request for the same idImage within 4 hours can be
        // served from disk.
        DataServices.createRetrofitService(ICallMyApiForApp.class,
                getApiBaseUrl())
                .getImage(idImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ImageModel imageModel) {
                        if (imageModel != null && resultListener != null) {
                            resultListener.onSuccess(imageModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (resultListener != null) {
                            resultListener.onFail(CommonUtils.getStringData(e == null ? "" : e.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void getDataAllAlbumToSever(final IResultListener<List<AlbumModel>> resultListener) {
        // The response is a map keyed by record id. Only its values are kept and turned into a
        // sorted list.
        DataServices.createRetrofitService(ICallMyApiForApp.class, getApiBaseUrl())
                .getAllAlbums()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).concatMap(new Function<Map<String, AlbumModel>, ObservableSource<List<AlbumModel>>>() {
            @Override
            public ObservableSource<List<AlbumModel>> apply(Map<String, AlbumModel> stringAlbumModelMap) {
                // concatMap sits after observeOn, so this conversion and the sort run on the main
                // thread. The list starts in the map's iteration order before sorting.
                List<AlbumModel> modelList = new ArrayList<>(stringAlbumModelMap.values());
                Collections.sort(modelList, new Comparator<AlbumModel>() {
                    @Override
                    public int compare(AlbumModel albumModel, AlbumModel t1) {
                        // Sorts by view count, highest first. For views 5 and 9, compare(5, 9)
                        // returns 9 - 5 = 4, which is positive, so the album with 9 views is
                        // placed first.
                        return t1.getViewAlbum() - albumModel.getViewAlbum();
                    }
                });
                return Observable.just(modelList);
            }
        })
                .subscribe(new Observer<List<AlbumModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AlbumModel> albumModelList) {
                        if (albumModelList != null && resultListener != null) {
                            resultListener.onSuccess(albumModelList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (resultListener != null) {
                            // Unlike the user and favorites calls, the message is passed on
                            // without CommonUtils.getStringData.
                            resultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void getAllTopImageModelToSever(final IResultListener<List<ImageModel>> resultListener) {
        // This endpoint already returns a list, so there is no map conversion. Sorting happens in
        // the observer instead.
        DataServices.createRetrofitService(ICallMyApiForApp.class, getApiBaseUrl())
                .getAllTopImageModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ImageModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ImageModel> imageModelList) {
                        // The received list is sorted in place on the main thread, highest view
                        // count first. A null list produces no callback.
                        if (imageModelList != null) {
                            Collections.sort(imageModelList, new Comparator<ImageModel>() {
                                @Override
                                public int compare(ImageModel imageModel, ImageModel t1) {
                                    return t1.getView() - imageModel.getView();
                                }
                            });
                            if (resultListener != null) {
                                resultListener.onSuccess(imageModelList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (resultListener != null) {
                            resultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void getAllNewImageModelToSever(final IResultListener<List<ImageModel>> resultListener) {
        // The response is a map of images keyed by record id. Its values become a list.
        DataServices.createRetrofitService(ICallMyApiForApp.class, getApiBaseUrl())
                .getAllNewImageModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Function<Map<String, ImageModel>, ObservableSource<List<ImageModel>>>() {
                    @Override
                    public ObservableSource<List<ImageModel>> apply(Map<String, ImageModel> map) {
                        List<ImageModel> imageModelList = new ArrayList<>(map.values());
                        Collections.sort(imageModelList, new Comparator<ImageModel>() {
                            @Override
                            public int compare(ImageModel imageModel, ImageModel t1) {
                                // Sorted highest view count first, the same ordering as the top
                                // images.
                                return t1.getView() - imageModel.getView();
                            }
                        });
                        return Observable.just(imageModelList);
                    }
                })
                .subscribe(new Observer<List<ImageModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ImageModel> imageModelList) {
                        if (imageModelList != null && resultListener != null) {
                            resultListener.onSuccess(imageModelList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (resultListener != null) {
                            resultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void getAllUserWithAndroidId(String idAndroid, final IResultListener<List<UserModel>> resultListener) {
        // Uses the no-cache client, so the returned users always come from the server.
        DataServices.createNoCacheRetrofitService(ICallMyApiForApp.class, getApiBaseUrl())
                .getAllUserWithAndroidId(idAndroid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Function<Map<String, UserModel>, ObservableSource<List<UserModel>>>() {
                    @Override
                    public ObservableSource<List<UserModel>> apply(Map<String, UserModel> map) {
                        // No sort is applied, so the list keeps the map's iteration order.
                        List<UserModel> userModelList = new ArrayList<>(map.values());
                        return Observable.just(userModelList);
                    }
                })
                .subscribe(new Observer<List<UserModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<UserModel> userModelList) {
                        if (userModelList != null && resultListener != null) {
                            resultListener.onSuccess(userModelList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is logged first and then forwarded to the listener. A null
                        // Throwable gives an empty message in both places.
                        CommonUtils.showLogDebug(e == null ? "" : e.getMessage());
                        if (resultListener != null) {
                            resultListener.onFail(e == null ? "" : e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void getDataAllImageOfAlbumWithEqualTo(String idAlbum, final IResultListener<List<ImageModel>> resultListener) {
        // Cached lookup by album id. Results are converted and sorted the same way as the new
        // images.
        DataServices.createRetrofitService(ICallMyApiForApp.class, getApiBaseUrl())
                .getAllImageWithIdAlbum(idAlbum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Function<Map<String, ImageModel>, ObservableSource<List<ImageModel>>>() {
                    @Override
                    public ObservableSource<List<ImageModel>> apply(Map<String, ImageModel> map) {
                        List<ImageModel> imageModelList = new ArrayList<>(map.values());
                        Collections.sort(imageModelList, new Comparator<ImageModel>() {
                            @Override
                            public int compare(ImageModel imageModel, ImageModel t1) {
                                // Highest view count first, using the same comparator form as the
                                // image and album lists.
                                return t1.getView() - imageModel.getView();
                            }
                        });
                        return Observable.just(imageModelList);
                    }
                })
                .subscribe(new Observer<List<ImageModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ImageModel> imageModelList) {
                        if (imageModelList != null && resultListener != null) {
                            resultListener.onSuccess(imageModelList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showLogDebug(e == null ? "" : e.getMessage());
                        if (resultListener != null) {
                            resultListener.onFail(e == null ? "" : e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void getDataAllFavoritesOfUserToSever(String idUser, final IResultListener<List<FavoritesModel>> resultListener) {
        // Favorites come from the no-cache client, so a favorite the user has just added or
        // removed is reflected.
        DataServices.createNoCacheRetrofitService(ICallMyApiForApp.class,
                getApiBaseUrl())
                .getDataFavorites(idUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Function<Map<String, FavoritesModel>, ObservableSource<List<FavoritesModel>>>() {
                    @Override
                    public ObservableSource<List<FavoritesModel>> apply(Map<String, FavoritesModel> map) {
                        // The list keeps the map's iteration order. No sort is applied.
                        List<FavoritesModel> favoritesModelList = new ArrayList<>(map.values());
                        return Observable.just(favoritesModelList);
                    }
                })
                .subscribe(new Observer<List<FavoritesModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FavoritesModel> favoritesModelList) {
                        if (favoritesModelList != null && resultListener != null) {
                            resultListener.onSuccess(favoritesModelList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showLogDebug(e == null ? "" : e.getMessage());
                        if (resultListener != null) {
                            resultListener.onFail(e == null ? "" : e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void getDataTagSearchToServer(String keySearch, final IResultListener<TagSearchModel> resultListener) {
        // Tag search goes through the cached client, so the same keySearch within 4 hours can be
        // served from disk.
        DataServices.createRetrofitService(ICallMyApiForApp.class, getApiBaseUrl())
                .getDataTagSearch(keySearch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TagSearchModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TagSearchModel tagSearchModel) {
                        // A null result or a null listener produces no callback.
                        if (tagSearchModel != null && resultListener != null) {
                            resultListener.onSuccess(tagSearchModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showLogDebug(e == null ? "" : e.getMessage());
                        if (resultListener != null) {
                            resultListener.onFail(e == null ? "" : e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
