/*
 * Connects the Room tag table with the server's tag list and exposes the table to the UI as
 * LiveData. A sync first reads the local tags and emits them, then fetches the server tags. When
 * the server list differs from the local one, ignoring order, the table is cleared and refilled on
 * an AsyncTask. Single-tag writes also go through an AsyncTask, so DAO writes never run on the
 * calling thread.
 */
package rendadex.anime.anhdep.data;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import rendadex.anime.anhdep.data.room_sqlite.MyRoomDatabase;
import rendadex.anime.anhdep.data.room_sqlite.dao.TagStringDao;
import rendadex.anime.anhdep.interfaces.ICallMyApiForApp;
import rendadex.anime.anhdep.models.firebase.TagTextModel;
import rendadex.anime.anhdep.utils.CommonUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyRepository {
    private TagStringDao tagStringDao;

    /**
     * Gets the DAO from the Room database that MyRoomDatabase.getDatabase returns for the
     * application.
     */
    public MyRepository(final Application application) {
        MyRoomDatabase db = MyRoomDatabase.getDatabase(application);
        tagStringDao = db.tagStringDao();
    }



    public void insertTagTextModel(TagTextModel model) {
        if (model != null) {
            // The DAO update runs in the background. A null model is ignored.
            new InsertTagTextModelTask(tagStringDao, model).execute();
        }
    }

    @SuppressLint("CheckResult")
    public void mapDataTagStringSQLiteAndServer() {
        // The Single is cold, so nothing is requested here. The server call starts only when the
        // chain below subscribes to it, after the local read has finished.
        final Single<List<TagTextModel>> getServerTagSingle = DataServices.createNoCacheRetrofitService(ICallMyApiForApp.class, DataServices.getApiBaseUrl())
                .getDataALLTagStringSing()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<List<String>, SingleSource<List<TagTextModel>>>() {
                    @Override
                    public SingleSource<List<TagTextModel>> apply(List<String> strings) {
                        List<TagTextModel> modelList = new ArrayList<>();
                        // Each server string becomes a TagTextModel holding only its tag. A null
                        // body gives an empty list.
                        if (strings != null) {
                            for (int i = 0; i < strings.size(); i++) {
                                TagTextModel model = new TagTextModel();
                                model.setTag(strings.get(i));
                                modelList.add(model);
                            }
                        }
                        return Single.just(modelList);
                    }
                });

        // The local tags are read first. Their list is then emitted ahead of the server result by
        // startWith.
        tagStringDao.getAllTagStringSingle()
                .flatMapObservable(new Function<List<TagTextModel>, ObservableSource<List<TagTextModel>>>() {
                    @Override
                    public ObservableSource<List<TagTextModel>> apply(final List<TagTextModel> sqliteLitModelList) {
                        // The downstream therefore sees at most two lists: the local one first,
                        // then the server one when it differs.
                        return getServerTagSingle
                                .observeOn(Schedulers.io()).toObservable()
                                .filter(new Predicate<List<TagTextModel>>() {
                                    @Override
                                    public boolean test(List<TagTextModel> serverModelList) throws Exception {
                                        // Only a server list that differs from the local one passes on.
                                        return !CommonUtils.areEqualIgnoringOrder(serverModelList, sqliteLitModelList, new Comparator<TagTextModel>() {
                                            @Override
                                            public int compare(TagTextModel firstModel, TagTextModel lastModel) {
                                                // Tags are compared as strings, so two lists match
                                                // when they hold the same tags in any order.
                                                return firstModel.getTag().compareTo(lastModel.getTag());
                                            }
                                        });
                                    }
                                }).flatMapSingle(new Function<List<TagTextModel>, SingleSource<List<TagTextModel>>>() {
                                    @Override
                                    public SingleSource<List<TagTextModel>> apply(List<TagTextModel> tagTextModels) {
                                        // Starts the table replacement and passes the server list
                                        // on without waiting for the write to finish.
                                        deleteAllFillListTagString(tagTextModels);
                                        return Single.just(tagTextModels);
                                    }
                                }).startWith(sqliteLitModelList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<TagTextModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TagTextModel> tagTextModels) {
                        CommonUtils.showLogDebug("onNext" + tagTextModels.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.showLogDebug("Throwable" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Room's LiveData query reflects later table changes, including the replacement made by a
     * sync.
     */
    public LiveData<List<TagTextModel>> getAllTagStringLiveData() {
        return tagStringDao.getAllTagStringLiveData();
    }


    private void deleteAllFillListTagString(List<TagTextModel> modelList) {
        if (modelList != null) {
            new DeleteAndFillListTagTask(tagStringDao, modelList).execute();
        }
    }

    public LiveData<List<TagTextModel>> getListTagStringWithKeywordLimitLiveData(final String keyword) {
        // The keyword is passed through unchanged to the DAO query.
        return tagStringDao.getListTagStringWithKeywordLimit(keyword);
    }

    /**
     * Runs the clear and the refill on a background thread so the Room writes stay off the main
     * thread.
     */
    private static class DeleteAndFillListTagTask extends AsyncTask<Void, Void, Void> {
        private TagStringDao mMyDao;
        private List<TagTextModel> modelList;

        DeleteAndFillListTagTask(TagStringDao dao, List<TagTextModel> modelList) {
            mMyDao = dao;
            this.modelList = modelList;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            if (mMyDao != null && modelList != null ) {
                // Deleting before inserting leaves the table holding exactly the server list.
                mMyDao.deleteAllTagStringModel();
                mMyDao.insertAllTagStringModel(modelList);
            }
            return null;
        }
    }

    private static class InsertTagTextModelTask extends AsyncTask<Void, Void, Void> {
        private TagStringDao mMyDao;
        private TagTextModel model;

        InsertTagTextModelTask(TagStringDao dao, TagTextModel model) {
            mMyDao = dao;
            this.model = model;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            if (mMyDao != null && model != null ) {
                // Calls the DAO's updateTagTextModel with the given model on the background
                // thread.
                mMyDao.updateTagTextModel(model);
            }
            return null;
        }
    }

}
