/*
 * Maps a layout id to its generated binding: only activity_player is recognised, built from the
 * given component and root view, and every other id returns null, so callers must handle a missing
 * binding.
 */
package androidx.databinding;

import android.view.View;

import com.bramerix.gemovies.R;
import com.bramerix.gemovies.databinding.ActivityPlayerBindingImpl;

/**
 * Generated mapper from the app's binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.activity_player) {
      return new ActivityPlayerBindingImpl(bindingComponent, view);
    }
    return null;
  }
}
