/*
 * Picks the binding class for an already inflated view from its layout id, hands it the binding
 * component, and returns that class's bound result; it covers exactly the main screen and the
 * colour item.
 */
package android.databinding;

import android.view.View;

import cn.jaltania.hydrogenwallpager.R;
import cn.jaltania.hydrogenwallpager.databinding.ActivityMainBinding;
import cn.jaltania.hydrogenwallpager.databinding.ItemColorBinding;

/**
 * The mapper that the data-binding compiler would have generated: DataBindingUtil asks it for the
 * binding of an inflated layout.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.item_color:
                return ItemColorBinding.bind(view, bindingComponent);
        }
        // Any other layout id falls through to null, so callers must handle a layout with no
        // binding.
        return null;
    }
}
