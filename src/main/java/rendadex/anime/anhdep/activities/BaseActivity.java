/*
 * Base for activities: onStart, onResume, onPause, onDestroy and the save and restore callbacks
 * each call a matching abstract hook first, then the superclass. onCreate applies the subclass
 * theme, sets up analytics, and only for a nonzero layout sets the content view, binds views with
 * ButterKnife, then calls initUi and loadData in that order. The binding is released in onDestroy,
 * and putFireBaseAnalytics lets subclasses log a screen view.
 */
package rendadex.anime.anhdep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import rendadex.anime.anhdep.utils.CommonUtils;

public abstract class BaseActivity extends AppCompatActivity {
  private FirebaseAnalytics mFireBaseAnalytics;
  private Unbinder mUnBinder = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme has to be set before super.onCreate and setContentView to apply to the inflated
    // views.
    setTheme(getStyleTheme());
    super.onCreate(savedInstanceState);

    // The analytics instance is set before initUi and loadData, so putFireBaseAnalytics can be
    // called from either.
    mFireBaseAnalytics = FirebaseAnalytics.getInstance(this);
    boolean isLoadData = false;
    // A layout id of 0 means no content view, no binding and neither initUi nor loadData.
    if (getLayoutId() != 0) {
      CommonUtils.showLogDebug("Activity " + this.getClass().getSimpleName());
      setContentView(getLayoutId());
      // Bound after setContentView so the annotated views exist; the Unbinder is kept for
      // onDestroy.
      mUnBinder = ButterKnife.bind(this);
      initUi(savedInstanceState);
      isLoadData = true;
    }

    if (isLoadData)
      loadData(savedInstanceState);
  }

  @Override
  protected void onResume() {
    resumeActivity();
    super.onResume();
  }

  @Override
  protected void onStart() {
    // This is the no-argument abstract hook, not Context.startActivity.
    startActivity();
    super.onStart();
  }

  @Override
  protected void onPause() {
    pauseActivity();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    destroyActivity();
    // mUnBinder stays null when no layout was set, hence the check.
    if (mUnBinder != null) {
      mUnBinder.unbind();
      mUnBinder = null;
    }
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    onSaveInstanceStateActivity(savedInstanceState);
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    onRestoreInstanceStateActivity(savedInstanceState);
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
  }

  protected abstract void loadData(Bundle savedInstanceState);

  @StyleRes
  protected abstract int getStyleTheme();

  @LayoutRes
  protected abstract int getLayoutId();

  protected abstract void initUi(Bundle savedInstanceState);

  protected abstract void resumeActivity();

  protected abstract void startActivity();

  protected abstract void pauseActivity();

  protected abstract void destroyActivity();

  protected abstract void onSaveInstanceStateActivity(Bundle savedInstanceState);

  protected abstract void onRestoreInstanceStateActivity(Bundle savedInstanceState);

  protected void putFireBaseAnalytics(String name) {
    // Names that CommonUtils rejects are ignored; any other name fills every parameter of both
    // events and also becomes the current screen name and class.
    if (!CommonUtils.isStringDataValid(name)) {
      return;
    }
    if (mFireBaseAnalytics != null) {
      Bundle bSelectContent = new Bundle();
      bSelectContent.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
      bSelectContent.putString(FirebaseAnalytics.Param.CONTENT, name);
      bSelectContent.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, name);
      bSelectContent.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, name);
      bSelectContent.putString(FirebaseAnalytics.Param.ITEM_ID, name);
      mFireBaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bSelectContent);
      mFireBaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bSelectContent);
      mFireBaseAnalytics.setCurrentScreen(this, name, name);
    }
  }

}
