package androidx.databinding;

import android.view.View;

/**
 * Replacement for the data-binding runtime (not served by the registries here): maps a layout id
 * to the binding class that the app's generated mapper knows.
 */
public abstract class DataBinderMapper {
  /**
   * The library's mapper also maps view arrays and layout tags.
   */
  public abstract ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId);
}
