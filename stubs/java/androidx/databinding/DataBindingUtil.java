package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the data-binding runtime (not served by the registries here): inflates a layout
 * and asks the app's generated DataBinderMapperImpl for its binding.
 */
public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  /**
   * Always null here; the library returns whatever setDefaultComponent stored.
   */
  public static Object getDefaultComponent() {
    return null;
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
      boolean attachToParent, Object bindingComponent) {
    View inflated = inflater.inflate(layoutId, parent, attachToParent);
    // With attachToParent the inflater returns the parent: the layout's root is its last child.
    View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : inflated;
    return (T) bind(root, bindingComponent, layoutId);
  }

  static ViewDataBinding bind(View root, Object bindingComponent, int layoutId) {
    return sMapper.getDataBinder(bindingComponent, root, layoutId);
  }
}
