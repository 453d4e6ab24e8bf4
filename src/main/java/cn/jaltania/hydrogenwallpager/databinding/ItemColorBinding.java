/*
 * Binds the color item layout, a RelativeLayout holding one CircleImageView, to a ColorModel whose
 * observable color Bitmap reaches the circle through ColorModel.setColor. Setting the model or
 * changing its color field sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits, registers the watched field in slot 0 again and applies the Bitmap.
 */
package cn.jaltania.hydrogenwallpager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jaltania.hydrogenwallpager.BR;
import cn.jaltania.hydrogenwallpager.components.CircleImageView;
import cn.jaltania.hydrogenwallpager.model.ColorModel;

public class ItemColorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 0x1 color field changed, 0x2 colorModel set, 0x4 full invalidate. Starting at -1
     * keeps all of them set until the first pass.
     */
    private long mDirtyFlags = -1L;
    private ColorModel mColorModel;
    private final RelativeLayout wrapper;
    private final CircleImageView colorCircle;

    public ItemColorBinding(DataBindingComponent bindingComponent, View root) {
        // One observable field is watched, and it lives in slot 0.
        super(bindingComponent, root, 1);
        // Two tagged views are mapped: index 0 is the root wrapper and index 1 is the circle.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.wrapper = (RelativeLayout) bindings[0];
        this.wrapper.setTag(null);
        this.colorCircle = (CircleImageView) bindings[1];
        this.colorCircle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is enough because 0x7, the only mask in executeBindings, includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // colorModel is the only variable here; every other id returns false.
            case BR.colorModel:
                setColorModel((ColorModel) variable);
                return true;
        }
        return false;
    }

    public void setColorModel(ColorModel colorModel) {
        this.mColorModel = colorModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread the color from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colorModel);
        super.requestRebind();
    }
    public ColorModel getColorModel() {
        return mColorModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeColorModelColor((android.databinding.ObservableField<Bitmap>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorModelColor(android.databinding.ObservableField<Bitmap> colorModelColor, int fieldId) {
        switch (fieldId) {
            // Only a whole-field change, id 0 as sent by ObservableField.set, marks the color
            // dirty.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a change during this pass schedule
            // its own later pass.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<android.graphics.Bitmap> colorModelColor = null;
        ColorModel colorModel = mColorModel;
        android.graphics.Bitmap colorModelColorGet = null;

        // 0x7 covers all three bits, so any change rereads the color. Example: a color set() gives
        // 0x1, which matches.
        if ((dirtyFlags & 0x7L) != 0) {


                if (colorModel != null) {
                    // read colorModel.color
                    colorModelColor = colorModel.color;
                }
                // Watches the color field so that its changes reach onChangeColorModelColor.
                // Passing null clears slot 0.
                updateRegistration(0, colorModelColor);


                if (colorModelColor != null) {
                    // read colorModel.color.get()
                    colorModelColorGet = colorModelColor.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model or no color value, a null Bitmap is still passed to setColor.
            cn.jaltania.hydrogenwallpager.model.ColorModel.setColor(this.colorCircle, colorModelColorGet);
        }
    }

    public static ItemColorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemColorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemColorBinding>inflate(inflater, cn.jaltania.hydrogenwallpager.R.layout.item_color, root, attachToRoot, bindingComponent);
    }
    public static ItemColorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemColorBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.jaltania.hydrogenwallpager.R.layout.item_color, null, false), bindingComponent);
    }
    public static ItemColorBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemColorBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_color_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemColorBinding(bindingComponent, view);
    }
}
