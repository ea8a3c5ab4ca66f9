/*
 * Binds a ChildTabContentView's label and container fields to the views found by id under the
 * given root, without adding click listeners. unbind nulls both fields and throws
 * IllegalStateException if called a second time.
 */
package rendadex.anime.anhdep.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rendadex.anime.anhdep.R;

public class ChildTabContentView_ViewBinding implements Unbinder {
  private ChildTabContentView target;

  @UiThread
  public ChildTabContentView_ViewBinding(ChildTabContentView target) {
    // Searches within the target itself for the child views.
    this(target, target);
  }

  @UiThread
  public ChildTabContentView_ViewBinding(ChildTabContentView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must keep both ids with these view types.
    target.tvNameChildTabView = Utils.findRequiredViewAsType(source, R.id.tvNameChildTabView, "field 'tvNameChildTabView'", TextView.class);
    target.clParentChildTabView = Utils.findRequiredViewAsType(source, R.id.clParentChildTabView, "field 'clParentChildTabView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildTabContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameChildTabView = null;
    target.clParentChildTabView = null;
  }
}
