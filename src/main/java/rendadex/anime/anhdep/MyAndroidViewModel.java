/*
 * Exposes tag text data to the UI by forwarding each call to one MyRepository, built once from the
 * application, so the view model adds no logic beyond a null check on save.
 */
package rendadex.anime.anhdep;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import rendadex.anime.anhdep.data.MyRepository;
import rendadex.anime.anhdep.models.firebase.TagTextModel;

import java.util.List;

public class MyAndroidViewModel extends AndroidViewModel {
  private final MyRepository myRepository;


  public MyAndroidViewModel(Application application) {
    super(application);
    myRepository = new MyRepository(application);
  }

  public void mapDataTagStringSQLiteAndServer() {
    myRepository.mapDataTagStringSQLiteAndServer();
  }

  public LiveData<List<TagTextModel>> getTagTextLiveData() {
    return myRepository.getAllTagStringLiveData();
  }
  public LiveData<List<TagTextModel>> getListSearchLimitWithKeywordLiveData(String keyword) {
    return myRepository.getListTagStringWithKeywordLimitLiveData(keyword);
  }

  public void saveTagTextModel(TagTextModel tagTextModel){
    // A null model is dropped here, so the repository insert never receives null.
    if(tagTextModel != null){
      myRepository.insertTagTextModel(tagTextModel);
    }
  }

}
