package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the data-binding runtime (not served by the registries here): a binding holds
 * the root view of the layout it was made from; the generated subclasses hold its child views.
 */
public abstract class ViewDataBinding {
  private final View mRoot;

  /**
   * Ignores the component and field count, which the library keeps for observing fields and
   * rebinding.
   */
  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mRoot = root;
  }

  public View getRoot() {
    return mRoot;
  }

  protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind(view, bindingComponent, layoutId);
  }
}
